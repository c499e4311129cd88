package com.bravanor.game.control;

/**
 * The Interface Ticker.
 */
public interface Ticker {
	
	/**
	 * Tick.
	 */
	public void tick();
}
