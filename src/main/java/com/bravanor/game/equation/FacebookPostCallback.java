package com.bravanor.game.equation;

import com.a.a.a.e;
import com.bravanor.makeone.Main;

final class FacebookPostCallback implements e {

	final FacebookPhotoPostTask owner;
	
	FacebookPostCallback(FacebookPhotoPostTask owner) {
		this.owner = owner;
	}
	
	/**
	 * Sets the toast text and duration before posting statusToastTask, then sends message 58.
	 */
	public final void a() {
		this.owner.owner.pendingMessage = "facebook post done";
		this.owner.owner.toastDuration = 2000;
		Main.messageHandler.post(this.owner.owner.statusToastTask);
		Main.messageHandler.sendEmptyMessage(58);
	}
	
}
