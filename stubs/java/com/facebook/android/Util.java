package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Util, not the real SDK: reads a Graph answer. */
public final class Util {
	/** The answer as JSON; a Graph "error" object becomes a FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		// The SDK also maps a bare "false" to a FacebookError and "true" to an object; here both
		// throw JSONException.
		if(json.has("error")) throw new FacebookError(json.getJSONObject("error").optString("message"));
		return json;
	}
}
