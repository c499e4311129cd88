/*
 * Holds a single sound-menu icon whose image depends on the mute flag. setMuted stores the flag
 * and reloads, so index 0 switches between menu_sound_mute and menu_sound, and the count stays 1
 * in both states.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class SoundBitmaps extends BitmapHolder {
	private static SoundBitmaps instance = null;
	
	private boolean muted = false;
	
	private SoundBitmaps() {
	}
	
	public static SoundBitmaps getInstance() {
		if (instance == null) {
			instance = new SoundBitmaps();
		}
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	public final void setMuted(boolean mute) {
		muted = mute;
		loadBitmaps();
	}
	
	@Override
	public final void loadBitmaps() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			bitmaps = new Bitmap[1];
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			// Each load runs exactly one decode; the previous icon is not recycled here, only
			// dropped along with the old array.
			if (muted) {
				bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_sound_mute, options);
			}
			else {
				bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_sound, options);
			}
		}
	}
	
	public final boolean isMuted() {
		return muted;
	}
}
