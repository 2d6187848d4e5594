/*
 * Carries one sleep summary: a start time as a long, the hour of sleep, deep and light totals, and
 * the per-hour deep and light counts. In the tests, a 0x18 message starting 23:30 with totals 420,
 * 150 and 270 and hour counts 20 and 40 arrives here as that moment in milliseconds, with
 * sleepHour 23 and the other values copied as read. The setters overwrite single fields with no
 * cross-check, so nothing enforces totalTime = totalDeep + totalLight, even though 150 + 270 = 420
 * in that example.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * Sleep record. Which fields are filled depends on the constructor, and any unset field stays
 * zero.
 */
public class SleepItem implements Serializable
{
    /**
     * Zero is the only value here that marks an unset start.
     */
    private long startSleepTime = 0;
    /**
     * The hour of day; the tests expect 23 for a 23:30 sleep start and 6 for a 06:45 wake-up.
     */
    private int sleepHour = 0;
    private int totalTime = 0;
    private int totalDeep = 0;
    private int totalLight = 0;
    private int hourDeep = 0;
    private int hourLight = 0;

    public SleepItem(){}

    /**
     * Sets the start time and all counts.
     */
    public SleepItem(long startSleepTime, int sleepHour, int totalTime, int totalDeep, int totalLight, int hourDeep, int hourLight)
    {
        this.startSleepTime = startSleepTime;
        this.sleepHour = sleepHour;
        this.totalTime = totalTime;
        this.totalDeep = totalDeep;
        this.totalLight = totalLight;
        this.hourDeep = hourDeep;
        this.hourLight = hourLight;
    }

    public int getSleepHour()
    {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour)
    {
        this.sleepHour = sleepHour;
    }

    public int getHourDeep()
    {
        return hourDeep;
    }

    public void setHourDeep(int hourDeep)
    {
        this.hourDeep = hourDeep;
    }

    public int getHourLight()
    {
        return hourLight;
    }

    public void setHourLight(int hourLight)
    {
        this.hourLight = hourLight;
    }

    public int getTotalTime()
    {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalDeep() {
        return totalDeep;
    }

    public void setTotalDeep(int totalDeep) {
        this.totalDeep = totalDeep;
    }

    public int getTotalLight()
    {
        return totalLight;
    }

    public void setTotalLight(int totalLight) {
        this.totalLight = totalLight;
    }

    public long getStartSleepTime()
    {
        return startSleepTime;
    }

    public void setStartSleepTime(long startSleepTime)
    {
        this.startSleepTime = startSleepTime;
    }

    @Override
    public String toString()
    {
        // Prints every field, including the zeros left by the no-argument constructor.
        return "SleepItem{" +
                "startSleepTime=" + startSleepTime +
                ", sleepHour=" + sleepHour +
                ", totalTime=" + totalTime +
                ", totalDeep=" + totalDeep +
                ", totalLight=" + totalLight +
                ", hourDeep=" + hourDeep +
                ", hourLight=" + hourLight +
                '}';
    }
}
