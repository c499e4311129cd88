package com.bravanor.game.equation;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener2 implements View.OnKeyListener {

	final ResultScreenSetup owner;
	
	EnterKeyListener2(ResultScreenSetup owner) {
		this.owner = owner;
	}
	
	/**
	 * Consumes only the Enter key-up; Enter key-down passes on, so a newline may reach the
	 * text, which both post tasks strip.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean consume = false;
		if((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			consume = true;
			GameResultPanel.postFacebookPhoto(this.owner.owner);
		}
		
		return consume;
	}
	
}
