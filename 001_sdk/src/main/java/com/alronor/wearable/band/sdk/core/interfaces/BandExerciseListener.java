/*
 * Receives exercise events from the band: start and stop, totals, and periodic live values. Only
 * the start callback hands data back to the SDK.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.item.ExerciseInfoItem;

/**
 * Exercise-mode callbacks, passed to ExerciseMode.registerBandExerciseListener.
 * startExerciseFromBand is the only callback that returns a value: the goal that confirms the
 * band's start.
 */
public interface BandExerciseListener
{
	/**
	 * The band started an exercise.
	 *
	 * @return Object[2]: the ExerciseGoalItem, then the sea-level pressure as a Float (read only
	 *         by bands below PWB_600 level)
	 */
	Object[] startExerciseFromBand();

	/**
	 * The band stopped the exercise.
	 *
	 * @param value the totals of the exercise
	 */
	void stopExerciseFromBand(ExerciseInfoItem value);

	/**
	 * Carries the same totals type that stopExerciseFromBand delivers.
	 */
	void exerciseInfo(ExerciseInfoItem value);

	void exerciseRealTimeInfo(int step, int calorie, int time);

	/**
	 * Groups time, heart rate and altitude in one call; the last two also come alone through
	 * exercisePPGInfo and exerciseBaroInfo.
	 */
	void exerciseDBInfo(int time, int hrm, int realTimeAltitude);

	void exercisePPGInfo(int hrm);

	void exerciseBaroInfo(int realTimeAltitude);
}
