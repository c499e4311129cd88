/*
 * Opens the web Twitter authorization page when the settings screen's Twitter button is released.
 * Offline, it shows the owner's toast. Online, it shows the web view, loads the page, installs a
 * back-press handler and registers a TwitterAuthCallback on Main.jsInterface.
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

final class TwitterLoginTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	TwitterLoginTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite widget, MotionEvent event, float scaleX, float scaleY) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			// A network type of -1 counts as no connection, and no page is loaded.
			if(GameManager.getInstance().getNetworkType() == -1) {
				this.owner.toastText = "twitter login must connect network\n(cant connect network)";
				owner.useShortToastDelay();
				Main.messageHandler.post(owner.toastRunnable);
			} else {
				WebView webBrowser = Main.webView;
				Main.webViewWrapper.setVisibility(View.VISIBLE);
				webBrowser.loadUrl("https://server.example/app/twitterAuth.jsp");
				Main.instance.setBackHandler(new TwitterLoginWebLoadedListener(this));
				// Uses setOnTwitterAuthFinished rather than the sign listener that the other web
				// logins register.
				Main.jsInterface.setOnTwitterAuthFinished(new TwitterAuthCallback(this));
			}
		}
		
		return widget;
	}
}
