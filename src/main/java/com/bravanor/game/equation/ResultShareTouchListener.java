/*
 * Calls the settings screen's startLogout on each release of the touched widget. Other touch
 * actions do nothing, and the widget is returned in every case.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ResultShareTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	// constructor
	ResultShareTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite widget, MotionEvent event, float scaleX, float scaleY) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			owner.startLogout();
		}
		
		return widget;
	}
}
