/*
 * On release, asks the settings screen to show the Facebook login, unless it is already in
 * MODE_FACEBOOK. In that mode, as with any non-release action, the tap does nothing except return
 * the sprite.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ResultRetryTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	// constructor
	ResultRetryTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(owner.currentMode != SettingsScreen.MODE_FACEBOOK) {
				owner.showFacebookLogin();
			}
		}
		
		return sprite;
	}
}
