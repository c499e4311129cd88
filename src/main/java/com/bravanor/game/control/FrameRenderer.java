package com.bravanor.game.control;

import android.graphics.Color;

/**
 * The Class FrameRenderer.
 */
final class FrameRenderer implements Ticker {
	final ViewControler view;

	/**
	 * Instantiates a new frame renderer.
	 *
	 * @param view
	 *            the view to draw into
	 */
	FrameRenderer(ViewControler view) {
		this.view = view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.control.Ticker#tick()
	 */
	@Override
	public final void tick() {
		synchronized (view.holder) {
			view.canvas = null;

			try {
				// lockCanvas returns null while the surface is unavailable, and the frame is then
				// skipped.
				view.canvas = view.holder.lockCanvas(null);
				if (view.canvas != null) {
					// Scales so the scene draws in design units. The white fill clears the
					// previous frame.
					view.canvas.scale(view.scaleX, view.scaleY);
					view.canvas.drawColor(Color.WHITE);
					// The surface may come before setRootGroup: the frame then stays blank.
					if (view.rootGroup != null) {
						synchronized (view.rootGroup) {
							if (view.rootGroup.getChildCount() > 0) {
								view.rootGroup.draw(view.canvas, view.paint);
							}
						}
					}
				}
			} finally {
				// Posting in finally releases the canvas even if drawing throws.
				if (view.canvas != null) {
					view.holder.unlockCanvasAndPost(view.canvas);
				}
			}
		}
	}
}
