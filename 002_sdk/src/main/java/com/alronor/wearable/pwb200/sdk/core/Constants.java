/*
 * Computes DEBUG_LOG once, when the class loads: true only for the Debug deploy phase, false for
 * Release or any other.
 */
package com.alronor.wearable.pwb200.sdk.core;

import com.alronor.wearable.pwb200.sdk.Config;

class Constants {

	public static boolean DEBUG_LOG = isDebugBuild();

	private static boolean isDebugBuild() {
		switch (Config.deployPhase) {
		case Debug:
			return true;
		case Release:
			return false;
		default:
			return false;
		}
	}
}
