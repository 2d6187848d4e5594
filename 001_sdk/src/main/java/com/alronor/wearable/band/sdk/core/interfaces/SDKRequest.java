package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Internal callback of one queued band request.
 */
public interface SDKRequest
{
	/**
	 * @param status 0 when the band answered; otherwise an error code, such as 2 for a timeout
	 * @param resultData the data read from the answer, or null
	 */
	void onResult(int status, Object resultData);
}
