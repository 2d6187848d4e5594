package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * SDK class for callback after querying bluetooth to bluetooth device
 *
 */

public interface SDKRequest
{
	/**
	 * Return response after querying bluetooth
	 * @param status response of request is success or fail
	 * @param resultData the data after query
	 */
	void onResult(int status, Object resultData);
}
