/*
 * Back-press handler used while the login page is open. It runs Main.instance.pendingRunnable on
 * the UI thread and does not use loginPanel.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.BackPressHandler;
import com.bravanor.makeone.Main;

final class LoginWebLoadedListener implements BackPressHandler {
	final LoginTouchListener loginPanel;
	
	LoginWebLoadedListener(LoginTouchListener loginPanel) {
		this.loginPanel = loginPanel;
	}
	
	@Override
	public final void onBackPressed() {
		Main.instance.runOnUiThread(Main.instance.pendingRunnable);
	}
}
