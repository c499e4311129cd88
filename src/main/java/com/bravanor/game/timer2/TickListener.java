/*
 * TickTimer calls this on the main thread, and elapsed is always above zero.
 */
package com.bravanor.game.timer2;

/**
 * Called by TickTimer on every tick with the milliseconds since the previous tick.
 */
public interface TickListener {
	public void onTick(long elapsed);
}
