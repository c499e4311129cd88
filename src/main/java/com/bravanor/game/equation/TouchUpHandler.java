/*
 * Scene touch handler on the result panel. On finger lift with a positive score, it takes one of
 * three paths. It shows a no-network toast, posts to Facebook at once when already linked, or
 * opens the login dialog, whose FacebookLoginCallback retries the post after login. It returns the
 * touched sprite in every case.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.makeone.Main;
import com.social.auth.LoginDialogListener;

final class TouchUpHandler implements TouchHandler {

	final GameResultPanel owner;
	
	TouchUpHandler(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final Node onTouch(Sprite sprite, MotionEvent event, float x, float y) {
		// Acts only on ACTION_UP and only when the score is positive; a zero or negative score
		// ignores the tap.
		if((event.getAction() == MotionEvent.ACTION_UP) && (this.owner.score > 0)) {
			boolean isNetworkOk = true;
			// A null GameManager skips the check and counts as online. Only network type -1 counts
			// as offline.
			if(GameManager.getInstance() != null) {
				if(GameManager.getInstance().getNetworkType() == -1)
					isNetworkOk = false;
			}
			
			if(!isNetworkOk) {
				Main.messageHandler.post(new NetworkErrorRetryToast(this));
			} else {
				if(Main.facebookLinked) {
					GameResultPanel.postToFacebook(this.owner);
				} else {
					LoginDialogListener loginCallback = new LoginDialogListener();
					loginCallback.setListener(new FacebookLoginCallback(this));
					// FacebookLoginCallback posts through LoginRetryTask only if
					// Main.facebookLinked is true when it fires.
					Main.facebook.authorize(Main.instance, new String[]{"user_about_me", "user_photos", "email", "publish_stream", "offline_access"}, loginCallback);
				}
			}
		}
		return sprite;
	}
	
}
