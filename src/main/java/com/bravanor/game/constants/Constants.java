package com.bravanor.game.constants;

/**
 * The Class Constants.
 */
public final class Constants {
	
	/** The label. */
	public static String label = "a1";
}
