/*
 * Single-method callback that takes an int status and an untyped result, which callers must cast.
 */
package com.alronor.wearable.pwb200.sdk.core.interfaces;

public interface OnCompleteListener
{
	void onResult(int status, Object resultData);
}
