package com.bravanor.game.geometry;

import com.bravanor.game.f.ui.BoundsListener;

/**
 * The Class Bounds.
 */
public final class Bounds {

	/** The left. */
	private float left;
	
	/** The top. */
	private float top;
	
	/** The right. */
	private float right;
	
	/** The bottom. */
	private float bottom;
	
	/** The inset left. */
	private float insetLeft;
	
	/** The inset top. */
	private float insetTop;
	
	/** The inset right. */
	private float insetRight;
	
	/** The inset bottom. */
	private float insetBottom;
	
	/** The width. */
	private float width;
	
	/** The height. */
	private float height;
	
	/** The int bounds. */
	private IntBounds intBounds = new IntBounds();

	/** Where the node is drawn relative to its left and top edges (a dragged symbol). */
	private float offsetX;

	private float offsetY;

	/** The drop listener that a symbol placed on these bounds takes over. */
	private BoundsListener listener;

	/** The horizontal touch margin that a symbol placed on these bounds takes over. */
	private int margin;

	/**
	 * Instantiates a new bounds.
	 *
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 */
	public Bounds(float width, float height) {
		set(0, 0, width, height);
	}

	/**
	 * Gets the left.
	 *
	 * @return the left
	 */
	public final float getLeft() {
		return left;
	}

	/**
	 * Sets the left.
	 *
	 * @param left
	 *            the new left
	 */
	public final void setLeft(float left) {
		// Keeps the width, so right moves with left. For example, width 50 and setLeft(10) give
		// right 60.
		this.left = left;
		right = this.left + width;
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
	 */
	public final void set(float left, float top, float right, float bottom) {
		// Width and height are derived from the edges here. The other setters keep the edges and
		// the size consistent with each other.
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.width = this.right - this.left;
		this.height = this.bottom - this.top;
	}

	/**
	 * Normalize left.
	 */
	public final void normalizeLeft() {
		// Moves the left edge to 0 while the right edge stays, so width becomes equal to right.
		width = right;
		left = 0;
	}

	/**
	 * Sets the top.
	 *
	 * @param top
	 *            the new top
	 */
	public final void setTop(float top) {
		// Keeps the height, so bottom follows top.
		this.top = top;
		this.bottom = this.top + height;
	}

	/**
	 * Gets the top.
	 *
	 * @return the top
	 */
	public final float getTop() {
		return top;
	}

	/**
	 * Move x.
	 *
	 * @param deltaX
	 *            the delta x
	 */
	public final void moveX(float deltaX) {
		// Shifts both edges, so width is unchanged.
		left += deltaX;
		right += deltaX;
	}

	/**
	 * Normalize top.
	 */
	public final void normalizeTop() {
		height = bottom;
		top = 0;
	}

	/**
	 * Move y.
	 *
	 * @param deltaY
	 *            the delta y
	 */
	public final void moveY(float deltaY) {
		top += deltaY;
		bottom += deltaY;
	}

	/**
	 * Gets the right.
	 *
	 * @return the right
	 */
	public final float getRight() {
		return right;
	}

	/**
	 * Sets the right.
	 *
	 * @param right
	 *            the new right
	 */
	public final void setRight(float right) {
		// Keeps left fixed, and width follows the new right edge.
		this.width = right - this.left;
		this.right = right;
	}

	/**
	 * Gets the bottom.
	 *
	 * @return the bottom
	 */
	public final float getBottom() {
		return bottom;
	}

	/**
	 * Sets the bottom.
	 *
	 * @param bottom
	 *            the new bottom
	 */
	public final void setBottom(float bottom) {
		this.height = bottom - this.top;
		this.bottom = bottom;
	}

	/**
	 * Gets the width.
	 *
	 * @return the width
	 */
	public final float getWidth() {
		return width;
	}

	/**
	 * Sets the inset right.
	 *
	 * @param insetRight
	 *            the new inset right
	 */
	public final void setInsetRight(float insetRight) {
		this.insetRight = insetRight;
	}

	/**
	 * Gets the height.
	 *
	 * @return the height
	 */
	public final float getHeight() {
		return height;
	}

	/**
	 * Sets the inset bottom.
	 *
	 * @param insetBottom
	 *            the new inset bottom
	 */
	public final void setInsetBottom(float insetBottom) {
		this.insetBottom = insetBottom;
	}

	/**
	 * Reset inset left.
	 */
	public final void resetInsetLeft() {
		insetLeft = 0;
	}

	/**
	 * Reset inset top.
	 */
	public final void resetInsetTop() {
		insetTop = 0;
	}

	/**
	 * Gets the inset right.
	 *
	 * @return the inset right
	 */
	public final float getInsetRight() {
		return insetRight;
	}

	/**
	 * Gets the inset bottom.
	 *
	 * @return the inset bottom
	 */
	public final float getInsetBottom() {
		return insetBottom;
	}

	/**
	 * To int bounds.
	 *
	 * @return the int bounds
	 */
	public final IntBounds toIntBounds() {
		// The insets, not the edges, feed IntBounds. The same IntBounds instance is overwritten
		// and returned on every call.
		return intBounds.set(insetLeft, insetTop, insetRight, insetBottom,
				width, height);
	}

	/**
	 * Sets how far from its left edge the node is drawn, without moving the edges. A dragged
	 * symbol 60 wide gets -30, so that it is drawn centred on its place at twice its size.
	 */
	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	/** The node is drawn at its edges again. */
	public final void resetOffsets() {
		offsetX = 0;
		offsetY = 0;
	}

	/** Shows the whole image again: no crop, no scroll. */
	public final void resetInsets() {
		insetLeft = 0;
		insetTop = 0;
		insetRight = 0;
		insetBottom = 0;
	}

	public final void setListener(BoundsListener listener) {
		this.listener = listener;
	}

	public final BoundsListener getListener() {
		return listener;
	}

	public final void setMargin(int margin) {
		this.margin = margin;
	}

	public final int getMargin() {
		return margin;
	}
}
