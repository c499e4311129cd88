/*
 * Login callback from TouchUpHandler. When fired, it starts LoginRetryTask on a new thread only if
 * Main.facebookLinked is set.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.Main;
import com.shared.task.listener.TimerListener;

final class FacebookLoginCallback implements TimerListener {

	final TouchUpHandler owner;
	
	FacebookLoginCallback(TouchUpHandler owner) {
		this.owner = owner;
	}
	
	public final void onTimer() {
		if(Main.facebookLinked)
			new Thread(new LoginRetryTask(this)).start();
	}
	
}
