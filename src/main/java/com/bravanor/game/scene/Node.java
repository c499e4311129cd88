package com.bravanor.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.bravanor.game.bitmap.BitmapHolder;
import com.bravanor.game.geometry.Bounds;

/**
 * The Class Node.
 */
public abstract class Node {
	
	/** The frames. */
	protected BitmapHolder frames = null;
	
	/** The frame duration. */
	protected long frameDuration = 1000;
	
	/** The elapsed. */
	protected long elapsed = 0;
	
	/** The pressed frames. */
	protected BitmapHolder pressedFrames = null;
	
	/** The frame index. */
	protected int frameIndex = 0;
	
	/** The frame count. */
	protected int frameCount = 0;
	
	/** The alpha. */
	protected float alpha = -1;
	
	/** The rotation. */
	protected float rotation = -1;
	
	/** The depth. */
	protected float depth = -1;
	
	/** The pivot x. */
	protected float pivotX = -1;
	
	/** The target x. */
	protected float targetX = -1;
	
	/** The target y. */
	protected float targetY = -1;
	
	/** The velocity x. */
	protected float velocityX = -1;
	
	/** The velocity y. */
	protected float velocityY = -1;
	
	/** The move time. */
	protected float moveTime = -1;
	
	/** The visible. */
	protected boolean visible = true;
	
	/** The loop. */
	protected boolean loop = true;
	
	/** The pressed. */
	protected boolean pressed = false;
	
	/** The moving. */
	protected boolean moving = false;
	
	/** The drag allowed. */
	protected boolean dragAllowed = false;
	
	/** The press enabled. */
	protected boolean pressEnabled = false;
	
	/** The move enabled. */
	protected boolean moveEnabled = false;
	
	/** The stretch. */
	protected boolean stretch = false;
	
	/** The cover. */
	protected boolean cover = false;
	
	/** The center mode. */
	protected boolean centerMode = false;
	
	/** The bounds. */
	protected Bounds bounds = new Bounds(0, 0);
	
	/** The margin left. */
	protected int marginLeft = 0;
	
	/** The margin top. */
	protected int marginTop = 0;
	
	/** The margin right. */
	protected int marginRight = 0;
	
	/** The margin bottom. */
	protected int marginBottom = 0;
	
	/** The path. */
	protected Point[] path = null;
	
	/** The path index. */
	protected int pathIndex;
	
	/** The path elapsed. */
	protected int pathElapsed;
	
	/** The path length. */
	protected int pathLength;
	
	/** The path interval. */
	protected float pathInterval;
	
	/** The color. */
	protected int color;
	
	/** The listener. */
	protected FrameListener listener;

	/**
	 * Instantiates a new node.
	 */
	public Node() {
		pathIndex = 0;
		pathElapsed = 0;
		pathLength = 0;
		pathInterval = 0;
		// Color -1 means no tint. Sprite only sets the paint color when color is not -1, so
		// Color.WHITE, which is also -1, is never applied as a tint.
		color = -1;
		listener = null;
		NodeLifecycle.onCreate();
		NodeLifecycle.onCreated();
	}

	/**
	 * Sets the alpha.
	 *
	 * @param value
	 *            the new alpha
	 */
	public final void setAlpha(float value) {
		alpha = value;
	}

	/**
	 * Sets the color.
	 *
	 * @param value
	 *            the new color
	 */
	public abstract void setColor(int value);

	/**
	 * Update.
	 *
	 * @param deltaTime
	 *            the delta time
	 */
	public abstract void update(long deltaTime);

	/**
	 * Draw.
	 *
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 */
	public abstract void draw(Canvas canvas, Paint paint);

	/**
	 * Sets the frames.
	 *
	 * @param holder
	 *            the new frames
	 */
	public final void setFrames(BitmapHolder holder) {
		frames = holder;
	}

	/**
	 * Sets the frame listener.
	 *
	 * @param newListener
	 *            the new frame listener
	 */
	public abstract void setFrameListener(FrameListener newListener);

	/**
	 * Sets the visible.
	 *
	 * @param value
	 *            the new visible
	 */
	public final void setVisible(boolean value) {
		visible = value;
	}

	/**
	 * Sets the rotation.
	 *
	 * @param value
	 *            the new rotation
	 */
	public final void setRotation(float value) {
		rotation = value;
	}

	/**
	 * Sets the position.
	 *
	 * @param newX
	 *            the new x
	 * @param newY
	 *            the new y
	 */
	public final void setPosition(float newX, float newY) {
		// setLeft and setTop keep width and height, so this moves the node without resizing it.
		bounds.setLeft(newX);
		bounds.setTop(newY);
	}

	/**
	 * Sets the horizontal margin.
	 *
	 * @param value
	 *            the new horizontal margin
	 */
	public final void setHorizontalMargin(int value) {
		marginLeft = marginRight = value;
	}

	/**
	 * Sets the press enabled.
	 *
	 * @param value
	 *            the new press enabled
	 */
	public final void setPressEnabled(boolean value) {
		// pressEnabled starts false. A Group passes no touches on unless its own flag is set, and
		// it skips every child that is not press enabled.
		pressEnabled = value;
	}

	/**
	 * Sets the depth.
	 *
	 * @param value
	 *            the new depth
	 */
	public final void setDepth(float value) {
		depth = value;
	}

	/**
	 * Move to.
	 *
	 * @param newX
	 *            the new x
	 * @param newY
	 *            the new y
	 */
	public final void moveTo(float newX, float newY) {
		// Starts a glide lasting 500 units of the deltaTime given to update. Velocity is distance
		// per unit; for example, going from x 0 to 100 gives velocityX 0.2. Sprite.update snaps to
		// the target once moveTime drops below zero.
		float deltaX = newX - bounds.getLeft();
		float deltaY = newY - bounds.getTop();
		float time = 500;
		targetX = newX;
		targetY = newY;
		velocityX = deltaX / time;
		velocityY = deltaY / time;
		moveTime = time;
		moving = true;
	}

	/**
	 * Sets the margin bottom.
	 *
	 * @param value
	 *            the new margin bottom
	 */
	public final void setMarginBottom(int value) {
		marginBottom = value;
	}

	/**
	 * Sets the move enabled.
	 *
	 * @param value
	 *            the new move enabled
	 */
	public final void setMoveEnabled(boolean value) {
		// On a Group, this decides whether MOVE events reach its children.
		moveEnabled = value;
	}

	/**
	 * Refresh.
	 */
	public abstract void refresh();

	/**
	 * Sets the drag allowed.
	 *
	 * @param value
	 *            the new drag allowed
	 */
	public final void setDragAllowed(boolean value) {
		dragAllowed = value;
	}

	/**
	 * Sets the default margin.
	 */
	public final void setDefaultMargin() {
		// Widens the touch area by 20 design units on every side. Drawing is not affected.
		setHorizontalMargin(20);
		marginBottom = 20;
		marginTop = 20;
	}

	/**
	 * Sets the pressed image.
	 *
	 * @param value
	 *            the new pressed image
	 */
	public final void setPressedImage(boolean value) {
		pressed = value;
	}

	/**
	 * Sets the center mode.
	 *
	 * @param mode
	 *            the new center mode
	 */
	public final void setCenterMode(boolean mode) {
		centerMode = mode;
	}

	/**
	 * Checks if is press enabled.
	 *
	 * @return true, if is press enabled
	 */
	public final boolean isPressEnabled() {
		return pressEnabled;
	}

	/**
	 * Checks if is move enabled.
	 *
	 * @return true, if is move enabled
	 */
	public final boolean isMoveEnabled() {
		return moveEnabled;
	}

	/**
	 * Checks if is drag allowed.
	 *
	 * @return true, if is drag allowed
	 */
	public final boolean isDragAllowed() {
		return dragAllowed;
	}

	/**
	 * Gets the alpha.
	 *
	 * @return the alpha
	 */
	public final float getAlpha() {
		return alpha;
	}

	/**
	 * Gets the rotation.
	 *
	 * @return the rotation
	 */
	public final float getRotation() {
		return rotation;
	}

	/**
	 * Gets the depth.
	 *
	 * @return the depth
	 */
	public final float getDepth() {
		return depth;
	}

	/**
	 * Checks if is moving.
	 *
	 * @return true, if is moving
	 */
	public final boolean isMoving() {
		return moving;
	}

	/**
	 * Gets the bounds.
	 *
	 * @return the bounds
	 */
	public final Bounds getBounds() {
		return bounds;
	}

	/**
	 * Gets the frames.
	 *
	 * @return the frames
	 */
	public final BitmapHolder getFrames() {
		return frames;
	}

	/**
	 * Enable stretch.
	 */
	public final void enableStretch() {
		stretch = true;
	}

	/**
	 * Enable cover.
	 */
	public final void enableCover() {
		cover = true;
	}

	/**
	 * Hit test.
	 *
	 * @param event
	 *            the event
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @return true, if successful
	 */
	public final boolean hitTest(MotionEvent event, float x, float y) {
		// Margins extend the hit area beyond the bounds, and points on an edge count as inside.
		final boolean checkX = bounds.getLeft() - marginLeft <= x
				&& bounds.getRight() + marginRight >= x;
		final boolean checkY = bounds.getTop() - marginTop <= y
				&& bounds.getBottom() + marginBottom >= y;
		final boolean inside = checkX && checkY;
		final boolean move = event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_UP;
		// With dragAllowed, MOVE and UP count as hits anywhere, so a dragged node keeps the
		// gesture after the pointer leaves its area.
		return inside || (dragAllowed && move);
	}

	/**
	 * Handle touch.
	 *
	 * @param event
	 *            the event
	 * @param dw
	 *            the dw
	 * @param dh
	 *            the dh
	 * @return the node
	 */
	public abstract Node handleTouch(MotionEvent event, float dw, float dh);
}
