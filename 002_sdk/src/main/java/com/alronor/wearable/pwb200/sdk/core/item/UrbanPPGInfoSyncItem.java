/*
 * Serializable record of one heart rate and stress sample stamped with an hour and a minute. All
 * four are plain ints, set through the constructor or setters without range checks.
 */
package com.alronor.wearable.pwb200.sdk.core.item;

import java.io.Serializable;

public class UrbanPPGInfoSyncItem implements Serializable
{
    private int hour;
    private int minute;
    private int hrm;
    private int stress;

    public UrbanPPGInfoSyncItem() {}

    /**
     * Arguments follow the order hour, minute, hrm, stress. Since all four are ints, a misplaced
     * argument is not caught at compile time.
     */
    public UrbanPPGInfoSyncItem( int hour, int minute, int hrm, int stress)
    {
        this.hour = hour;
        this.minute = minute;
        this.hrm = hrm;
        this.stress = stress;
    }

    public int getHrm() {
        return hrm;
    }

    public void setHrm(int hrm) {
        this.hrm = hrm;
    }

    public int getStress() {
        return stress;
    }

    public void setStress(int stress) {
        this.stress = stress;
    }

    public int getMinute()
    {
        return minute;
    }

    public void setMinute(int minute)
    {
        this.minute = minute;
    }

    public int getHour()
    {
        return hour;
    }

    public void setHour(int hour)
    {
        this.hour = hour;
    }

    /**
     * Prints the fields in constructor order. For example, new UrbanPPGInfoSyncItem(7, 30, 65, 20)
     * gives UrbanPPGInfoSyncItem{hour=7, minute=30, hrm=65, stress=20}.
     */
    @Override
    public String toString() {
        return "UrbanPPGInfoSyncItem{" +
                "hour=" + hour +
                ", minute=" + minute +
                ", hrm=" + hrm +
                ", stress=" + stress +
                '}';
    }
}
