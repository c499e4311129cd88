/*
 * Receives a dragged item's rectangle while it moves and when dropped.
 */
package com.bravanor.game.f.ui;

import android.graphics.Rect;

public interface BoundsListener {
	//获取边界
	public abstract void onBounds(Rect rect);
	//拖动事件
	public abstract void onDrop(DragItem dragItem, Rect rect);
}
