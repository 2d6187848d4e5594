package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * Receives goal notifications; set through BandNotifications.registerBandNotificationListener.
 */
public interface BandNotificationListener extends BandListener
{
	/**
	 * @param normalGoal the normal goal
	 */
	void onBandGoalNotification(int normalGoal);
}
