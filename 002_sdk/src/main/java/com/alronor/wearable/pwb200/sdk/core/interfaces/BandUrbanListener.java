package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.item.ConditionInfoItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoItem;

/**
 * Live urban-mode callbacks, set through UrbanMode.registerBandUrbanListener. urbanInfo and
 * urbanPedoInfo share UrbanInfoItem, so the method called tells which kind arrived.
 */
public interface BandUrbanListener extends BandListener
{
	/**
	 * Real-Time Pedometer information
	 *
	 * @param item UrbanInformation.
	 */
	void urbanPedoInfo(UrbanInfoItem item);

	/**
	 * Real-Time Urban Information Time period is 1min
	 *
	 * @param item Contain all urban data
	 */
	void urbanInfo(UrbanInfoItem item);

	/**
	 * Real-Time Heart rate and stress information
	 * Period is 1min 
	 * 
	 * @param hrm
	 * @param stress 
	 */
	void urbanPPGInfo(int hrm, int stress);

	/**
	 * Time period 6  ~22 hours, it will call only one time
	 * @param conditionInfoItem is condition status compare to the other people
	 */
	void urbanConditionInfo(ConditionInfoItem conditionInfoItem);

	/**
	 * Remaining battery level periodically changed. period is 30min
	 *
	 * @param batteryPercentage remaining battery level(%)
	 */
	void urbanBatteryInfo(int batteryPercentage);
}
