/*
 * Holds DEBUG_LOG, set once at class load: true only when BuildConfig.DEPLOY_PHASE is Debug,
 * otherwise false.
 */
package com.alronor.wearable.band.sdk.core;

import com.alronor.wearable.band.sdk.BuildConfig;

class Constants {

    public static boolean DEBUG_LOG = initDebug();
    
	private static boolean initDebug() {
		
		switch(BuildConfig.DEPLOY_PHASE) {
		case Debug:
			return true;
		case Release:
			return false;
		default:
			return false;
		}
	}
}
