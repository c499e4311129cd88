/*
 * WebBridge calls these on the UI thread to pass on what the sign-in pages report, each time after
 * the web view has been hidden.
 */
package com.bravanor.bridge.web;

/**
 * What the game's sign-in pages report through the JavaScript bridge.
 */
public interface SignListener {
	void onAccept(String result);

	void onCancel();

	void onComplete(String siteDomain);

	void onDismiss();
}
