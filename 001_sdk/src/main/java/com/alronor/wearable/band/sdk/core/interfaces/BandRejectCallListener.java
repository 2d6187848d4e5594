/*
 * Registered through BandNotifications.registerBandRejectCallListener; fires with no arguments.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * The user rejected an incoming call on the band (BandRejectCall_Req, 0xCA).
 */
public interface BandRejectCallListener
{
	void onRejectCall();
}
