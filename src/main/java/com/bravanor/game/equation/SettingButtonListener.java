/*
 * On finger-up over the setting button, returns null when the setting image is already in its dual
 * state; otherwise calls GameManager's startSetting if an instance exists. Other events return the
 * sprite.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class SettingButtonListener implements TouchHandler {
	final MenuButtonsScreen screen;

	SettingButtonListener(MenuButtonsScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(screen.settingButtonImage.isDualSetting()) {
				source = null;
			} else if(GameManager.getInstance() != null) {
				GameManager.getInstance().startSetting();
			}
		}
		return source;
	}
}
