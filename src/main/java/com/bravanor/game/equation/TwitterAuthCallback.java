/*
 * Runs when Twitter authorization finishes. It refreshes the owner's login state, records the link
 * in Main's fields and in the preferences editor, then starts the owner's login thread.
 */
package com.bravanor.game.equation;

import android.content.SharedPreferences;

import com.bravanor.bridge.web.TwitterAuthListener;
import com.bravanor.makeone.Main;

final class TwitterAuthCallback implements TwitterAuthListener {
	final TwitterLoginTouchListener twitterOwner;
	
	TwitterAuthCallback(TwitterLoginTouchListener twitterOwner) {
		this.twitterOwner = twitterOwner;
	}

	@Override
	public final void onAuthorized() {
		twitterOwner.owner.markNewLogin();
		Main.twitterLinked = true;
		Main.loginType = "a4";
		SharedPreferences.Editor prefsEditor = Main.prefsEditor;
		prefsEditor.putString("a2", "a4");
		prefsEditor.putBoolean("b1", true);
		
		// Started last, after markNewLogin and after every Main field and preference value has
		// been set.
		twitterOwner.owner.startLoginThread();
	}
}
