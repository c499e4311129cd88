package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;

final class InstanceResetTouchListener implements View.OnTouchListener {

	final GameResultPanel owner;
	
	InstanceResetTouchListener(GameResultPanel owner) {
		super();
		this.owner = owner;
		return;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		// Dismisses the input only on ACTION_UP, and never consumes the event.
		if(event.getAction() == 1)
			GameResultPanel.dismissInput();

		return false;
	}
	
}
