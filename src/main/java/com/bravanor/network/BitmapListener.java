/*
 * Callback interface handing a loaded Bitmap to whoever implements it.
 */
package com.bravanor.network;

import android.graphics.Bitmap;

public interface BitmapListener {
	void onBitmapLoaded(Bitmap bitmap);
}
