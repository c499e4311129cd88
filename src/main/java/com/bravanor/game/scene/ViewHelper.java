/*
 * Holds a snapshot of NodeLifecycle's built-node count: init copies the count, and reset zeroes
 * the snapshot and clears NodeLifecycle's counters as well. For example, with 40 nodes built, init
 * stores 40, and reset brings both the snapshot and the live count back to 0.
 */
package com.bravanor.game.scene;

/**
 * Scene-wide state that outlives one game: GameManager.release calls init() and reset() so that
 * the next start builds its scene from a clean count.
 */
public final class ViewHelper {
	/** Nodes that had been built when init() was last called. */
	private static int builtAtInit;

	private ViewHelper() {
	}

	/** Notes how many nodes the scene built so far. */
	public static void init() {
		builtAtInit = NodeLifecycle.getCreatedCount();
	}

	/** Forgets the nodes of the scene that is let go: the next one counts from zero. */
	public static void reset() {
		builtAtInit = 0;
		NodeLifecycle.clear();
	}

	/** Nodes that had been built when init() was last called. */
	public static int getBuiltAtInit() {
		return builtAtInit;
	}
}
