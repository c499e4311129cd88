/*
 * Toggles sound on finger-up, reading the state from the mute image. A muted screen is unmuted and
 * null is returned; otherwise the screen is muted and the sprite is returned.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class MuteButtonListener implements TouchHandler {
	final MenuButtonsScreen screen;

	MuteButtonListener(MenuButtonsScreen screen) {
		this.screen = screen;
	}

	@Override
	public final Node onTouch(Sprite source, MotionEvent event, float x, float y) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(screen.muteButtonImage.isMuted()) {
				screen.unmuteSound();
				source = null;
			} else {
				screen.muteSound();
			}
		}
		return source;
	}
}
