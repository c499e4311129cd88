/*
 * A fixed-height tile that draws one frame of its bitmap, or the pressed bitmap while pressed,
 * with its width stretched by a scale factor. It also carries an index, a label and selected and
 * visited flags for game code to set and read. hitTest checks whether the centre of a given
 * rectangle falls in the area last drawn, widened vertically, so it depends on draw having run
 * first.
 */
package com.bravanor.game.f.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.bravanor.game.bitmap.BitmapHolder;
import com.bravanor.game.geometry.IntBounds;
import com.bravanor.game.scene.Node;

/**
 * 游戏结构:
 * （1）加载图片,定位信息;
 * （2）设置状态,控制访问状态；
 * （3）加载触摸事件,进行绘图。
 * **/

public final class BitmapItem extends Panel {
	//加载构成
	public BitmapItem(String name, float scale, BitmapHolder holder, BitmapHolder pressedHolder, float left, float right) {
		
		// Top and bottom are fixed at 300 and 350; only left and right come from the caller.
		super(name, holder, pressedHolder, left, 300, right, 350);
		this.scale = scale;
	}
	//触摸事件
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		
		return super.handleTouch(event, scaleX, scaleY);
	}

	///绘图结构
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		
		if (this.visible) {
			Bitmap bitmap;
			if (pressed && this.pressedFrames != null) {
				bitmap = this.pressedFrames.getBitmap(0);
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
				// Nothing is drawn when the clamped size is empty or IntBounds reports the area as
				// outside the bounds size, and dstRect then keeps its earlier value.
				if (width > 0 && height > 0 && !rect.isOutside(bounds.getWidth(), bounds.getHeight())) {
					int left = (int)bounds.getLeft() + rect.getOffsetX();
					int top = (int)bounds.getTop() + rect.getOffsetY();
					// Only the width is scaled: a 40-pixel-wide bitmap with scale 1.5 gets a
					// 60-pixel-wide destination, while the height stays unscaled.
					int right = (int)(left + width * scale);
					int bottom = top + height;
					srcRect.set(offsetX, offsetY, offsetX + width, offsetY + height);
					dstRect.set(left, top, right, bottom);
					canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
				}
			}
		}
	}
	//设置标签
	public final void setLabel(String label) {
		symbolLabel = label;
	}
	//对象碰撞
	public final boolean hitTest(Rect rect) {
		int x = (rect.left + rect.right) / 2, y = (rect.top + rect.bottom) / 2;
		hitArea.set(dstRect);
		// A negative inset grows the rectangle by 50 on top and bottom, so a tile drawn from 300
		// to 350 accepts centres from 250 to 400.
		hitArea.inset(0, -50);
		return hitArea.contains(x, y);
	}
	
	private float scale = 1.0f;//变化系数
	private int index = -1;	  //索引
	
	private String symbolLabel = null;//标签
	
	private boolean selected = false, visited = false;//允许选择和访问
	
	/**
	 * Static, so every BitmapItem shares this scratch rectangle.
	 */
	private static Rect hitArea = new Rect();
	/**
	 * 定义属性获取接口
	 * **/
	public final void setIndex(int value) {
		index = value;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public final int getIndex() {
		return index;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final boolean isVisited() {
		return visited;
	}

	public final void markVisited() {
		visited = true;
	}

	public final String getLabel() {
		return symbolLabel;
	}
}
