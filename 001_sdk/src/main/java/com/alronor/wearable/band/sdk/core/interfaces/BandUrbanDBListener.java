package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.item.SleepItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

/**
 * Urban-mode callbacks for the records the band stores, set through
 * UrbanMode.registerBandUrbanDBListener. urbanInfoDB and urbanInfoPedoDB both carry an
 * UrbanInfoItem, so a consumer must tell them apart by which method fired.
 */
public interface BandUrbanDBListener
{
	/**
	 * Urban information record, every 30 minutes
	 */
	void urbanInfoDB(UrbanInfoItem itemDB);

	/**
	 * Pedometer record, every 30 minutes
	 */
	void urbanInfoPedoDB(UrbanInfoItem item);

	/**
	 * Heart rate and stress record
	 */
	void urbanPPGInfoDB(int hrm, int stress);

	/**
	 * Sleep summary (Urban_Sleep_Info)
	 */
	void urbanSleepDB(SleepItem sleepItem);

	/**
	 * Wake-up summary (Urban_Sleep_Wakeup_Info)
	 */
	void urbanSleepWakeUp(SleepItem sleepItem);
}
