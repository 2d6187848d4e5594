/*
 * Registered through UrbanMode.registerTemperatureListener; delivers the temperature as a float.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Temperature sent by the band.
 */
public interface BandTemperatureListener
{
	void onTemperature(float temperature);
}
