package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.ConnectionState;

/**
 * Callback to track BandBLE connection state
 * Please check the arguments of the function
 */
public interface BandConnectStateCallback 
{
	/**
	 *
	 * @param state  if  {@link SdkConstant#BAND_CONNECTION_SUCCESS} is success connection, the other is failure
	 * @param value  the status of connection {@link com.alronor.wearable.pwb200.sdk.core.exc.exception.PWB200Exception}
	 */
	void onBandConnectState(int state, ConnectionState value);
}
