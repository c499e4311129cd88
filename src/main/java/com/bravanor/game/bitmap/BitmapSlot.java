/*
 * Holds one settable bitmap and a fallback that is returned while the slot is empty or recycled.
 * In shared mode it serves the ProgressBitmaps images instead. setShared empties the slot, and a
 * later setBitmap followed by getCount puts it back on its own single bitmap.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;

public final class BitmapSlot extends BitmapHolder {
	private Bitmap value  = null;
	private Bitmap fallback = null;
	
	/**
	 * When false, setBitmap, setShared and release leave the old bitmaps unrecycled.
	 */
	private boolean ownsBitmaps = true;
	private boolean shared = false;
	
	public BitmapSlot(Bitmap fallback, boolean ownsBitmaps) {
		this.fallback = fallback;
		this.ownsBitmaps = ownsBitmaps;
	}
	
	@Override
	public final Bitmap getBitmap(int index) {
		
		if (bitmaps == null) {
			loadBitmaps();
		}
		
		if (shared) {
			if (index < ProgressBitmaps.getInstance().getCount() && index >= 0) {
				return ProgressBitmaps.getInstance().getBitmap(index);
			}
			
		}
		else if (index < bitmaps.length && index >= 0) {
			// If index 0 is null or recycled, the fallback is returned; this class never recycles
			// the fallback.
			return (bitmaps[index] != null && !bitmaps[index].isRecycled()) ? bitmaps[index] : fallback;
		}

		return null;
	}
	
	@Override
	public final void setBitmap(Bitmap bitmap) {
		value = bitmap;
		
		if (bitmaps == null) {
			loadBitmaps();
		}
		
		if (bitmaps.length > 0) {
			// Recycles whatever slot 0 currently holds, but only when this slot owns its bitmaps.
			if (bitmaps[0] != null && ownsBitmaps && !bitmaps[0].isRecycled()) {
				bitmaps[0].recycle();
			}
			bitmaps[0] = value;
		}
	}
	
	public final void setShared(boolean shared) {
		if (bitmaps == null) {
			loadBitmaps();
		}
		for (int i = 0; i < bitmaps.length; i++) {
			if (ownsBitmaps && bitmaps[i] != null && !bitmaps[i].isRecycled()) {
				bitmaps[i].recycle();
			}
			bitmaps[i] = null;
		}
		
		this.shared = shared;
	}
	
	@Override
	public final int getCount() {
		if (bitmaps == null) {
			loadBitmaps();
		}
		
		// Example: setShared(true), then setBitmap(b) fills slot 0, so this call clears shared and
		// returns 1 instead of the ProgressBitmaps count of 8.
		if (shared && bitmaps != null && bitmaps.length > 0 && bitmaps[0] != null) {
			shared = false;
		}
		
		return shared ? ProgressBitmaps.getInstance().getCount() : bitmaps.length;
	}

	@Override
	public final void loadBitmaps() {
		// Existing entries are recycled here without checking ownsBitmaps. This class's accessors
		// call this method only when the array is null, so their lazy path recycles nothing.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
					bitmaps[i].recycle();
				}
			}
		}
		else {
			bitmaps = new Bitmap[0];
		}
		
		synchronized (bitmaps) {
			bitmaps = new Bitmap[1];
			bitmaps[0] = value;
		}
	}
	
	@Override
	public final void release() {
		bitmaps = null;
		
		if (ownsBitmaps && value != null && !value.isRecycled()) {
			value.recycle();
		}
	}
}
