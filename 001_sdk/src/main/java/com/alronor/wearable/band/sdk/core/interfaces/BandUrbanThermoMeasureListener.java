package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Result of the spot temperature measurement.
 */
public interface BandUrbanThermoMeasureListener
{
	/**
	 * @param id the result code of the request
	 * @param status the measurement status the band reports
	 * @param thermo temperature
	 */
	void onThermoResult(int id, int status, float thermo);
}
