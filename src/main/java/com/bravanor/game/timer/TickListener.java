/*
 * Receives the countdown value: 60000 on reset, each update after that, and 0 at finish.
 */
package com.bravanor.game.timer;

public interface TickListener {
	public void onTick(long elapsed);
}
