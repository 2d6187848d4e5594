/*
 * Static logging helpers over android.util.Log, all with the tag PWB_200_SDK. Each one first
 * checks Constants.DEBUG_LOG, then puts caller() in front of the message; caller() reads the stack
 * to name the code that logged.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.util.Log;

/**
 * SDK logger. Each line starts with the calling class, method and line; nothing is logged unless
 * Constants.DEBUG_LOG is set.
 */
class L {
	private static final String TAG = "PWB_200_SDK";

	/**
	 * Logs only the caller's position.
	 */
	public static void d() {
		if (Constants.DEBUG_LOG) Log.d(TAG, caller());
	}

	/**
	 * Any value is logged through its toString, so a byte or an int is boxed first.
	 */
	public static void d(Object message) {
		if (Constants.DEBUG_LOG) Log.d(TAG, caller() + " " + message);
	}

	public static void e() {
		if (Constants.DEBUG_LOG) Log.e(TAG, caller());
	}

	public static void e(Object message) {
		if (Constants.DEBUG_LOG) Log.e(TAG, caller() + " " + message);
	}

	/**
	 * Takes a String only, unlike d and e.
	 */
	public static void i(String message) {
		if (Constants.DEBUG_LOG) Log.i(TAG, caller() + " " + message);
	}

	public static void w(String message) {
		if (Constants.DEBUG_LOG) Log.w(TAG, caller() + " " + message);
	}

	/**
	 * Index 0 is this method and 1 the logging method, so 2 is the code that logged.
	 */
	private static String caller() {
		// Must be called straight from a logging method, because any extra call in between shifts
		// the index to the wrong frame.
		StackTraceElement element = new Throwable().getStackTrace()[2];
		String className = element.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName()
				+ "(" + element.getLineNumber() + ")";
	}
}
