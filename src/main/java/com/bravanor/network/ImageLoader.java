/*
 * Each load starts a new thread that downloads and decodes the picture, then posts the delivery to
 * Main.messageHandler. A generation number, raised by clear, marks deliveries of older loads so
 * they are dropped instead of delivered.
 */
package com.bravanor.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravanor.makeone.Main;

/**
 * Loads pictures from the network on a thread of their own and hands each to its listener on the
 * UI thread: the picture, or null when it could not be had.
 */
public final class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	/** Raised by clear(): a load asked for before it is not delivered. */
	private int generation = 0;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public synchronized void load(final String url, final BitmapListener listener) {
		final int asked = generation;
		new Thread(new Runnable() {
			public void run() {
				byte[] data = HttpClient.download(url);
				final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				Main.messageHandler.post(new Runnable() {
					public void run() {
						deliver(asked, bitmap, listener);
					}
				});
			}
		}).start();
	}

	private synchronized void deliver(int asked, Bitmap bitmap, BitmapListener listener) {
		// For example, a load made at generation 0 followed by clear() makes the generation 1, so
		// the picture arrives stale and is recycled at once.
		if(asked == generation) {
			listener.onBitmapLoaded(bitmap);
		} else if(bitmap != null) {
			bitmap.recycle();
		}
	}

	/** Drops the loads still under way: their listeners are not called. */
	public synchronized void clear() {
		generation++;
	}
}
