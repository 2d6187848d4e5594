/*
 * Single callback; the untyped Object array leaves casting each value to the receiver.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Real-time values sent by the band while it is asked to; set through
 * UrbanMode.registerBandRealTimePPGListener.
 */
public interface BandRealTimeListener
{
	void onEvent(Object[] values);
}
