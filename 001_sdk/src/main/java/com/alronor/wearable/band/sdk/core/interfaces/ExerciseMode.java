/*
 * Drives exercise sessions: start and stop requests, reads of stored and live records, and one
 * listener for events the band sends. Results return through each call's OnCompleteListener.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.ExerciseModeState;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;

/**
 * Start/Stop band exercise, get band exercise information
 */
public interface ExerciseMode
{
	/**
	 * @param item the exercise and its goal
	 * @param seaPressure sea-level pressure
	 */
	void startExercise(ExerciseGoalItem item, float seaPressure, OnCompleteListener listener);

	void stopExercise(OnCompleteListener listener);

	/**
	 * Starts made on the band reach this listener, whose startExerciseFromBand answers with the
	 * goal.
	 */
	void registerBandExerciseListener(BandExerciseListener listener);

	void unRegisterBandExerciseListener();

	/**
	 * Stored exercise records of the given kind.
	 */
	void getExerciseSync(ExerciseModeState state, OnCompleteListener listener);

	/**
	 * Values of the exercise that is running.
	 */
	void getExercisingSync(ExerciseModeState state, OnCompleteListener listener);

	void getExerciseStatus(OnCompleteListener listener);

	void requestExercisePPG(OnCompleteListener listener);
}
