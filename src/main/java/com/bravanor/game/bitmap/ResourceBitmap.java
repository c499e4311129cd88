/*
 * Holder, not a singleton, that decodes one bitmap on first access from the drawable id given at
 * construction, unscaled and preferring ARGB_4444.
 */
package com.bravanor.game.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ResourceBitmap extends BitmapHolder {
	private int resourceId;
	
	public ResourceBitmap(int id) {
		resourceId = id;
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
			
			// Each reload decodes the resource again instead of reusing the earlier bitmap.
			bitmaps[0] = BitmapFactory.decodeResource(resources, resourceId, options);
		}
	}
}
