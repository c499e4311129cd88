/*
 * On finger-up, shows the game screen's confirm view and gives its OK button a
 * ConfirmRankListener, so confirming stops the game and prepares a game; ClearSelectionListener
 * undoes this.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ShowRankConfirmListener implements TouchHandler {
	final EquationGameScreen screen;

	ShowRankConfirmListener(EquationGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			screen.menuView.setVisible(true);
			screen.menuOk.setListener(new ConfirmRankListener(this));
		}
		return source;
	}
}
