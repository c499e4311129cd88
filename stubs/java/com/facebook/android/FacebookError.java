package com.facebook.android;

/** Stand-in for the Facebook SDK's FacebookError, not the real SDK: an error the Graph answered. */
public class FacebookError extends Exception {
	public FacebookError(String message) {
		super(message);
	}
}
