package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.ConnectionState;

/**
 * Connection state of the band.
 */
public interface BandConnectStateCallback
{
	/**
	 * @param state 0 for a normal change; otherwise the code of what went wrong
	 * @param value the new connection state
	 */
	void onBandConnectState(int state, ConnectionState value);
}
