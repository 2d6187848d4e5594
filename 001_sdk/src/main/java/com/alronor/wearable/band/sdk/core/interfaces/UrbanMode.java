/*
 * Urban-mode daily tracking: goal and time-offset settings, reads of current and stored records,
 * and listener slots for live data, stored records, temperature, media keys and the connection
 * PIN. Requests report through OnCompleteListener; data the band pushes goes to the registered
 * listeners.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Urban-mode requests and listener registration. Each register method has a matching unregister
 * method that takes no argument. The spot measurements are in MeasureMode.
 */
public interface UrbanMode
{
	/**
	 * @param goalStep the daily step goal
	 */
	void setUrbanGoalStep(int goalStep, OnCompleteListener listener);

	/**
	 * The Sync variants below request stored records; this one requests urban information through
	 * the same listener type.
	 */
	void getUrbanInfo(OnCompleteListener listener);

	/**
	 * Switches the band's real-time pedometer messages on or off. It is written without waiting
	 * for an answer, so there is no listener.
	 */
	void setRealTimePedoInfo(boolean isStart);

	/**
	 * @param timeZone the time zone offset
	 * @param dstOffset the daylight saving offset
	 */
	void setTimeOffset(int timeZone, int dstOffset, OnCompleteListener listener);

	/**
	 * Requests the stored step records.
	 */
	void getUrbanInfoSync(OnCompleteListener listener);

	/**
	 * Requests the stored heart rate records.
	 */
	void getUrbanPPGInfoSync(OnCompleteListener listener);

	/**
	 * Requests the stored sleep records.
	 */
	void getUrbanSleepSync(OnCompleteListener listener);

	/**
	 * Requests the stored temperature records; bands at PWB_600 level or higher only, others get
	 * result 1.
	 */
	void getUrbanTemperatureSync(OnCompleteListener listener);

	/**
	 * The listener gets the sleep status as an Integer, or -1 without one; bands below PWB_600
	 * level only, others get result 1.
	 */
	void getSleepStatus(OnCompleteListener listener);

	/**
	 * Live values go to BandUrbanListener, stored records to BandUrbanDBListener; both use
	 * UrbanInfoItem, so the callback method tells them apart.
	 */
	void registerBandUrbanListener(BandUrbanListener listener);

	void unRegisterBandUrbanListener();

	void registerBandUrbanDBListener(BandUrbanDBListener listener);

	void unRegisterBandUrbanDBListener();

	/**
	 * Real-time values arrive as an untyped Object array through BandRealTimeListener.
	 */
	void registerBandRealTimePPGListener(BandRealTimeListener listener);

	void unRegisterBandRealTimePPGListener();

	void registerTemperatureListener(BandTemperatureListener listener);

	void unRegisterTemperatureListener();

	/**
	 * Media keys pressed on the band come through here, not through a request.
	 */
	void registerBandMediaPlayerListener(BandMediaPlayerListener listener);

	void unRegisterBandMediaPlayerListener();

	/**
	 * Hears the PIN the band shows when connecting with bandConnectWithPin.
	 */
	void registerBandPinCodeListener(BandPinCodeListener listener);

	void unRegisterBandPinCodeListener();
}
