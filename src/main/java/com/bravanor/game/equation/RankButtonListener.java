/*
 * On finger-up over the rank button, returns null when the rank image is already in its dual
 * state; otherwise calls GameManager's startRank if an instance exists. Other events return the
 * touched sprite.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class RankButtonListener implements TouchHandler {
	final MenuButtonsScreen screen;

	RankButtonListener(MenuButtonsScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(screen.rankButtonImage.isDualRank()) {
				source = null;
			} else if(GameManager.getInstance() != null) {
				GameManager.getInstance().startRank();
			}
		}
		return source;
	}
}
