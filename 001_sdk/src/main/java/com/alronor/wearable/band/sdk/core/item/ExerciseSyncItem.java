/*
 * Adds no state of its own and forwards the six figures to ExerciseInfoItem, passing
 * realTimeAltitude in as alitude so that getAlitude returns it.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * The totals of a stored workout, as getExerciseSync returns them.
 */
public class ExerciseSyncItem extends ExerciseInfoItem implements Serializable
{
	/**
	 * @param step count of step
	 * @param distance the distance in km
	 * @param calorie the kcal
	 * @param speed the km/hour
	 * @param time the exercise time
	 * @param realTimeAltitude the meter unit of altitude user climb
	 */
	public ExerciseSyncItem(int step, float distance, int calorie, float speed, int time, int realTimeAltitude)
    {
		// The arguments must stay in the parent's order: step, distance, calorie, speed, time,
		// alitude.
		super(step, distance, calorie, speed, time, realTimeAltitude);
	}
}
