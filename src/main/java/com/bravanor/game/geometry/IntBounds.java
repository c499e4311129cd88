package com.bravanor.game.geometry;

/**
 * The Class IntBounds.
 */
public final class IntBounds {

	/** The x. */
	private int x;
	
	/** The offset x. */
	private int offsetX;
	
	/** The inset x. */
	private int insetX;
	
	/** The y. */
	private int y;
	
	/** The offset y. */
	private int offsetY;
	
	/** The inset y. */
	private int insetY;

	/**
	 * Gets the left.
	 *
	 * @return the left
	 */
	public final int getLeft() {
		// Source x origin. A negative offsetX pushes it right by that amount; for example, x 10
		// with offsetX -5 gives 15.
		return x - (offsetX < 0 ? offsetX : 0);
	}

	/**
	 * Gets the top.
	 *
	 * @return the top
	 */
	public final int getTop() {
		return y - (offsetY < 0 ? offsetY : 0);
	}

	/**
	 * Clamp width.
	 *
	 * @param width
	 *            the width
	 * @return the int
	 */
	public final int clampWidth(int width) {
		// Visible source width is the inset if it lies strictly between 0 and the remainder,
		// otherwise the remainder, minus any negative offset. For example, width 100 and x 10 give
		// 50 with insetX 50, and 90 with insetX 0.
		int w = width - x;
		int cut = 0;
		if (offsetX < 0) {
			cut = -offsetX;
		}
		return insetX < w && insetX > 0 ? (insetX - cut) : (w - cut);
	}

	/**
	 * Clamp height.
	 *
	 * @param height
	 *            the height
	 * @return the int
	 */
	public final int clampHeight(int height) {
		int h = height - y;
		int cut = 0;
		if (offsetY < 0) {
			cut = -offsetY;
		}
		return insetY < h && insetY > 0 ? (insetY - cut) : (h - cut);
	}

	/**
	 * Sets the.
	 *
	 * @param left
	 *            the left
	 * @param top
	 *            the top
	 * @param right
	 *            the right
	 * @param bottom
	 *            the bottom
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @return the int bounds
	 */
	public final IntBounds set(final float left, final float top,
			final float right, final float bottom, final float width,
			final float height) {
		// Left and top become x and y, right and bottom become the offsets, and insetX is width
		// minus the right value.
		x = (int) left;
		y = (int) top;
		this.offsetX = (int) right;
		this.offsetY = (int) bottom;
		this.insetX = (int) (width - right);
		this.insetY = (int) (height - bottom);
		return this;
	}

	/**
	 * Checks if is outside.
	 *
	 * @param boundX
	 *            the bound x
	 * @param boundY
	 *            the bound y
	 * @return true, if is outside
	 */
	public final boolean isOutside(float boundX, float boundY) {
		return offsetX >= boundX || offsetY >= boundY;
	}

	/**
	 * Gets the offset x.
	 *
	 * @return the offset x
	 */
	public final int getOffsetX() {
		// Equals offsetX clamped below at 0; for example, -5 gives 0 and 7 gives 7.
		return (offsetX + (offsetX < 0 ? -offsetX : 0));
	}

	/**
	 * Gets the offset y.
	 *
	 * @return the offset y
	 */
	public final int getOffsetY() {
		return (offsetY + (offsetY < 0 ? -offsetY : 0));
	}
}
