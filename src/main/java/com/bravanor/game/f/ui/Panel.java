package com.bravanor.game.f.ui;

import android.view.MotionEvent;

import com.bravanor.game.bitmap.BitmapHolder;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

/**
 * 图片面板
 * **/
public class Panel extends Sprite {
	
	public Panel(String name, BitmapHolder bitmapHolder) {
		
		this(name, bitmapHolder, null, 17, 178, 467, 664);
		
		// The rank table: its image holds three pages stacked, and the middle one shows at rest
		// (PageSlideAnimator scrolls insetBottom from -480 towards 0 or -960).
		bounds.resetOffsets();
		bounds.resetInsets();
		bounds.setInsetRight(0);
		bounds.setInsetBottom(-480);
	}
	
	/**
	 * pressedHolder may be null; BitmapItem and DragItem then draw the normal frame while pressed.
	 */
	public Panel(String name, BitmapHolder bitmapHolder, BitmapHolder pressedHolder,
				 float x1, float y1, float x2, float y2) {
		super(name);
		frames = bitmapHolder;
		pressedFrames = pressedHolder;
		bounds.set(x1, y1, x2, y2);
	}

	@Override
	public Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		return super.handleTouch(event, scaleX, scaleY);
	}

	/**
	 * The listener goes into the inherited touchHandler field, and each call replaces the previous
	 * one.
	 */
	public final void setListener(TouchHandler listener) {
		touchHandler = listener;
	}
}
