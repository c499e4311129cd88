/*
 * Receives the web login page's result. A cancel or a completion both unregister this listener
 * from Main.jsInterface, and a completion also stores the value and starts the owner's login.
 * onAccept and onDismiss do nothing and leave this listener registered.
 */
package com.bravanor.game.equation;

import com.bravanor.bridge.web.SignListener;
import com.bravanor.makeone.Main;

final class LoginCallback implements SignListener {
	final LoginTouchListener loginOwner;
	
	LoginCallback(LoginTouchListener loginOwner) {
		this.loginOwner = loginOwner;
	}
	
	@Override
	public final void onAccept(String result) {
	}
	
	@Override
	public final void onCancel() {
		Main.jsInterface.setOnSignListener(null);
	}
	
	@Override
	public final void onComplete(String siteDomain) {
		Main.jsInterface.setOnSignListener(null);
		// The completion value is stored as itscId before the refresh and the login thread.
		loginOwner.owner.itscId = siteDomain;
		loginOwner.owner.markNewLogin();
		loginOwner.owner.startLoginThread();
	}
	
	@Override
	public final void onDismiss() {
	}
}
