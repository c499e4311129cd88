/*
 * Touch listener that calls GameResultPanel.dismissInput on each finger lift. It returns false, so
 * the event is not consumed.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;

final class InstanceResetTouchListener implements View.OnTouchListener {

	final GameResultPanel owner;
	
	InstanceResetTouchListener(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP)
			GameResultPanel.dismissInput();

		return false;
	}
	
}
