/*
 * Lazily created singleton that decodes the eight drawables progress1 to progress8 into indexes 0
 * to 7; BitmapSlot reads from it in shared mode. It has no clearInstance, so the instance is kept.
 * release only clears its array, and the next access decodes all eight again.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class ProgressBitmaps extends BitmapHolder {
	private static ProgressBitmaps instance = null;
	
	private ProgressBitmaps() {
	}
	
	public static ProgressBitmaps getInstance() {
		if (instance == null) {
			instance = new ProgressBitmaps();
		}
		return instance;
	}
	
	@Override
	public final void loadBitmaps() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			// The array always has eight slots, so getCount is 8 once loaded.
			bitmaps = new Bitmap[8];
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.progress1, options);
			bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.progress2, options);
			bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.progress3, options);
			bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.progress4, options);
			bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.progress5, options);
			bitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.progress6, options);
			bitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.progress7, options);
			bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.progress8, options);
		}
	}
}
