/*
 * WebBridge calls this on the UI thread once the token pair has been saved and set on
 * Main.twitter.
 */
package com.bravanor.bridge.web;

/**
 * Told when the Twitter auth page has handed over the access token.
 */
public interface TwitterAuthListener {
	void onAuthorized();
}
