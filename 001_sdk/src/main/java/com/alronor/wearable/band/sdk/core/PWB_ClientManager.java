/*
 * An eagerly created singleton that builds clients. Each create call returns a new PWB_SDKManager,
 * so separate callers never share one client.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.PWB_Client;

public class PWB_ClientManager {
    private static PWB_ClientManager mInstance = new PWB_ClientManager();
    private PWB_ClientManager(){}
    /**
     * Each call logs the instance before returning it.
     */
    public static synchronized PWB_ClientManager  getInstance(){
        L.e("mInstance = " + mInstance);
        return mInstance;
    }
    public PWB_Client create(Context context, UserProfile userProfile, BandUUID bandUUID){
        return new PWB_SDKManager(context, userProfile, bandUUID);
    }
}
