package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.ExerciseModeState;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseGoalItem;

/**
 * Start/Stop Band Exercise, get band exercise information
 *
 */
public interface ExerciseMode
{
	/**
	 * start band exercise
	 * If {@link com.alronor.wearable.pwb200.api.exc.exception.PWB200Exception } occured an exception will fire.
	 * @param speed Speed in km/h, Treadmill construction information, can be ignored by general bycicle or walking exercise
	 * @param exerciseGoalItem GOAL information
	 */
	void startExercise(ExerciseGoalItem exerciseGoalItem, float speed, OnCompleteListener onCompleteListener);

	/**
	 * End band exercises. The SDK issues a synchronous request for measured exercise information.
	 * {@link #getExerciseSync(ExerciseModeState, OnCompleteListener)}
	 *
	 * @param onCompleteListener the onCompleteListener
	 */
	void stopExercise(OnCompleteListener onCompleteListener);

	/**
	 * Synchronization exercise information saved to the band.
	 * 
	 * @param mode {@link com.alronor.wearable.pwb200.sdk.core.ExerciseModeState}
	 * @param onCompleteListener the onCompleteListener
	 */
	void getExerciseSync(ExerciseModeState mode, OnCompleteListener onCompleteListener);


	/**
	 *Synchronise your exercise information of your performance information
	 *
	 * @param mode {@link com.alronor.wearable.pwb200.sdk.core.ExerciseModeState}
	 * @param onCompleteListener the onCompleteListener
	 */
	void getExercisingSync(ExerciseModeState mode, OnCompleteListener onCompleteListener);

	/**
	 * @param onCompleteListener
	 */
	void getExerciseStatus(OnCompleteListener onCompleteListener);

	/**
	 *calculation of stress out, if you have a question
	 * @param onCompleteListener the onCompleteListener
	 */
	void requestExercisePPG(OnCompleteListener onCompleteListener);

	/**
	 * Communicate with Band exercise mode
	 *
	 */
	void registerBandExerciseListener(BandExerciseListener listener);

	/**
	 * Stop communicating exercise information with Band
	 */
	void unRegisterBandExerciseListener();
}
