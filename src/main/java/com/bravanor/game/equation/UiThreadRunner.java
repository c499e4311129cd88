/*
 * Back-press handler that runs Main.instance.pendingRunnable through runOnUiThread. It never reads
 * its owner.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.BackPressHandler;
import com.bravanor.makeone.Main;

final class UiThreadRunner implements BackPressHandler {

	final TwitterLoginTouchListener2 owner;
	
	UiThreadRunner(TwitterLoginTouchListener2 owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onBackPressed() {
		Main.instance.runOnUiThread(Main.instance.pendingRunnable);
	}
	
}
