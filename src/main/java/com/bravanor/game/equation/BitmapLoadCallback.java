package com.bravanor.game.equation;

import android.graphics.Bitmap;

import com.bravanor.game.bitmap.BitmapSlot;
import com.bravanor.network.BitmapListener;

/**
 * Bitmap callback for the rank screen picture. If the decoded bitmap exists
 * and is non-empty, it is handed to the picture sprite; otherwise the bitmap
 * is recycled (when possible) and the sprite's slot is marked as not shared.
 */
final class BitmapLoadCallback implements BitmapListener {

    final RankScreen owner;

    BitmapLoadCallback(RankScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapLoaded(Bitmap result) {
        // Center mode is turned off on every callback, including the failure path, before the
        // bitmap is checked.
        owner.infoPicPanel.setCenterMode(false);
        // A bitmap counts as usable if either side is positive; null or 0×0 takes the else path.
        if (result != null && (result.getHeight() > 0 || result.getWidth() > 0)) {
            owner.infoPicPanel.getFrames().setBitmap(result);
        } else {
            if (result != null && !result.isRecycled())
                result.recycle();
            ((BitmapSlot) owner.infoPicPanel.getFrames()).setShared(false);
        }
    }
}
