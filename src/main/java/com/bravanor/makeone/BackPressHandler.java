/*
 * Main.onBackPressed calls this instead of the default back action while a handler is set.
 */
package com.bravanor.makeone;

/**
 * Takes the back key while it is set on Main.
 */
public interface BackPressHandler {
	void onBackPressed();
}
