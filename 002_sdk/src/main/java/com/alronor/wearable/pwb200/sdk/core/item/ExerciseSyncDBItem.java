package com.alronor.wearable.pwb200.sdk.core.item;

import java.io.Serializable;

/**
 * One exercise sample holding time, heart rate and altitude. There is no no-argument constructor,
 * so all three are set at creation.
 */
public class ExerciseSyncDBItem implements Serializable
{
    /**
     * If the exercise time is not set, accumilized exercise time
     * else remaining exercise time from the goal time
     *
     */
    private int time;
    /**
     * heart rate
     *
     */
    private int hrm;

    /**
     * height
     *
     */
    private int alitude;

    public ExerciseSyncDBItem(int time, int hrm, int alitude)
    {
        this.time = time;
        this.hrm = hrm;
        this.alitude = alitude;
    }

    public int getAlitude() {
        return alitude;
    }

    public void setAlitude(int alitude) {
        this.alitude = alitude;
    }

    public int getHrm() {
        return hrm;
    }

    public void setHrm(int hrm) {
        this.hrm = hrm;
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
