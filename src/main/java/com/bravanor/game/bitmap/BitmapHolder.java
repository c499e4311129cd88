/*
 * Base for bitmap arrays that fill lazily: each accessor calls the subclass's loadBitmaps while
 * the array is null. The first getBitmap, setBitmap or getCount therefore triggers decoding, and
 * release makes the next access reload.
 */
package com.bravanor.game.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.game.GameManager;

public abstract class BitmapHolder {
	protected Resources resources = null;
	protected Bitmap[] bitmaps = null;
	protected BitmapFactory.Options options = null;
	
	protected BitmapHolder() {
		// Resources stay null when no GameManager instance exists.
		if (GameManager.getInstance() != null) {
			resources = GameManager.getInstance().getResources();
		}
		
		options = new BitmapFactory.Options();
	}
	
	public Bitmap getBitmap(int index) {
		if (bitmaps == null) {
			loadBitmaps();
		}
		
		// Indexes out of range, including negative ones, yield null instead of throwing.
		return index < bitmaps.length && index >= 0 ? bitmaps[index] : null;
	}
	
	public void setBitmap(Bitmap value) {
		if (bitmaps == null) {
			loadBitmaps();
		}
		
		if (bitmaps.length > 0) {
			bitmaps[0] = value;
		}
	}
	
	public int getCount() {
		if (bitmaps == null) {
			loadBitmaps();
		}
		return bitmaps.length;
	}

	public abstract void loadBitmaps();
	
	public void release() {
		bitmaps = null;
	}
}
