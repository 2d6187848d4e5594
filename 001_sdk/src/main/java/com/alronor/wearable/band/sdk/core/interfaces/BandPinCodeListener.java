/*
 * Delivers the band's connection PIN; confirm it with PWB_Client.setConnectionMsg.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * PIN code that the band shows while connecting with a PIN.
 */
public interface BandPinCodeListener
{
	void onPinCode(int pinCode);
}
