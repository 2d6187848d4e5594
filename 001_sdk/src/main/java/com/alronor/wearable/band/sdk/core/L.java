/*
 * Writes debug lines to android.util.Log under one fixed tag, but only when Constants.DEBUG_LOG is
 * set. Each line starts with the caller's class and method, found by walking the current stack.
 * The level methods differ only in the Log call they use.
 */
package com.alronor.wearable.band.sdk.core;

import android.util.Log;

/**
 * SDK log. Every call goes to android.util.Log only when Constants.DEBUG_LOG is set, tagged with
 * the calling class and method.
 */
public class L {
	private static final String TAG = "BandSDK";

	public static void d() {
		if (Constants.DEBUG_LOG) Log.d(TAG, caller());
	}

	public static void d(Object msg) {
		if (Constants.DEBUG_LOG) Log.d(TAG, caller() + " " + msg);
	}

	public static void e() {
		if (Constants.DEBUG_LOG) Log.e(TAG, caller());
	}

	public static void e(Object msg) {
		if (Constants.DEBUG_LOG) Log.e(TAG, caller() + " " + msg);
	}

	public static void i(String msg) {
		if (Constants.DEBUG_LOG) Log.i(TAG, caller() + " " + msg);
	}

	/**
	 * Logs the stack of the calling thread, to show who made the call.
	 */
	public static void printStackTrace() {
		// The Throwable carries the caller string as its message, so the logged trace begins with
		// the class and method that asked for it.
		if (Constants.DEBUG_LOG) Log.d(TAG, Log.getStackTraceString(new Throwable(caller())));
	}

	/**
	 * Class and method of the code that called L. Index 2 skips caller() itself and the L method.
	 */
	private static String caller() {
		StackTraceElement element = new Throwable().getStackTrace()[2];
		String className = element.getClassName();
		// getClassName gives the binary name, so a nested class keeps its $ part: com.a.Foo with
		// method bar gives Foo.bar. A name with no dot gives lastIndexOf -1, so the whole name is
		// kept.
		return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName();
	}
}
