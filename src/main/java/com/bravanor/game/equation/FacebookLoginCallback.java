package com.bravanor.game.equation;

import com.a.a.a.d;
import com.bravanor.makeone.Main;

final class FacebookLoginCallback implements d {

	final TouchUpHandler owner;
	
	FacebookLoginCallback(TouchUpHandler owner) {
		super();
		this.owner = owner;
		return;
	}
	
	public final void a() {
		// Posts only if Main.facebookLinked is true by the time this runs, and does so on a new
		// thread.
		if(Main.facebookLinked)
			new Thread(new LoginRetryTask(this)).start();
		
		return;
	}
	
}
