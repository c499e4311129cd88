/*
 * Holds the menu_setting1 image, plus menu_setting2 in dual mode. setDualSetting switches the flag
 * and reloads at once, giving a count of 2 when dual and 1 otherwise. A fresh instance created
 * after clearInstance starts with dualSetting false.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class SettingBitmaps extends BitmapHolder {
	private static SettingBitmaps instance = null;
	
	private boolean dualSetting = false;
	
	private SettingBitmaps() {
	}
	
	public static SettingBitmaps getInstance() {
		if (instance == null) {
			instance = new SettingBitmaps();
		}
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	public final void setDualSetting(boolean dual) {
		dualSetting = dual;
		loadBitmaps();
	}
	
	@Override
	public final void loadBitmaps() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			// Sizing the array from the flag keeps getCount and the valid indexes in step with
			// setDualSetting.
			if (dualSetting) {
				bitmaps = new Bitmap[2];
			}
			else {
				bitmaps = new Bitmap[1];
			}
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_setting1, options);
			if (dualSetting) {
				bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.menu_setting2, options);
			}
		}
	}
	
	public final boolean isDualSetting() {
		return dualSetting;
	}
}
