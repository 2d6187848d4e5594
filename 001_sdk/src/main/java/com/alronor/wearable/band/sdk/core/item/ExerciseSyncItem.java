package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * 
 * The getter and setter function of Exercise SyncItem
 *
 * 
 */
public class ExerciseSyncItem extends ExerciseInfoItem implements Serializable
{
	//to calculate exercise time
	private long exerciseStartTime = 0;
	/**
	 * Paired with exerciseStartTime to derive a duration. If both hold epoch milliseconds, a stop
	 * of 1,800,000 and a start of 0 give 30 minutes.
	 */
	private long exerciseStopTime = 0;

	public ExerciseSyncItem()
    {

    }

	/**
	 * Set data to variable
	 * @param step count of step
	 * @param distance the meter unit of distance user walked or ran
	 * @param calorie the kcal
	 * @param speed the km/hour
	 * @param time the mincinds unit of exercise time
	 * @param realTimeAltitude the meter unit of altitude user climb
	 */
	public ExerciseSyncItem(int step, float distance, int calorie, float speed, int time, int realTimeAltitude)
    {
		// Sets only the inherited totals. The start and stop times keep their defaults.
		super(step, distance, calorie, speed, time, realTimeAltitude);
	}

	/**
	 * @return the exerciseStartTime
	 */
	public long getExerciseStartTime()
    {
		return exerciseStartTime;
	}

	/**
	 * @param exerciseStartTime the exerciseStartTime to set
	 */
	public void setExerciseStartTime(long exerciseStartTime)
    {
		this.exerciseStartTime = exerciseStartTime;
	}
	/**
	 * @return the exerciseStopTime
	 */
	public long getExerciseStopTime() {
		return exerciseStopTime;
	}

	/**
	 * @param exerciseStopTime the exerciseStopTime to set
	 */
	public void setExerciseStopTime(long exerciseStopTime) {
		this.exerciseStopTime = exerciseStopTime;
	}
}
