package com.bravanor.game.equation;

import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Group;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.makeone.R;

/**
 * The Class MenuBackgroundScreen.
 */
public final class MenuBackgroundScreen extends MenuScene {
	
	/** The instance. */
	private static MenuBackgroundScreen instance = null;
	
	/** The group. */
	private Group group;
	
	/** The background. */
	private Panel background;
	
	/**
	 * Instantiates a new menu background screen.
	 */
	private MenuBackgroundScreen() {
		// The group name is the same as the one used by GameBackgroundScreen.
		group = new Group("MENU BACKGROUND");
		
		// The panel spans the full 480 by 800 area from 0,0.
		background = new Panel("menu background", new ResourceBitmap(R.drawable.menu_background), null, 0, 0, 480, 800);
		
		group.setPressEnabled(true);
		group.setMoveEnabled(true);

		group.addChild(background);
	}

	/**
	 * Gets the single instance of MenuBackgroundScreen.
	 *
	 * @return single instance of MenuBackgroundScreen
	 */
	public static MenuBackgroundScreen getInstance() {
		// Lazily created and not synchronized. reset() clears the instance, so the next call
		// rebuilds the group and panel.
		if(instance == null) {
			instance = new MenuBackgroundScreen();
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
