package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.item.ExerciseInfoItem;

/**
 * Exercise-mode callbacks, passed to ExerciseMode.registerBandExerciseListener.
 * startExerciseFromBand is the only callback that returns a value. Callers read it as a
 * two-element array, mode state first and start result second, so keep both the length and the
 * slot order when implementing it.
 */
public interface BandExerciseListener extends BandListener
{
	/**
	 * @return it will return 'Object[2]'
	 * Object[0] is the mode of exercisemode.{@link com.alronor.wearable.pwb200.sdk.core.ExerciseModeState}if receive the message, it will return 'ExerciseState'
	 * Object[1] is the result state of starting exercise{@link com.alronor.wearable.pwb200.sdk.core.SdkConstant}
	 */
	Object [] startExerciseFromBand();

	/**
	 *
	 * @param value the result of exercise{@link ExerciseInfoItem}
	 * The result state of stoppping exercise{@link com.alronor.wearable.pwb200.sdk.core.SdkConstant}
	 */
	void stopExerciseFromBand(ExerciseInfoItem value);

	/**
	 * @param value the result of exercise{@link ExerciseInfoItem}
	 */
	void exerciseInfo(ExerciseInfoItem value);

	/**
	 *
	 * @param step the count of steps
	 * @param calorie the kcal of Calories
	 * @param time period of exercise
	 */
	void exerciseRealTimeInfo(int step , int calorie, int time);

	/**
	 * @param time period of exercise
	 * @param hrm the heart rate {@link com.alronor.wearable.pwb200.sdk.util.StressCalculation}
	 * @param realTimeAltitude current altitude
	 */
	void exerciseDBInfo(int time, int hrm, int realTimeAltitude);

	/**
	 *
	 * @param hrm The periodic heart rate data {@link com.alronor.wearable.pwb200.sdk.util.StressCalculation}
	 */
	void exercisePPGInfo(int hrm);

	/**
	 *
	 * @param realTimeAltitude current altitude
	 */
	void exerciseBaroInfo(int realTimeAltitude);

}
