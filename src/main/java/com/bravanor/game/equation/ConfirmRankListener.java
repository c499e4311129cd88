/*
 * ShowRankConfirmListener puts this listener on the confirm view's OK button. On finger-up it
 * stops the equation game, then has GameManager prepare a game. The touched sprite is always
 * returned unchanged.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ConfirmRankListener implements TouchHandler {
	final ShowRankConfirmListener parent;

	ConfirmRankListener(ShowRankConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			EquationGameScreen.stopGame();
			GameManager.getInstance().prepareGame();
		}
		return source;
	}
}
