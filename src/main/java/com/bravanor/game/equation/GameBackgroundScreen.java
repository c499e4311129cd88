package com.bravanor.game.equation;

import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Group;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.makeone.R;

/**
 * Lazily created singleton holding one full-screen game background panel. reset() drops the
 * instance, so the next getInstance() builds the group and panel again.
 */
public final class GameBackgroundScreen extends MenuScene {
	
	private static GameBackgroundScreen instance = null;
	
	/** The group. */
	private Group group;
	
	/** The background. */
	private Panel background;
	
	/**
	 * Instantiates a new game background screen.
	 */
	private GameBackgroundScreen() {
		group = new Group("MENU BACKGROUND");
		
		// The panel spans 0,0 to 480,800, the same area as the menu background panel.
		background = new Panel("menu background", new ResourceBitmap(R.drawable.game_background), null, 0, 0, 480, 800);
		
		group.setPressEnabled(true);
		group.setMoveEnabled(true);

		group.addChild(background);
	}

	/**
	 * Gets the single instance of GameBackgroundScreen.
	 *
	 * @return single instance of GameBackgroundScreen
	 */
	public static GameBackgroundScreen getInstance() {
		// Not synchronized. The first caller creates the instance.
		if(instance == null) {
			instance = new GameBackgroundScreen();
		}
		return instance;
	}
	
	/**
	 * Reset.
	 */
	public static void reset() {
		instance = null;
	}

	/* (non-Javadoc)
	 * @see com.bravanor.game.equation.MenuScene#getGroup()
	 */
	@Override
	public final Group getGroup() {
		return group;
	}
}
