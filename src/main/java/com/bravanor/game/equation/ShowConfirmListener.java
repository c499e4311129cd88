/*
 * On finger-up, shows the game screen's confirm view and gives its OK button a
 * ConfirmResetListener, so confirming stops the game and shows the menu; ClearSelectionListener
 * undoes this.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ShowConfirmListener implements TouchHandler {
	final EquationGameScreen screen;

	ShowConfirmListener(EquationGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			screen.menuView.setVisible(true);
			screen.menuOk.setListener(new ConfirmResetListener(this));
		}
		return source;
	}
}
