/*
 * Holds the game menu images in one of two layouts: collapsed with one bitmap, or expanded with
 * three. setExpanded stores the flag and reloads at once, so getCount goes from 1 to 3 right after
 * setExpanded(true). clearInstance discards the flag along with the holder.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class GameMenuBitmaps extends BitmapHolder {
	private static GameMenuBitmaps instance = null;
	
	private boolean expanded = false;
	
	private GameMenuBitmaps() {
	}
	
	public static GameMenuBitmaps getInstance() {
		if (instance == null) {
			instance = new GameMenuBitmaps();
		}
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	public final void setExpanded(boolean expand) {
		expanded = expand;
		loadBitmaps();
	}
	
	@Override
	public final void loadBitmaps() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			if (expanded) {
				bitmaps = new Bitmap[3];
			}
			else {
				bitmaps = new Bitmap[1];
			}
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			// Slot 0 is decoded in both layouts; slots 1 and 2 only when expanded.
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_game1, options);
			if (expanded) {
				bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.menu_game2, options);
				bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.menu_game3, options);
			}
		}
	}
	
	public final boolean isExpanded() {
		return expanded;
	}
}
