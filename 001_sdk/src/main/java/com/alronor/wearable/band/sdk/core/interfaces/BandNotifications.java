/*
 * Requests that push phone events to the band, plus registration of listeners for what the band
 * sends back. Each request reports its outcome through its own OnCompleteListener.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;

/**
 * Notifications sent to the band: calls, texts, goals, weather and battery information.
 */
public interface BandNotifications
{
	/**
	 * The weather packet is taken already encoded as bytes; this interface does not build it.
	 */
	void setWeather(byte[] weatherPacket, OnCompleteListener listener);

	/**
	 * @param phoneNumber the number of the caller
	 */
	void callRinging(byte[] phoneNumber, OnCompleteListener listener);

	/**
	 * Stops the ringing once the call is answered.
	 */
	void callOffhook(OnCompleteListener listener);

	void sms(OnCompleteListener listener);

	void setSnsNotification(byte[] snsText, boolean isKakao, OnCompleteListener listener);

	void setSmsNotification(byte[] smsText, OnCompleteListener listener);

	void setScheduleNotification(byte[] scheduleText, OnCompleteListener listener);

	/**
	 * Overload without a goal item; the typed overload below carries the goal.
	 */
	void goalNoti(OnCompleteListener listener);

	/**
	 * @param type 2 steps, 3 distance, 5 altitude, anything else time
	 */
	void goalNoti(int type, ExerciseGoalItem goalItem, OnCompleteListener listener);

	void appNoti(OnCompleteListener listener);

	void batteryInfoReq(OnCompleteListener listener);

	/**
	 * The matching unregister method takes no argument.
	 */
	void registerBandNotificationListener(BandNotificationListener listener);

	void unRegisterBandNotificationListener();

	/**
	 * The listener fires when the call is rejected on the band; the matching unregister also takes
	 * no argument.
	 */
	void registerBandRejectCallListener(BandRejectCallListener listener);

	void unRegisterBandRejectCallListener();
}
