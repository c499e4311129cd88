/*
 * Passes calls from JavaScript in the web view on to the game. Each bridge method posts its work
 * to Main.messageHandler. That work first hides the web view and frees the back key, then stores
 * what the page reported in the shared preferences and on Main, and last tells whichever listener
 * is registered. accept and complete store the game account id, twitterAuthorized stores and
 * applies the token pair, and cancel and dismiss only close the page. Each setter replaces the
 * listener held in its field, and a null listener is skipped.
 */
package com.bravanor.bridge.web;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.bravanor.makeone.Main;

import twitter4j.auth.AccessToken;

/**
 * The object that the server's pages (signIn.jsp, loginForm.jsp, twitterAuth.jsp) call as
 * "makeone". Each call closes the web view where the page is done and hands the outcome to the
 * listener set, on the UI thread.
 */
public final class WebBridge {
	private SignListener signListener;
	private TwitterAuthListener twitterAuthListener;

	public void setOnSignListener(SignListener listener) {
		signListener = listener;
	}

	public void setOnTwitterAuthFinished(TwitterAuthListener listener) {
		twitterAuthListener = listener;
	}

	@JavascriptInterface
	public void accept(final String id) {
		// JavaScript interface methods are not called on the UI thread, so views and listeners are
		// only touched inside the posted runnable.
		Main.messageHandler.post(new Runnable() {
			public void run() {
				// Closing comes first, so a listener that opens the web view again keeps it open.
				closePage();
				keepAccount(id);
				if(signListener != null) signListener.onAccept(id);
			}
		});
	}

	@JavascriptInterface
	public void cancel() {
		Main.messageHandler.post(new Runnable() {
			public void run() {
				closePage();
				if(signListener != null) signListener.onCancel();
			}
		});
	}

	@JavascriptInterface
	public void complete(final String id) {
		Main.messageHandler.post(new Runnable() {
			public void run() {
				closePage();
				keepAccount(id);
				if(signListener != null) signListener.onComplete(id);
			}
		});
	}

	@JavascriptInterface
	public void dismiss() {
		Main.messageHandler.post(new Runnable() {
			public void run() {
				closePage();
				if(signListener != null) signListener.onDismiss();
			}
		});
	}

	/** The auth page hands over the access token; it is kept where logout clears it. */
	@JavascriptInterface
	public void twitterAuthorized(final String token, final String tokenSecret) {
		Main.messageHandler.post(new Runnable() {
			public void run() {
				closePage();
				// Main.onCreate reads these two keys back into Main.twitter at the next start.
				Main.prefsEditor.putString("b4", token);
				Main.prefsEditor.putString("b5", tokenSecret);
				Main.prefsEditor.commit();
				Main.twitter.setOAuthAccessToken(new AccessToken(token, tokenSecret));
				if(twitterAuthListener != null) twitterAuthListener.onAuthorized();
			}
		});
	}

	/** The page reports the game account (signIn.jsp by accept, loginForm.jsp by complete); it is kept where logout clears it. */
	private static void keepAccount(String id) {
		Main.itscLinked = true;
		Main.prefsEditor.putBoolean("a6", true);
		Main.prefsEditor.putString("a7", id);
		Main.prefsEditor.commit();
	}

	private static void closePage() {
		Main.webViewWrapper.setVisibility(View.GONE);
		Main.instance.setBackHandler(null);
	}
}
