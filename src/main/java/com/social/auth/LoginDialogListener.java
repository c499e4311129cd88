/*
 * Records a completed Facebook sign-in. It sets Main.facebookLinked, then commits the flag
 * together with the token and expiry read back from Main.facebook, which Main.onCreate restores at
 * the next start. Last, it calls the listener if one is set.
 */
package com.social.auth;

import android.os.Bundle;

import com.bravanor.makeone.Main;
import com.facebook.android.Facebook;
import com.shared.task.listener.TimerListener;

/**
 * Takes the outcome of Main.facebook's sign-in: marks Facebook linked and keeps the session in the
 * preferences that logout clears, then tells its listener.
 */
public final class LoginDialogListener implements Facebook.DialogListener {
	private TimerListener listener;

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		Main.facebookLinked = true;
		Main.prefsEditor.putBoolean("b9", true);
		Main.prefsEditor.putString("c2", Main.facebook.getAccessToken());
		Main.prefsEditor.putLong("c4", Main.facebook.getAccessExpires());
		Main.prefsEditor.commit();
		if(listener != null) listener.onTimer();
	}
}
