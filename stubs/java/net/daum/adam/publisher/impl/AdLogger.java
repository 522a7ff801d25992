package net.daum.adam.publisher.impl;

import android.util.Log;

/**
 * Stand-in for the Ad@m library's logger: writes to the Android debug log.
 */
public final class AdLogger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String tag, String message, Throwable error) {
		Log.d(tag, message, error);
	}
}
