/*
 * Shows a fixed no-network toast from the application context. TouchUpHandler posts it to
 * Main.messageHandler when the network type is -1.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class NetworkErrorRetryToast implements Runnable {

	final TouchUpHandler owner;
	
	NetworkErrorRetryToast(TouchUpHandler owner) {
		this.owner = owner;
	}
	
	public final void run() {
		Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), "must connect network\n(cant connect network)", 2000).show();
	}
	
}
