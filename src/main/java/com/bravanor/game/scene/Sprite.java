package com.bravanor.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.geometry.IntBounds;
import com.bravanor.game.sound.SoundManager;

/**
 * The Class Sprite.
 */
public class Sprite extends Node {

	/** The scale y. */
	protected float scaleY = 1;
	
	/** The scale x. */
	protected float scaleX = 1;
	
	/** The touch handler. */
	protected TouchHandler touchHandler = null;
	
	/** The src rect. */
	protected Rect srcRect = new Rect();
	
	/** The dst rect. */
	protected Rect dstRect = new Rect();
	
	/** The label. */
	public String label = "MODEL";
	
	/** The moved. */
	private boolean moved = false;
	
	/** The tap enabled. */
	private boolean tapEnabled = true;

	/** Where the finger went down on a sprite that is dragged sideways (the level strip). */
	private float startX;

	/** Where the finger was at the last touch event of that drag. */
	private float lastX;

	/**
	 * Instantiates a new sprite.
	 *
	 * @param name
	 *            the name
	 */
	public Sprite(String name) {
		label = name;
	}

	/**
	 * Stop moving.
	 */
	public final void stopMoving() {
		moving = false;
	}

	/**
	 * Starts a sideways drag at x: the point that the release is compared with.
	 */
	public final void startMoving(float x) {
		startX = x;
	}

	public final float getStartX() {
		return startX;
	}

	public final void setLastX(float x) {
		lastX = x;
	}

	public final float getLastX() {
		return lastX;
	}

	/**
	 * Translate.
	 *
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 */
	public void translate(float x, float y) {
		bounds.moveX(x);
		bounds.moveY(y);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#setColor(int)
	 */
	@Override
	public void setColor(int value) {
		this.color = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#update(long)
	 */
	@Override
	public void update(long deltaTime) {
		// The listener runs before the path, move and animation steps, so changes it makes apply
		// in this same update.
		if (listener != null) {
			listener.onFrame(this, deltaTime);
		}
		if (frames != null) {
			frameCount = frames.getCount();
			if (this.path != null) {
				pathElapsed += deltaTime;
				final int len = path.length;
				// Each path point is a relative offset passed to translate. Several points may be
				// applied in one update, and the walk stops at the last point. With pathInterval
				// 0, all points apply at once.
				while (pathElapsed >= pathInterval && pathIndex < len - 1) {
					pathElapsed = (int) (pathElapsed - pathInterval);
					pathIndex++;
					translate(path[pathIndex].x, path[pathIndex].y);
				}
			}
			if (moving) {
				moveTime -= deltaTime;
				// An overshoot snaps to the exact target. The early return skips the animation
				// step for this update.
				if (moveTime < 0) {
					setPosition(targetX, targetY);
					moving = false;
					return;
				} else {
					translate(velocityX * deltaTime, velocityY * deltaTime);
				}
			}
			// Without loop, advancing stops once the last frame is shown.
			if (frameCount > 0 && (loop || frameIndex != frameCount - 1)) {
				elapsed += deltaTime;
				if (elapsed >= frameDuration) {
					// frameDuration is the length of the whole cycle, not one frame. For example,
					// 4 frames with elapsed 600 and duration 1000 give index 2. Keeping elapsed
					// below frameDuration keeps the index below frameCount. Without loop, the
					// index is held on the last frame.
					elapsed = loop ? elapsed % frameDuration : frameDuration;
				}
				frameIndex = (int) Math.min(frameCount * elapsed / frameDuration, frameCount - 1);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#draw(android.graphics.Canvas,
	 * android.graphics.Paint)
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (visible) {
			Bitmap b;
			if (pressed && pressedFrames != null) {
				b = pressedFrames.getBitmap(0);
			} else {
				b = frames.getBitmap(frameIndex);
			}
			if (b != null) {
				if (!b.isRecycled()) {
					if (centerMode) {
						int bw = b.getWidth();
						int bh = b.getHeight();
						int w = (int) bounds.getWidth();
						int h = (int) bounds.getHeight();
						int l = (int) bounds.getLeft();
						int t = (int) bounds.getTop();
						int r = (int) bounds.getRight();
						int o = (int) bounds.getBottom();
						// The bitmap is drawn at native size and centred when the bounds are
						// larger. For example, w 100 and bw 60 shift left by 20 and set right to
						// left+60. On an axis where the bounds are smaller, the bitmap shrinks to
						// fit them.
						if (w > bw) {
							int sx = (w - bw) / 2;
							l += sx;
							r = l + bw;
						}
						if (h > bh) {
							int sy = (h - bh) / 2;
							t += sy;
							o = t + bh;
						}
						srcRect.set(0, 0, bw, bh);
						dstRect.set(l, t, r, o);
						if (color != -1) {
							paint.setColor(color);
						}
						canvas.drawBitmap(b, srcRect, dstRect, paint);
						// The paint is shared by all nodes, so reset clears the tint before the
						// next draw.
						paint.reset();
					} else if (cover) {
						int bw = b.getWidth();
						int bh = b.getHeight();
						float w = bounds.getWidth();
						float h = bounds.getHeight();
						float l = bounds.getLeft();
						float t = bounds.getTop();
						float r = bounds.getRight();
						float o = bounds.getBottom();
						float sx = w / bw;
						// Fits the bitmap inside the bounds keeping its aspect ratio, then centres
						// it. For example, 200x100 bounds and a 100x100 bitmap give a 100x100 area
						// inset 50 on each side.
						if (sx * bh > h) {
							float sw = w - (bw * (h / bh));
							float dx = sw / 2;
							l += dx;
							r -= dx;
						} else {
							float sy = h - (bh * sx);
							float dy = sy / 2;
							t += dy;
							o -= dy;
						}
						srcRect.set(0, 0, b.getWidth(), b.getHeight());
						dstRect.set((int) l, (int) t, (int) r, (int) o);
						if (color != -1) {
							paint.setColor(color);
						}
						canvas.drawBitmap(b, srcRect, dstRect, paint);
						paint.reset();
					} else if (stretch) {
						srcRect.set(0, 0, b.getWidth(), b.getHeight());
						dstRect.set((int) bounds.getLeft(),
								(int) bounds.getTop(), (int) bounds.getRight(),
								(int) bounds.getBottom());
						if (color != -1) {
							paint.setColor(color);
						}
						canvas.drawBitmap(b, srcRect, dstRect, paint);
						paint.reset();
					} else {
						// Crops the source by the insets, then scales the cropped part by scaleX
						// and scaleY from the offset-adjusted position.
						IntBounds ib = bounds.toIntBounds();
						int sl = ib.getLeft();
						int st = ib.getTop();
						int sw = ib.clampWidth(b.getWidth());
						int sh = ib.clampHeight(b.getHeight());
						if (sw > 0 && sh > 0
								&& !ib.isOutside(bounds.getWidth(),
										bounds.getHeight())) {
							int l = (int) bounds.getLeft() + ib.getOffsetX();
							int t = (int) bounds.getTop() + ib.getOffsetY();
							int r = (int) (l + sw * scaleX);
							int d = (int) (t + sh * scaleY);
							srcRect.set(sl, st, sl + sw, st + sh);
							dstRect.set(l, t, r, d);
							if (color != -1) {
								paint.setColor(color);
							}
							canvas.drawBitmap(b, srcRect, dstRect, paint);
							paint.reset();
						}
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bravanor.game.scene.Node#setFrameListener(com.bravanor.game.scene
	 * .FrameListener)
	 */
	@Override
	public final void setFrameListener(FrameListener newListener) {
		listener = newListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#handleTouch(android.view.MotionEvent,
	 * float, float)
	 */
	@Override
	public Node handleTouch(MotionEvent event, float dw, float dh) {
		// Without a TouchHandler, the sprite never takes a touch.
		if (touchHandler != null) {
			float x = event.getX();
			float y = event.getY();
			// Converts screen pixels to design units before the hit test.
			x = x * dw;
			y = y * dh;
			if (visible) {
				if (hitTest(event, x, y)) {
					int action = event.getAction();
					if (action == MotionEvent.ACTION_DOWN && pressEnabled) {
						moved = false;
						return touchHandler.onTouch(this, event, dw, dh);
					} else if (action == MotionEvent.ACTION_MOVE) {
						moved = true;
						return touchHandler.onTouch(this, event, dw, dh);
					} else if (action == MotionEvent.ACTION_UP && pressEnabled) {
						// A click sounds only for a tap with no MOVE since DOWN, and never after
						// disableTap.
						if (!moved && tapEnabled) {
							SoundManager.getInstance().playClick();
						}
						return touchHandler.onTouch(this, event, dw, dh);
					}
					// a hit that no branch handles keeps this sprite as the target
					return this;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the dst rect.
	 *
	 * @return the dst rect
	 */
	public final Rect getDstRect() {
		return dstRect;
	}

	/**
	 * Disable tap.
	 */
	public final void disableTap() {
		tapEnabled = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#refresh()
	 */
	@Override
	public void refresh() {
		if (frames != null) {
			// Releases the frame bitmaps while holding the holder's lock.
			synchronized (frames) {
				frames.release();
			}
		}
	}
}
