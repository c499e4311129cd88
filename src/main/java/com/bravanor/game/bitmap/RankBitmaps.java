/*
 * Holds the rank menu images: one bitmap normally, two in dual mode. setDualRank stores the flag
 * and reloads immediately, so the count matches the flag. clearInstance discards the holder, and
 * the next instance starts with dualRank false.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.R;

public final class RankBitmaps extends BitmapHolder {
	private static RankBitmaps instance = null;
	
	private boolean dualRank = false;
	
	private RankBitmaps() {
	}
	
	public static RankBitmaps getInstance() {
		if (instance == null) {
			instance = new RankBitmaps();
		}
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	public final void setDualRank(boolean dual) {
		dualRank = dual;
		loadBitmaps();
	}
	
	@Override
	public final void loadBitmaps() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			if (dualRank) {
				bitmaps = new Bitmap[2];
			}
			else {
				bitmaps = new Bitmap[1];
			}
		
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			
			// Index 0 always gets menu_rank1; menu_rank2 is decoded into index 1 only in dual
			// mode.
			bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.menu_rank1, options);
			if (dualRank) {
				bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.menu_rank2, options);
			}
		}
	}
	
	public final boolean isDualRank() {
		return dualRank;
	}
}
