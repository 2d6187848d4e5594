package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Result of one request made through the SDK.
 */
public interface OnCompleteListener
{
	/**
	 * resultData is a plain Object, so each caller casts it to suit its request.
	 */
	void onResult(int status, Object resultData);
}
