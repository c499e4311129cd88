/*
 * Twitter auth listener that, once authorized, calls GameResultPanel.postToTwitter with its
 * owner's scene.
 */
package com.bravanor.game.equation;

import com.bravanor.bridge.web.TwitterAuthListener;

final class ViewReloadCallback implements TwitterAuthListener {

	final TwitterLoginTouchListener2 owner;
	
	ViewReloadCallback(TwitterLoginTouchListener2 owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAuthorized() {
		GameResultPanel.postToTwitter(this.owner.scene);
	}
	
}
