package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * Urban-mode requests and listener registration. Each register method has a matching unregister
 * method that takes no argument.
 */
public interface UrbanMode
{
	/**
	 * Request calculating to convert PC unit for kcal to led segment unit
	 * 
	 * 
	 * @param walkStep walk count
	 * @param onCompleteListener the onCompleteListener
	 */
	void setUrbanGoalStep(int walkStep, OnCompleteListener onCompleteListener);

	void getUrbanInfo(final OnCompleteListener onCompleteListener);

	/**
	 * Unlike the other requests here, it takes no OnCompleteListener, so there is no result to
	 * wait for.
	 */
	void setRealTimePedoInfo(boolean isRealtimePedoData);

	/**
	 * Requests stored urban step data; the outcome returns through onCompleteListener.
	 */
	void getUrbanInfoSync(OnCompleteListener onCompleteListener);

	/**
	 * Requests stored heart rate data; the outcome returns through onCompleteListener.
	 */
	void getUrbanPPGInfoSync(OnCompleteListener onCompleteListener);

	/**
	 * Requests stored sleep data; the outcome returns through onCompleteListener.
	 */
	void getUrbanSleepSync(OnCompleteListener onCompleteListener);

	/**
	 *
	 * Subscribe Real-Time Pedo message
	 *
	 */
	void registerBandUrbanListener(BandUrbanListener listener);


	void unRegisterBandUrbanListener();
	/**
	 *
	 * Subscribe current realtime Pedechod information
	 * information : calorie, distance, total steps
	 * Information will update once per a minute.
	 * Choose onReceived Call realtimes.
	 */
	void registerBandUrbanDBListener(BandUrbanDBListener listener);

	void unRegisterBandUrbanDBListener();

	/**
	 * Subscribe current realtime heart race information
	 * Information will update every second
	 * Choose onReceived Call realtimes.
	 */
	void registerBandRealTimePPGListener(BandRealTimeListener listener);

	void unRegisterBandRealTimePPGListener();

	/**
	 * Request immediate HRM value. 0x00(Operation Stop, AvERTIME) is current and heart rate is immediate.
	 *
	 * @param listener supported HeartRate and Stress Result
	 */
	void ppgMeasure(BandUrbanMeasureListener listener);

	/**
	 * Request immediate altitude value. 0x00(Operation Stop, AvERTIME) is current and heart rate is immediate.
	 *
	 * @param inputPressure supported pressure
	 * @param listener supported altitude result
	 */
	void altitudeMeasure(float inputPressure, BandUrbanMeasureListener listener);

	/**
	 * Request cancel immediate HRM value.
	 *
	 * @param onCompleteListener the onCompleteListener
	 */
	void stopPPGMeasure(OnCompleteListener onCompleteListener);


	/**
	 * Request cancel immediate altitude value.
	 *
	 * @param onCompleteListener the onCompleteListener
	 */
	void stopAltitudeMeasure(OnCompleteListener onCompleteListener);


	/**
	 * The sleep state is not returned directly; it can only arrive in onCompleteListener's
	 * resultData.
	 */
	void getSleepStatus(OnCompleteListener onCompleteListener);

}
