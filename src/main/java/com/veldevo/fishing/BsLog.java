/*
 * Wraps android.util.Log info, error and debug calls; isEnable only reports the constant flag, and
 * the three wrappers log whether or not it is set.
 */
package com.veldevo.fishing;

import android.util.Log;

/**
 * Debug log switch and wrappers over android.util.Log.
 */
public class BsLog {
	private static final boolean ENABLE = true;

	public static boolean isEnable() {
		return ENABLE;
	}

	public static void logi(String tag, String message) {
		Log.i(tag, message);
	}

	public static void loge(String tag, String message) {
		Log.e(tag, message);
	}

	public static void logd(String tag, String message) {
		Log.d(tag, message);
	}
}
