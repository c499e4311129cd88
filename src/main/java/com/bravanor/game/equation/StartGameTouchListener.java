/*
 * On each finger lift, calls GameResultPanel.postTweet for the owning panel. It returns false,
 * leaving the event unconsumed.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;

final class StartGameTouchListener implements View.OnTouchListener {

	final GameResultPanel owner;
	
	StartGameTouchListener(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP)
			GameResultPanel.postTweet(this.owner);
		
		return false;
	}
	
}
