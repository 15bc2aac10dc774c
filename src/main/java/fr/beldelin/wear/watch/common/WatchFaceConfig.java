/*
 * Holds constants shared by the digital watch face. These are the preference keys under which its
 * three colors, four corner shortcuts, round date flag and three widget slots are stored. It also
 * holds three string fragments that the phone config activity joins, in field order, into its
 * in-app purchase key.
 */
package fr.beldelin.wear.watch.common;

public class WatchFaceConfig {

	// Preferences keys.
	public static final String KEY_BACKGROUND_COLOR = "BACKGROUND_COLOR";
	public static final String KEY_BORDER_COLOR = "BORDER_COLOR";
	public static final String KEY_TEXT_COLOR = "TEXT_COLOR";
	/**
	 * The four shortcut keys each hold one corner's choice; the config activity binds each one
	 * with its own default.
	 */
	public static final String KEY_SHORTCUT_TLEFT = "SHORTCUT_TLEFT";
	public static final String KEY_SHORTCUT_TRIGHT = "SHORTCUT_TRIGHT";
	public static final String KEY_SHORTCUT_BLEFT = "SHORTCUT_BLEFT";
	public static final String KEY_SHORTCUT_BRIGHT = "SHORTCUT_BRIGHT";
	public static final String KEY_ROUND_DATE = "ROUND_DATE";
	public static final String KEY_WIDGET_LEFT = "WIDGET_LEFT";
	public static final String KEY_WIDGET_RIGHT = "WIDGET_RIGHT";
	public static final String KEY_WIDGET_CENTER = "WIDGET_CENTER";

	/**
	 * getInAppPurchasePublicKey concatenates these as 1 + 2 + 3, so any text moved between the
	 * three fields must keep the joined string identical.
	 */
	public static String base64EncodedPublicKey1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp0GcamQWCwrWgzSLwtqNdDQZH7YMehs9PFM/SDm4iKY4sX" +
			"/" +
			"6D5NxchB/EO";
	public static String base64EncodedPublicKey2 = "e0MxSugc7IHwzIQ2VCSpe8xtxSsyHRmpHOnstl1eCKARXE8Ex19t2FhdTnwIwV1VjCqU+1" +
			"IjvpWNa9rAY4LGZFcJwK6eLeR5w6hMVqq4NQSfhq92GiMQRCJlK0dhvyenA5Bz/u0C+II6N7/JMX5VHPUOZt+H2AkZCXT" +
			"Cgx0C+SXix";
	public static String base64EncodedPublicKey3 = "hlnff1tpnuwX9BPLuPGUnNmgR0tfdM40ur6+flzXEwFGRA7iMF02EZkdTLpUBqxlRKC0LJ7oGm" +
			"M22YlYVegI8zH7oUhTWVG6vcjzOaSo6no18jwIDAQAB";
}
