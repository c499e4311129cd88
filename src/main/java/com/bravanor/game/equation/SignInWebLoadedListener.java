/*
 * Back-press handler used while the sign-in page is open. It runs Main.instance.pendingRunnable on
 * the UI thread and does not use signInPanel.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.BackPressHandler;
import com.bravanor.makeone.Main;

final class SignInWebLoadedListener implements BackPressHandler {
	final SignInTouchListener signInPanel;
	
	SignInWebLoadedListener(SignInTouchListener signInPanel) {
		this.signInPanel = signInPanel;
	}
	
	@Override
	public final void onBackPressed() {
		Main.instance.runOnUiThread(Main.instance.pendingRunnable);
	}
}
