/*
 * Callback that TimeCounter runs when its remaining value drops below zero.
 */
package com.bravanor.game.timer;

public interface CompletionListener {
	public void onFinish();
}
