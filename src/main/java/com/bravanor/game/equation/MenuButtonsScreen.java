package com.bravanor.game.equation;

import com.bravanor.game.bitmap.GameMenuBitmaps;
import com.bravanor.game.bitmap.RankBitmaps;
import com.bravanor.game.bitmap.SettingBitmaps;
import com.bravanor.game.bitmap.SoundBitmaps;
import com.bravanor.game.scene.Group;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.makeone.Main;

/**
 * The Class MenuButtonsScreen.
 */
public final class MenuButtonsScreen extends MenuScene {

	/** The instance. */
	private static MenuButtonsScreen instance = null;

	/** The group. */
	private Group group;

	/** The game button image. */
	GameMenuBitmaps gameButtonImage;

	/** The rank button image. */
	RankBitmaps rankButtonImage;

	/** The setting button image. */
	SettingBitmaps settingButtonImage;

	/** The mute button image. */
	SoundBitmaps muteButtonImage;

	/** The game button. */
	private Panel gameButton;

	/** The rank button. */
	private Panel rankButton;

	/** The setting button. */
	private Panel settingButton;

	/** The mute button. */
	private Panel muteButton;


	/**
	 * Instantiates a new menu buttons screen.
	 */
	private MenuButtonsScreen() {
		// Builds four buttons in one row sharing top 21 and bottom 86. Each is 80 wide and 65
		// high.
		group = new Group("MENU BUTTONS");

		// The button images are shared singletons. The show*Selected methods change their state,
		// and the listeners read that state to decide whether a tap acts.
		gameButtonImage = GameMenuBitmaps.getInstance();
		rankButtonImage = RankBitmaps.getInstance();
		settingButtonImage = SettingBitmaps.getInstance();
		muteButtonImage = SoundBitmaps.getInstance();

		gameButton = new Panel("game button", gameButtonImage, null, 19, 21, 99, 86);
		rankButton = new Panel("rank button", rankButtonImage, null, 139, 21, 219, 86);
		settingButton = new Panel("setting button", settingButtonImage, null, 261, 21, 341, 86);
		muteButton = new Panel("mute button", muteButtonImage, null, 383, 21, 463, 86);

		group.setPressEnabled(true);
		group.setMoveEnabled(true);

		group.addChild(gameButton);
		group.addChild(rankButton);
		group.addChild(settingButton);
		group.addChild(muteButton);

		gameButton.setMarginBottom(30);
		rankButton.setMarginBottom(30);
		settingButton.setMarginBottom(30);
		muteButton.setMarginBottom(30);

		gameButton.setPressEnabled(true);
		rankButton.setPressEnabled(true);
		settingButton.setPressEnabled(true);
		muteButton.setPressEnabled(true);

		gameButton.setListener(new GameButtonListener(this));
		rankButton.setListener(new RankButtonListener(this));
		settingButton.setListener(new SettingButtonListener(this));
		muteButton.setListener(new MuteButtonListener(this));

		// init mute button image
		if(Main.instance.getSavedVolume() == 0) {
			// The mute image is set from the saved volume when this screen is built. Volume 0
			// calls muteSound(), which sets muted true on both Main and the image.
			muteSound();
		} else {
			unmuteSound();
		}
	}

	/**
	 * Gets the single instance of MenuButtonsScreen.
	 *
	 * @return single instance of MenuButtonsScreen
	 */
	public static MenuButtonsScreen getInstance() {
		// Lazily created. reset() clears the instance so the next call rebuilds the buttons and
		// re-reads the saved volume.
		if(instance == null) {
			instance = new MenuButtonsScreen();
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

	/**
	 * Show game selected.
	 */
	public final void showGameSelected() {
		// Exactly one of the three images is put into its selected state. A tap on that button is
		// then ignored by its listener.
		gameButtonImage.setExpanded(true);
		rankButtonImage.setDualRank(false);
		settingButtonImage.setDualSetting(false);
	}

	/**
	 * Show rank selected.
	 */
	public final void showRankSelected() {
		gameButtonImage.setExpanded(false);
		rankButtonImage.setDualRank(true);
		settingButtonImage.setDualSetting(false);
	}

	/**
	 * Show setting selected.
	 */
	public final void showSettingSelected() {
		gameButtonImage.setExpanded(false);
		rankButtonImage.setDualRank(false);
		settingButtonImage.setDualSetting(true);
	}

	/**
	 * Mute sound.
	 */
	public final void muteSound() {
		// Main and the button image are updated together, so isMuted() read by MuteButtonListener
		// matches Main.
		Main.instance.setMuted(true);
		muteButtonImage.setMuted(true);
	}

	/**
	 * Unmute sound.
	 */
	public final void unmuteSound() {
		Main.instance.setMuted(false);
		muteButtonImage.setMuted(false);
	}
}
