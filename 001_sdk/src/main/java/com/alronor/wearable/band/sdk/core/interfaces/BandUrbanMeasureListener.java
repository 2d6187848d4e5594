package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Results of the spot measurements of heart rate, blood pressure and altitude.
 */
public interface BandUrbanMeasureListener
{
	/**
	 * @param id the result code of the request
	 * @param status the measurement status the band reports
	 * @param hrm heart rate
	 * @param stress stress index
	 */
	void onPPGResult(int id, int status, int hrm, int stress);

	/**
	 * @param id the result code of the request
	 * @param status the measurement status the band reports
	 * @param sys systolic pressure
	 * @param dia diastolic pressure
	 */
	void onBPResult(int id, int status, int sys, int dia);

	/**
	 * @param id the result code of the request
	 * @param altitude altitude in meters
	 */
	void onAlitudeResult(int id, int altitude);
}
