/*
 * An eagerly created singleton whose create method returns a new, independent PWB_200_SDKManager,
 * with its own Bluetooth managers and handler, on every call.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.PWB_200_Client;

public class PWB_200_ClientManager {
	private static PWB_200_ClientManager instance = new PWB_200_ClientManager();

	private PWB_200_ClientManager() {
	}

	public static synchronized PWB_200_ClientManager getInstance() {
		return instance;
	}

	public PWB_200_Client create(Context context, UserProfile userProfile) {
		return new PWB_200_SDKManager(context, userProfile);
	}

}
