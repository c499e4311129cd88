package com.a.a.a;

import android.os.Bundle;

import com.bravanor.makeone.Main;
import com.facebook.android.Util;

/**
 * Stand-in for the obfuscated Facebook helper library's request runner, not the real library:
 * sends a Graph request with the app's session (Main.facebook) and tells the listener when the
 * answer holds no error.
 */
public final class b {
	public static void a(String graphPath, Bundle params, String httpMethod, e listener) {
		try {
			Util.parseJson(Main.facebook.request(graphPath, params, httpMethod));
			listener.a();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
