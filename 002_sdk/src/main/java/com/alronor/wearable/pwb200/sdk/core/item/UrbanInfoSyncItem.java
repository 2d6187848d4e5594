package com.alronor.wearable.pwb200.sdk.core.item;

import java.io.Serializable;

/**
 * Unlike UrbanInfoItem, this adds time but has no heart rate or stress fields.
 */
public class UrbanInfoSyncItem implements Serializable
{
    /**
     * If the exercise time is not set, accumilized exercise time
     * else remaining exercise time from the goal time
     *
     */
    private int time;
    /**
     * Walking and running steps
     *
     */
    private int step;

    /**
     * Walking and running distance
     *
     */
    private float distance;

    /**
     * calories
     *
     */
    private int calories;

    public UrbanInfoSyncItem() {}

    /**
     * Order is time, step, distance, calories. The body assigns calories before step, but each
     * value still lands in its own field.
     */
    public UrbanInfoSyncItem( int time, int step, float distance, int calories)
    {
        this.time = time;
        this.calories = calories;
        this.distance = distance;
        this.step = step;
    }


    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * @return the time
     *
     */
    public int getTime()
    {
        return time;
    }

    public void setTime(int time)
    {
        this.time = time;
    }
}
