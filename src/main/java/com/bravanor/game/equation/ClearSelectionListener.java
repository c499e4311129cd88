/*
 * On finger-up, hides the game screen's confirm view and clears its OK button listener, dropping
 * whichever confirm action ShowConfirmListener or ShowRankConfirmListener had installed.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ClearSelectionListener implements TouchHandler {
	final EquationGameScreen screen;

	ClearSelectionListener(EquationGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			screen.menuOk.setListener(null);
			screen.menuView.setVisible(false);
		}
		return source;
	}
}
