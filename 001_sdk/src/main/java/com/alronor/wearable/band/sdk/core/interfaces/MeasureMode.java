/*
 * Starts and stops spot measurements. Start methods take a result listener; stop methods report
 * through OnCompleteListener.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Spot measurements: heart rate, temperature, altitude, swing and blood pressure.
 */
public interface MeasureMode
{
	void ppgMeasure(BandUrbanMeasureListener urbanMeasureListener);

	void thermometerMeasure(BandUrbanThermoMeasureListener urbanThermoMeasureListener);

	/**
	 * Temperature results go to BandUrbanThermoMeasureListener; heart rate, altitude and blood
	 * pressure share BandUrbanMeasureListener.
	 */
	void stopThermometer(OnCompleteListener onCompleteListener);

	/**
	 * @param inputPressure the reference pressure
	 */
	void altitudeMeasure(float inputPressure, BandUrbanMeasureListener urbanMeasureListener);

	void stopPPGMeasure(OnCompleteListener onCompleteListener);

	void stopAltitudeMeasure(OnCompleteListener onCompleteListener);

	/**
	 * Swing has no result listener here; start and stop both report only through
	 * OnCompleteListener.
	 */
	void swingStart(OnCompleteListener onCompleteListener);

	void swingStop(OnCompleteListener onCompleteListener);

	void bpMeasure(BandUrbanMeasureListener urbanMeasureListener);

	void bpStop(OnCompleteListener onCompleteListener);
}
