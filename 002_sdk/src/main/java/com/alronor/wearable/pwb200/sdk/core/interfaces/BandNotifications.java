package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * We can designate incoming call, call completion, text messages, goal notifications and battery information.
 */
public interface BandNotifications
{
	/**
	 * The incoming call to the Bell will ring.
	 * character string saved to destinationNumber.
	 *
	 * @param destinationNumber the number of caller
	 */
	void callRinging(byte[] destinationNumber, OnCompleteListener onCompleteListener);

	/**
	 * Sends request to stop bell ring when receiving an incoming call.
	 * @param onCompleteListener
	 */
	void callOffhook(OnCompleteListener onCompleteListener);

	/**
	 * If you have the letters, the band of Bell
	 * @param onCompleteListener
	 */
	void sms(OnCompleteListener onCompleteListener);

	/**
	 * @param onCompleteListener
	 */
	void goalNoti(OnCompleteListener onCompleteListener);


	/**
	 * Takes no payload, like sms and goalNoti; any outcome arrives only through
	 * onCompleteListener.
	 */
	void appNoti(OnCompleteListener onCompleteListener);

	/**
	 * Returns nothing, so any battery reading can only come back through onCompleteListener.
	 */
	void batteryInfoReq(OnCompleteListener onCompleteListener);

	/**
	 * Communicating with the test band
	 *
	 */
	void registerBandNotificationListener(BandNotificationListener listener);

	/**
	 * Stop communicating with Band
	 */
	void unRegisterBandNotificationListener();
}
