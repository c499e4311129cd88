/*
 * Back-press handler used while the Twitter page is open. It runs Main.instance.pendingRunnable on
 * the UI thread and does not use twitterPanel.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.BackPressHandler;
import com.bravanor.makeone.Main;

final class TwitterLoginWebLoadedListener implements BackPressHandler {
	final TwitterLoginTouchListener twitterPanel;
	
	TwitterLoginWebLoadedListener(TwitterLoginTouchListener twitterPanel) {
		this.twitterPanel = twitterPanel;
	}
	
	@Override
	public final void onBackPressed() {
		Main.instance.runOnUiThread(Main.instance.pendingRunnable);
	}
}
