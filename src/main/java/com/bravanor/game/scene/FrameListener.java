package com.bravanor.game.scene;

/**
 * Callback invoked on every update of a sprite.
 */
public interface FrameListener {
	
	/**
	 * On frame.
	 *
	 * @param node
	 *            the node
	 * @param deltaTime
	 *            the delta time
	 */
	public void onFrame(Sprite node, long deltaTime);
}
