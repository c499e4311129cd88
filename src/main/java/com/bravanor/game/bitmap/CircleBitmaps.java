/*
 * Lazily created singleton that decodes one bitmap from the menu_step_circle drawable, unscaled
 * and preferring ARGB_4444.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class CircleBitmaps extends BitmapHolder {
	private static CircleBitmaps instance = null;
	
	private CircleBitmaps() {
	}
	
	public static CircleBitmaps getInstance() {
		if (instance == null) {
			instance = new CircleBitmaps();
		}
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	@Override
	public final void loadBitmaps() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			bitmaps = new Bitmap[1];
		
			// With inScaled false, the bitmap keeps the image's pixel size instead of being scaled
			// to screen density. ARGB_4444 is only a preferred 16-bit format.
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_step_circle, options);
		}
	}
}
