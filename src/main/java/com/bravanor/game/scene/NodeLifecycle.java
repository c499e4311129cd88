/*
 * Keeps two class-wide counters under the class lock. onCreate raises the in-progress count,
 * onCreated moves one node from in-progress to built, and clear sets both to zero. ViewHelper.init
 * reads the built count through getCreatedCount.
 */
package com.bravanor.game.scene;

/**
 * Counts the nodes of the scene: Node's constructor reports when it starts and when it is done,
 * and ViewHelper starts the count again when the game is released.
 */
public final class NodeLifecycle {
	/** Nodes whose construction has started and not finished (other threads build too). */
	private static int pending;

	/** Nodes built since the count started. */
	private static int created;

	private NodeLifecycle() {
	}

	public static synchronized void onCreate() {
		pending++;
	}

	public static synchronized void onCreated() {
		pending--;
		created++;
	}

	/** Nodes built since the count started. */
	public static synchronized int getCreatedCount() {
		return created;
	}

	static synchronized void clear() {
		pending = 0;
		created = 0;
	}
}
