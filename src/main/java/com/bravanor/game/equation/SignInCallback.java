package com.bravanor.game.equation;

import com.bravanor.bridge.web.SignListener;
import com.bravanor.makeone.Main;

/**
 * Only onAccept acts. onCancel, onAccept and onDismiss unregister this listener, but onComplete
 * leaves it registered.
 */
final class SignInCallback implements SignListener {
	final SignInTouchListener signInOwner;
	
	SignInCallback(SignInTouchListener signInOwner) {
		this.signInOwner = signInOwner;
	}
	
	@Override
	public final void onCancel() {
		Main.jsInterface.setOnSignListener(null);
	}
	
	@Override
	public final void onAccept(String result) {
		Main.jsInterface.setOnSignListener(null);
		// The accepted result is stored as itscId before the state refresh and the login
		// thread read the owner.
		signInOwner.owner.itscId = result;
		signInOwner.owner.markNewLogin();
		signInOwner.owner.startLoginThread();
	}
	
	@Override
	public final void onComplete(String siteDomain) {
	}

	@Override
	public final void onDismiss() {
		Main.jsInterface.setOnSignListener(null);
	}
}
