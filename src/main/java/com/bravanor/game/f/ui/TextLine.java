/*
 * Lays out a string of digits and plus or minus signs as a row of digit images from the given
 * array, and draws them side by side, centred horizontally in the bounds and aligned to its top.
 */
package com.bravanor.game.f.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 *　文本结构:
 *１.加载文本构成;
 *２.布局控制;
 *３.文本绘制;
 * **/

public final class TextLine extends Sprite {
	
	public TextLine(String name, String text, ResourceBitmap[] digits, float left, float top, float right, float bottom) {
		super(name);
		textValue = text;
		this.digits = digits;
		bounds.set(left, top, right, bottom);
		
		layoutText();
	}
	//布局结构
	private void layoutText() {		
		width = 0;
		items.clear();		
		for (int i = 0; i < textValue.length(); i++) {
			char c = textValue.charAt(i);
			ResourceBitmap item = null;
			if (c == '1') {
				item = digits[1];
			}
			else if (c == '+') {
				// The array must hold at least twelve images when signs appear: entry 10 is plus
				// and entry 11 is minus.
				item = digits[10];
			}
			else if (c == '-') {
				item = digits[11];
			}
			else if (c >= '0' && c <= '9') {
				item = digits[c - '0'];
			}
			items.add(item);
			// width is the sum of the image widths, and draw uses it to centre the row.
			width += item.getBitmap(0).getWidth();
		}
	}
	//触摸事件
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		
		return super.handleTouch(event, scaleX, scaleY);
	}
	//渲染文本
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		if (visible) {
			int nums = items.size();
			// Centres the row: bounds 0 to 480 with width 100 give a starting left of 190.
			int left = ((int)bounds.getLeft() + (int)bounds.getRight() - width) / 2, 
				top = (int)bounds.getTop();
			for (int i = 0; i < nums; i++) {
				Bitmap bitmap = items.get(i).getBitmap(0);
				if (bitmap != null && !bitmap.isRecycled()) {
					int w = bitmap.getWidth(), h = bitmap.getHeight();
					srcRect.set(0, 0, w, h);
					dstRect.set(left, top, left + w, top + h);
					canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
					left += w;
				}
			}
		}
	}
	//设置文本与数字图片
	public final void setText(String text, ResourceBitmap[] digits) {
		// A null argument keeps the current value, and the layout is rebuilt either way.
		if (text != null) {
			textValue = text;
		}
		if (digits != null) {
			this.digits = digits;
		}
		layoutText();
	}
	//定义文本属性
	private int width = -1;
	private String textValue = null;
	private ResourceBitmap[] digits = null; 
	private List<ResourceBitmap> items = new ArrayList<ResourceBitmap>();
}
