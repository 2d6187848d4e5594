/*
 * Adds one heart-rate switch to the six inherited ones, off by default.
 */
package com.alronor.wearable.band.sdk.core.item;

/**
 * The six switches of ExerciseDiplaySettingItem plus heart rate. Passing this subclass to
 * setExerciseDisplaySetting sends the 7-item request, with heart rate first.
 */
public class ExerciseDisplaySettingItem extends ExerciseDiplaySettingItem
{
	private boolean hrm = false;

	public ExerciseDisplaySettingItem(){}

	/**
	 * hrm comes first, matching the 7-item request; the remaining six pass straight to the parent
	 * constructor.
	 */
	public ExerciseDisplaySettingItem(boolean hrm, boolean time, boolean step, boolean distance, boolean calorie, boolean speed, boolean altitude)
	{
		super(time, step, distance, calorie, speed, altitude);
		this.hrm = hrm;
	}

	public boolean isHrm() {
		return hrm;
	}

	public void setHrm(boolean hrm) {
		this.hrm = hrm;
	}
}
