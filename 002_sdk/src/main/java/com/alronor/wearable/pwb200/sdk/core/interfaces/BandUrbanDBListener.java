package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.item.SleepItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoItem;

/**
 * Urban-mode callbacks for stored data, set through UrbanMode.registerBandUrbanDBListener.
 * urbanInfoDB and urbanInfoPedoDB both carry an UrbanInfoItem, so a consumer must tell them apart
 * by which method fired, not by the item's type.
 */
public interface BandUrbanDBListener extends BandListener
{
    /**
     * Sync Urban Infomation Data in every 30 minutes
     * If msb bit of tempStep67 is '1', it is urban pedo info
     * Else step calc for db
     *
     * @param itemDB urban dabase Information.
     */
    void urbanInfoDB(UrbanInfoItem itemDB);

    /**
     * Urban Pedo Information Data in every 30 minutes
     *
     * @param item itemRealtime Urban Information.
     */
    void urbanInfoPedoDB(UrbanInfoItem item);

    /**
     * Real-Time Heart rate and stress information
     * Period is 1min, 5min
     * Period is switched every 30 min
     *
     * @param hrm
     * @param stress
     */
    void urbanPPGInfoDB(int hrm, int stress);

    /**
     * DeepSleep, Sleep state switch
     * If sleep state is false, call only one time
     * Urban mode has distinguished between deep sleep and light sleep {@link com.alronor.wearable.pwb200.sdk.core.item.SleepItem}
     * @param sleepItem
     */
    void urbanSleepDB(SleepItem sleepItem);

    /**
     * Call only wake-up. {@link com.alronor.wearable.pwb200.sdk.core.item.SleepItem}
     * @param sleepItem with wake-up alarm time
     */
    void urbanSleepWakeUp(SleepItem sleepItem);
}
