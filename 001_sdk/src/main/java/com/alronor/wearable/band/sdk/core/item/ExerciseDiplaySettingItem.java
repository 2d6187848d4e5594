/*
 * Serializable set of display switches with boolean getters and setters; the settings request
 * reads them, and ExerciseDisplaySettingItem extends it with heart rate.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * Which values the band shows during exercise: six switches, all off by default. The request
 * sends one byte per switch, in the order time, step, distance, calorie, speed, altitude.
 */
public class ExerciseDiplaySettingItem implements Serializable
{
	/**
	 * Field order matches the byte order given above, which also matches the six-argument
	 * constructor.
	 */
	private boolean time = false;
	private boolean step = false;
	private boolean distance = false;
	private boolean calorie = false;
	private boolean speed = false;
	private boolean altitude = false;

	/**
	 * With no arguments all six stay off, so a request built from it switches every value off.
	 */
	public ExerciseDiplaySettingItem(){}

	/**
	 * Positional booleans: swapping two arguments compiles and silently changes which value is
	 * shown.
	 */
	public ExerciseDiplaySettingItem(boolean time, boolean step, boolean distance, boolean calorie, boolean speed, boolean altitude)
	{
		this.time = time;
		this.step = step;
		this.distance = distance;
		this.calorie = calorie;
		this.speed = speed;
		this.altitude = altitude;
	}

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

	public void setAltitude(boolean altitude) {
		this.altitude = altitude;
	}
}
