/*
 * Shows the fixed no-network toast from the application context. The owning
 * TwitterLoginTouchListener2 is stored, but run never reads it.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class NetworkErrorToast2 implements Runnable {

	final TwitterLoginTouchListener2 owner;
	
	NetworkErrorToast2(TwitterLoginTouchListener2 owner) {
		this.owner = owner;
	}
	
	public final void run() {
		Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), "must connect network\n(cant connect network)", 2000).show();
	}
	
}
