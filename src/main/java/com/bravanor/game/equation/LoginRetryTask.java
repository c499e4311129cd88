/*
 * Runs GameResultPanel.postToFacebook for the panel reached through FacebookLoginCallback and
 * TouchUpHandler.
 */
package com.bravanor.game.equation;

final class LoginRetryTask implements Runnable {

	final FacebookLoginCallback owner;
	
	LoginRetryTask(FacebookLoginCallback owner) {
		this.owner = owner;
	}
	
	public final void run() {
		GameResultPanel.postToFacebook(this.owner.owner.owner);
	}
	
}
