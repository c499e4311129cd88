/*
 * Lazily created singleton holding one bitmap from the menu_step_circle_check drawable, decoded
 * unscaled in ARGB_4444. clearInstance drops the singleton, so the next getInstance builds a new,
 * unloaded holder.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class CheckCircleBitmaps extends BitmapHolder {
	private static CheckCircleBitmaps instance = null;
	
	private CheckCircleBitmaps() {
	}
	
	public static CheckCircleBitmaps getInstance() {
		if (instance == null) {
			instance = new CheckCircleBitmaps();
		}
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	@Override
	public final void loadBitmaps() {
		// An empty array stands in on the first load because synchronizing on a null reference
		// throws NullPointerException.
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			bitmaps = new Bitmap[1];
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_step_circle_check, options);
		}
	}
}
