/*
 * A tile the player can press and, when moving is enabled, drag. A press doubles its drawn size
 * around the same centre, each move shifts it by the finger's change and reports the new rectangle
 * to the BoundsListener, and a release reports the drop and restores the normal size. While marked
 * dragging but not held, it is drawn over its linked BitmapItem's last drawn rectangle.
 */
package com.bravanor.game.f.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bravanor.game.bitmap.BitmapHolder;
import com.bravanor.game.geometry.IntBounds;
import com.bravanor.game.scene.Node;
import com.bravanor.game.sound.SoundManager;

/**
 * 由普通面板拖强化的面板
 * 
 * **/
public final class DragItem extends Panel {

	public DragItem(String name, int index, char character, BitmapHolder bitmapHolder, float left, float top, float right, float bottom) {
		super(name, bitmapHolder, null, left, top, right, bottom);
		this.index = index;
		this.character = character;
	}
	//触摸事件
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		DragItem node = null;
		float x = event.getX() * scaleX, y = event.getY() * scaleY;
		// Returns null when presses are off, the point misses, or the action is none of the three
		// below, leaving the event for other nodes.
		if (this.pressEnabled && this.hitTest(event, x, y)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				node = this;
				// Unless moving is set, alpha and rotation store the bounds' left and top at press
				// time; a press while moving only clears that flag.
				if (this.moving) {
					this.moving = false;
				}
				else {
					this.alpha = bounds.getLeft();
					this.rotation = bounds.getTop();
				}
				// depth and pivotX hold the last touch point, and each move is measured from it.
				this.depth = x;
				this.pivotX = y;
				if (moveEnabled) {
					// Shifting back by half the size while scaling by two keeps the centre: with
					// left 100 and width 60, and the bitmap as wide as the bounds, the drawn span
					// becomes 70 to 190, centred on 130 as before.
					bounds.setOffsetX(-bounds.getWidth() / 2.0f);
					bounds.setOffsetY(-bounds.getHeight() / 2.0f);
					this.scaleX = 2.0f;
					this.scaleY = 2.0f;
					dragAllowed = true;
				}
				SoundManager.getInstance().playClick();
				break;			
			case MotionEvent.ACTION_UP: //×进行拖动后收起放下
				if (this.dragAllowed) {
					this.dragAllowed = false;
					if (dropListener != null) {
						// dstRect is the rectangle last set in draw, so the listener sees the
						// enlarged position.
						dropListener.onDrop(this, dstRect);
					}
					this.scaleX = 1.0f;
					this.scaleY = 1.0f;
					bounds.resetOffsets();
					node = this;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				//×进行拖动动作
				if (this.dragAllowed) {
					// Moves by the change since the previous event, then the point below becomes
					// the new reference.
					translate(x - this.depth, y - this.pivotX);
					if (dropListener != null) {
						dropListener.onBounds(dstRect);
					}
					this.depth = x;
					this.pivotX = y;
					node = this;
				}
				break;
			}			
		}
		return node;		
	}
	//建立方块拖拽图形
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		if (visible) {
			Bitmap bitmap;
			if (pressed && pressedFrames != null) {
				bitmap = pressedFrames.getBitmap(0);
			}
			else {
				bitmap = this.frames.getBitmap(frameIndex);
			}
			if (bitmap != null) {
				IntBounds rect = bounds.toIntBounds();
				int offsetX = rect.getLeft();
				int offsetY = rect.getTop();
				int width = rect.clampWidth(bitmap.getWidth());
				int height = rect.clampHeight(bitmap.getHeight());
				if (width > 0 && height > 0 && !rect.isOutside(bounds.getWidth(), bounds.getHeight())) {
					int left = (int)(bounds.getLeft() + bounds.getOffsetX()) + rect.getOffsetX();
					int top = (int)(bounds.getTop() + bounds.getOffsetY()) + rect.getOffsetY();
					int right = (int)(left + width * scaleX);
					int bottom = (int)(top + height * scaleY);
					srcRect.set(offsetX, offsetY, offsetX + width, offsetY + height);
					dstRect.set(left, top, right, bottom);
					// A tile marked dragging and neither held nor moving snaps to the linked
					// item's rectangle, so setLinked must have been called before
					// setDragging(true).
					if (this.dragging && !this.dragAllowed && !this.moving) {
						dstRect.set(linked.getDstRect());
					}
					// A colour other than -1 is set on the paint; the reset afterwards keeps it
					// from carrying over to later draws with the same paint.
					if (color != -1) {
						paint.setColor(color);
					}
					canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
					paint.reset();
				}
			}
		}		
	}
	//拖拽结合（类封装）
	public final void setLinked(BitmapItem item) {
		linked = item;
	}
	
	public final void setDropListener(BoundsListener listener) {
		dropListener = listener;
	}
	//偏移处理
	public final void setOffsetX(float value) {
		offX = value;
	}
	
	public final void setOffsetY(float value) {
		offY = value;
	}
	
	/** Puts the item on its tray place, the offsets set above. */
	public final void resetPosition() {
		setPosition(offX, offY);
	}

	public final void setDragging(boolean dragging) {
		this.dragging = dragging;
	}
	//获取索引
	public final int getIndex() {
		return index;
	}
	
	public final char getCharacter() {
		return character;
	}
	//链路集合处理
	public final BitmapItem getLinked() {
		return linked;
	}
	//拖动事件
	public final boolean isDragging() {
		return dragging;
	}
	public final float getOffsetX() {
		return offX;
	}
	public final float getOffsetY() {
		return offY;
	}
	
	private int index = -1;
	private char character = 0;
	
	private BitmapItem linked = null;
	private boolean dragging = false;
	
	private float offX, offY;
	private BoundsListener dropListener = null;
}
