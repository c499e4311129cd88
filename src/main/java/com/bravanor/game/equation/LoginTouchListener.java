/*
 * Opens the web login form when the settings screen's login button is released. Offline, it shows
 * the owner's toast. Online, it shows the web view, loads the form, installs a back-press handler
 * and registers a LoginCallback on Main.jsInterface, so the result arrives later through that
 * callback.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.makeone.Main;

final class LoginTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	// constructor
	LoginTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite widget, MotionEvent event, float scaleX, float scaleY) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			// A network type of -1 counts as no connection.
			if(GameManager.getInstance().getNetworkType() == -1) {
				this.owner.toastText = "login must connect network\n(cant connect network)";
				owner.useShortToastDelay();
				Main.messageHandler.post(owner.toastRunnable);
			} else {
				WebView webBrowser = Main.webView;
				Main.webViewWrapper.setVisibility(View.VISIBLE);
				webBrowser.loadUrl("https://server.example/app/loginForm.jsp");
				Main.instance.setBackHandler(new LoginWebLoadedListener(this));
				Main.jsInterface.setOnSignListener(new LoginCallback(this));
			}
		}
		
		return widget;
	}
}
