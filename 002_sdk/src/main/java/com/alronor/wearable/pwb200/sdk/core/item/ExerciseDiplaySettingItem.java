/*
 * Holds six independent flags, one for each value on the band's exercise screen, each with its
 * getter and setter. Nothing checks or combines them, so any mix of shown values is allowed.
 */
package com.alronor.wearable.pwb200.sdk.core.item;

import java.io.Serializable;

/**
 *
 * Values the band shows on its exercise screen
 *
 */
public class ExerciseDiplaySettingItem implements Serializable
{
	private boolean time;
	private boolean step;
	private boolean distance;
	private boolean calorie;
	private boolean speed;
	private boolean altitude;

	/**
	 * Every value starts hidden (false).
	 */
	public ExerciseDiplaySettingItem(){}


	public boolean isTime() {
		return time;
	}

	public void setTime(boolean time) {
		this.time = time;
	}

	public boolean isStep() {
		return step;
	}

	public void setStep(boolean step) {
		this.step = step;
	}

	public boolean isDistance() {
		return distance;
	}

	public void setDistance(boolean distance) {
		this.distance = distance;
	}

	public boolean isCalorie() {
		return calorie;
	}

	public void setCalorie(boolean calorie) {
		this.calorie = calorie;
	}

	public boolean isSpeed() {
		return speed;
	}

	public void setSpeed(boolean speed) {
		this.speed = speed;
	}

	public boolean isAltitude() {
		return altitude;
	}

	/**
	 * Like every setter here, it only overwrites its own flag.
	 */
	public void setAltitude(boolean altitude) {
		this.altitude = altitude;
	}
}
