package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.item.ConditionInfoItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

/**
 * Live urban-mode callbacks, set through UrbanMode.registerBandUrbanListener. urbanInfo and
 * urbanPedoInfo share UrbanInfoItem, so the method called tells which kind arrived.
 */
public interface BandUrbanListener
{
	/**
	 * Real-time pedometer information
	 */
	void urbanPedoInfo(UrbanInfoItem item);

	/**
	 * Urban information, every minute
	 */
	void urbanInfo(UrbanInfoItem item);

	/**
	 * Heart rate and stress, every minute
	 */
	void urbanPPGInfo(int hrm, int stress);

	/**
	 * Condition compared to other people, once a day
	 */
	void urbanConditionInfo(ConditionInfoItem conditionInfoItem);

	/**
	 * @param batteryPercentage remaining battery level(%), every 30 minutes
	 */
	void urbanBatteryInfo(int batteryPercentage);
}
