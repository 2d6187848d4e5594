package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Goal notifications from the band; set through BandNotifications.registerBandNotificationListener.
 */
public interface BandNotificationListener
{
	/**
	 * @param normalGoal the normal goal
	 */
	void onBandGoalNotification(int normalGoal);
}
