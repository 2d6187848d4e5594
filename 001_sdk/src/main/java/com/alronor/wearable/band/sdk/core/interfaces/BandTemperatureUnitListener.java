/*
 * Registered through BandSettings.registerTemperatureUnitListener; delivers the unit as an int
 * code.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Temperature unit set on the band.
 */
public interface BandTemperatureUnitListener
{
	void onTemperatureUnit(int unit);
}
