/*
 * Runnable that shows its fixed message as a long Toast, using the application context obtained
 * through GameManager when run.
 */
package com.bravanor.network;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class ToastTask implements Runnable {
	private final String msg;

	ToastTask(String msg) {
		this.msg = msg;
	}

	public final void run() {
		Toast.makeText(
				GameManager.getInstance().getContext().getApplicationContext(), this.msg, Toast.LENGTH_LONG).show();
	}
}
