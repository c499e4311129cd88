/*
 * Main.onActivityResult calls this once, with the decoded picture, after a gallery pick has
 * succeeded.
 */
package com.bravanor.bridge.photo;

import android.graphics.Bitmap;

/**
 * Gets the image that the picker returned.
 */
public interface PhotoPickListener {
	void onPhotoPicked(Bitmap picture);
}
