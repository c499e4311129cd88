/*
 * Receives a loaded bitmap for the settings screen's info picture. It either installs the bitmap
 * in the picture's frames or releases an empty one, then hands the same argument to the owner
 * setter that matches currentMode.
 */
package com.bravanor.game.equation;

import android.graphics.Bitmap;

import com.bravanor.game.bitmap.BitmapSlot;
import com.bravanor.network.BitmapListener;

final class ResultBitmapCallback implements BitmapListener {
	final SettingsScreen owner;
	
	// constructor
	ResultBitmapCallback(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap picture) {
		owner.infoPic.setCenterMode(false);
		// A null bitmap, or one whose height and width are both 0 or less, is released: it is
		// recycled if still live, and the slot is marked not shared.
		if(picture == null || (picture.getHeight() <= 0 && picture.getWidth() <= 0)) {
			// recycle
			if(picture != null && picture.isRecycled() == false) {
				picture.recycle();
			}
			
			((BitmapSlot)this.owner.infoPic.getFrames()).setShared(false);
		} else {
			this.owner.infoPic.getFrames().setBitmap(picture);
		}
		
		// The setter receives the picture even when it was null or was just recycled. Any mode
		// other than these three skips this step.
		if(this.owner.currentMode == SettingsScreen.MODE_ITSC) {
			this.owner.setItscBitmap(picture);
		} else if(this.owner.currentMode == SettingsScreen.MODE_TWEET) {
			this.owner.setTweetBitmap(picture);
		} else if(this.owner.currentMode == SettingsScreen.MODE_FACEBOOK) {
			this.owner.setFacebookBitmap(picture);
		}
	}
}
