/*
 * Handles a release on the settings screen's Facebook button. When offline it shows the owner's
 * toast with a network message. Otherwise it starts Facebook authorization with a fixed permission
 * list, and a LoginDialogListener passes the outcome to the owner's facebookSignInListener.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.social.auth.LoginDialogListener;
import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.makeone.Main;

final class FacebookLoginTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	FacebookLoginTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite widget, MotionEvent event, float scaleX, float scaleY) {
		// Only ACTION_UP acts. Other actions do nothing, and the widget is returned in every case.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			// A network type of -1 counts as offline, and no authorization is attempted.
			if(GameManager.getInstance().getNetworkType() == -1) {
				this.owner.toastText = "facebook login must connect network\n(cant connect network)";
				owner.useShortToastDelay();
				Main.messageHandler.post(owner.toastRunnable);
			} else {
				LoginDialogListener listener = new LoginDialogListener();
				// The dialog listener forwards the outcome to the owner's facebookSignInListener.
				listener.setListener(this.owner.facebookSignInListener);
				Main.facebook.authorize(Main.instance, new String[]{"user_about_me", "user_photos", "email", "publish_stream", "offline_access"}, listener);
			}
		}
		
		return widget;
	}
}
