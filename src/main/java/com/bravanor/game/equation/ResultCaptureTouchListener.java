/*
 * On release, starts an image pick for the info picture only when the settings screen is in
 * MODE_ITSC. The picked bitmap arrives later through ResultCaptureCallback.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.makeone.Main;

final class ResultCaptureTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	// constructor
	ResultCaptureTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite widget, MotionEvent event, float scaleX, float scaleY) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			// In any other mode the tap is ignored, but the widget is still returned.
			if(this.owner.currentMode == SettingsScreen.MODE_ITSC) {
				Main.instance.setPhotoPickListener(new ResultCaptureCallback(this));
				Main.instance.pickImage();
			}
		}
		
		return widget;
	}
}
