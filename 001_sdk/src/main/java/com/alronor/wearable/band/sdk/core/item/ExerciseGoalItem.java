/*
 * Goal sent when starting an exercise: the exercise kind plus step, distance, time and altitude
 * goals, each zero until set. ExerciseMode.startExercise takes it, and
 * BandExerciseListener.startExerciseFromBand returns it to confirm a start from the band. Unlike
 * the other items it does not implement Serializable.
 */
package com.alronor.wearable.band.sdk.core.item;

import com.alronor.wearable.band.sdk.core.ExerciseModeState;

/**
 * Class for setting goal items including states such as walking, running and cycling.
 * The walking, running cycling mode is requests the cycling mode exercise to start the band.
 *
 * 
 */
public class ExerciseGoalItem
{
	/**
	 * Set exercise goal states such as walking, running, cycling.
	 */
	private ExerciseModeState mode;
	/**
	 * Set number of steps to finish the walking/ running.
	 */
	private int goalStep = 0;
	/**
	 * Set meters to finish walking/running
	 */
	private float goalDistance = 0;
	/**
	 * Set number(minutes) to finish walking/running/cycling
	 */
	private int goalTime = 0;
	/**
	 * Set goal altitude to finish walking/running
	 */
	private int goalAltitude = 0;

	/**
	 * Leaves mode null and every goal at zero.
	 */
	public ExerciseGoalItem() {}

	/**
	 * Constructor that requests cycling
	 *
	 * @param mode
	 * @param goalStep
	 * @param goalDistance
	 * @param goalTime
	 * @param goalAltitude
     */
	public ExerciseGoalItem(ExerciseModeState mode, int goalStep, float goalDistance, int goalTime, int goalAltitude)
	{
		// Argument order is mode, step, distance, time, altitude. goalDistance is the only float,
		// so swapping step and time still compiles.
		this.mode = mode;
		// No range checks: negative or zero goals are stored as given.
		this.goalStep = goalStep;
		this.goalDistance = goalDistance;
		this.goalTime = goalTime;
		this.goalAltitude = goalAltitude;
	}

	/**
	 *  Get mountain climb exercise goal , setting the exercise time is essential
	 *
	 * @return goal alitude
     */
	public int getGoalAltitude() {
		// Per its setter's note, an altitude goal also needs the goal time set.
		return goalAltitude;
	}

    /**
	 *  Set mountain climb exercise goal , setting the exercise time is essential
	 *
	 * @param goalAltitude goal alitude
     */
	public void setGoalAltitude(int goalAltitude) {
		// Stored without checking that a goal time is set; pairing them is left to the caller.
		this.goalAltitude = goalAltitude;
	}

	/**
	 * Float, unlike the int goals, so fractional distances pass through.
	 */
	public float getGoalDistance() {
		return goalDistance;
	}

    /**
	 * Set the target distance exercise , exercise goals should be approximately inches.
	 *
	 * @param goalDistance distance(km)
     */
	public void setGoalDistance(float goalDistance) {
		// Stored as passed, with no unit conversion between the units the notes name.
		this.goalDistance = goalDistance;
	}

    /**
	 * Goal holding steps exercises.
	 * when walking or running
	 *
	 * @return
     */
	public int getGoalStep() {
		return goalStep;
	}

	/**
	 * Set target steps
	 *
	 * @param goalStep goal step
     */
	public void setGoalStep(int goalStep) {
		// A zero step goal is stored like any other value; nothing here marks a goal as unused.
		this.goalStep = goalStep;
	}

    /**
	 * Get the goal time of exercise
	 *
	 * @return goal time
     */
	public int getGoalTime() {
		// Returns minutes per the field note, with no conversion.
		return goalTime;
	}

    /**
	 * Set exercise goal time
	 *
	 * @param goalTime goal time
     */
	public void setGoalTime(int goalTime) {
		// The value is in minutes per the field note, so 30 means half an hour.
		this.goalTime = goalTime;
	}

	/**
	 * Null when the no-argument constructor was used and setMode has not been called.
	 */
	public ExerciseModeState getMode() {
		return mode;
	}

	/**
	 * Set exercise goal states such as walking, running, cycling.
	 *
	 * @param mode
     */
	public void setMode(ExerciseModeState mode) {
		// Accepts null, which puts the item back to the no-mode state of the default constructor.
		this.mode = mode;
	}
}
