/*
 * Lazily created singleton holding one unscaled ARGB_4444 bitmap from the menu_step drawable;
 * clearInstance lets the next getInstance start an unloaded holder.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class StepBitmaps extends BitmapHolder {
	private static StepBitmaps instance = null;
	
	private StepBitmaps() {
	}
	
	public static StepBitmaps getInstance() {
		if (instance == null) {
			instance = new StepBitmaps();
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
			// Every load creates a one-slot array, so getCount is always 1 and index 0 is the only
			// valid index.
			bitmaps = new Bitmap[1];
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_step, options);
		}
	}
}
