package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * Reacts to the release of a touch only. It returns the touched sprite whatever the action.
 */
final class ResultRetryTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	// constructor
	ResultRetryTouchListener(SettingsScreen param1) {
		this.owner = param1;
	}
	
	@Override
	public final Node onTouch(Sprite widget1, MotionEvent param1, float param2, float param3) {
		if(param1.getAction() == MotionEvent.ACTION_UP) {
			// Opens the Facebook login only when that mode is not already active.
			if(owner.currentMode != SettingsScreen.MODE_FACEBOOK) {
				owner.showFacebookLogin();
			}
		}
		
		return widget1;
	}
}
