package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;

final class StartGameTouchListener implements View.OnTouchListener {

	final GameResultPanel owner;
	
	StartGameTouchListener(GameResultPanel owner) {
		super();
		this.owner = owner;
		return;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		// Restarts only on ACTION_UP, and returns false so the view's own touch handling still
		// runs.
		if(event.getAction() == 1)
			GameResultPanel.restartGame(this.owner);
		
		return false;
	}
	
}
