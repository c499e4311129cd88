/*
 * On finger-up over the game button, returns null when the game image is already expanded;
 * otherwise resets GameManager's states if an instance exists. Every other event returns the
 * touched sprite.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class GameButtonListener implements TouchHandler {
	final MenuButtonsScreen screen;

	GameButtonListener(MenuButtonsScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(screen.gameButtonImage.isExpanded()) {
				source = null;
			} else if(GameManager.getInstance() != null) {
				GameManager.getInstance().resetStates();
			}
		}
		return source;
	}
}
