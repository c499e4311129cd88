/*
 * Receives the image picked through Main.instance and puts it straight into the frames of the info
 * picture on the settings screen that started the pick.
 */
package com.bravanor.game.equation;

import android.graphics.Bitmap;

import com.bravanor.bridge.photo.PhotoPickListener;

final class ResultCaptureCallback implements PhotoPickListener {
	final ResultCaptureTouchListener captureOwner;
	
	// contructor
	ResultCaptureCallback(ResultCaptureTouchListener captureOwner) {
		this.captureOwner = captureOwner;
	}
	
	@Override
	public final void onPhotoPicked(Bitmap picture) {
		this.captureOwner.owner.infoPic.getFrames().setBitmap(picture);
	}
}
