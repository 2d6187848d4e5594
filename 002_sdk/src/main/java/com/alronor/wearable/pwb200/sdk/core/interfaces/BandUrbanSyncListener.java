/*
 * Callback interface, a BandListener subtype, that receives synced urban activity items,
 * hour-tagged heart rate values and sleep items.
 */
package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.item.SleepItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoSyncItem;

public interface BandUrbanSyncListener extends BandListener
{
	void urbanSyncInfo(UrbanInfoSyncItem item);

	void urbanSyncPPG(int hour, int hrm);

	void urbanSyncSleep(SleepItem sleepItem);
}
