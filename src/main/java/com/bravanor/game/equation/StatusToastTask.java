package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class StatusToastTask implements Runnable {

	final GameResultPanel owner;
	
	StatusToastTask(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final void run() {
		// The duration passed in is the owner's toastDuration, which both post paths set to 2000.
		Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), this.owner.pendingMessage, this.owner.toastDuration).show();
	}
	
}
