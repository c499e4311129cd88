/*
 * On each finger lift, calls GameResultPanel.postFacebookPhoto for the owning panel, the same call
 * the Enter key triggers. It returns false.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;

final class SubmitTouchListener implements View.OnTouchListener {

	final GameResultPanel owner;
	
	SubmitTouchListener(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP)
			GameResultPanel.postFacebookPhoto(this.owner);
		
		return false;
	}
	
}
