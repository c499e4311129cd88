/*
 * A full-screen rectangle, 480 by 800, filled with one colour, that can hand touches to a
 * TouchHandler.
 */
package com.bravanor.game.f.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

/**
 * 
 * 颜色块结构:
 * （1） 颜色块构成: bounds为定位的矩形结构, color为填充的颜色初始值；
 * （2） ColorRect继承Sprite类结构, bounds使块大小为整个屏幕.
 * **/

public final class ColorRect extends Sprite {

	//颜色块构成
	public ColorRect(String name, int color) {
		
		super(name);
		bounds.set(0, 0, 480, 800);
		this.color = color;
	}

	//处理触摸事件
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		
		return super.handleTouch(event, scaleX, scaleY);
	}
	//填充颜色块
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (this.visible) {
			dstRect.set((int)bounds.getLeft(), (int)bounds.getTop(), 
					    (int)bounds.getRight(), (int)bounds.getBottom());
			paint.setColor(this.color);
			
			canvas.drawRect(dstRect, paint);
			// Resetting the shared paint keeps the fill colour from carrying over to whatever
			// draws next.
			paint.reset();
		}
	}
	
	@Override
	public final void setColor(int color) {
		
	}

	//设置触摸监听
	public final void setListener(TouchHandler listener) {
		
		// Each call replaces the previous handler.
		touchHandler = listener;
	}
}
