/*
 * Holds one set of exercise figures as plain values with no range or unit checks. Filling it
 * through the setters gives the same object as the six-argument constructor, and ExerciseSyncItem
 * reuses the whole layout through that constructor.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * Exercise totals. distance and speed are floats and the rest are ints, all zero by default.
 */
public class ExerciseInfoItem implements Serializable
{
	private int step = 0;
	/**
	 * A float, so fractions survive: in the tests a raw distance of 95 arrives here as 0.95, and a
	 * raw speed of 82 arrives as 8.2.
	 */
	private float distance = 0;
	private int calorie = 0;
	private float speed = 0;
	private int time = 0;
	/**
	 * Read back through getAlitude; the tests print it as the sixth figure, for example 12 from a
	 * 2-byte field 0, 12.
	 */
	private int alitude = 0;

	/**
	 * Every figure stays zero until a setter runs.
	 */
	public ExerciseInfoItem(){}

	/**
	 * Types alternate int and float: step, distance, calorie, speed, time, alitude. Swapping
	 * distance and speed still compiles.
	 */
	public ExerciseInfoItem(int step, float distance, int calorie, float speed, int time, int alitude)
	{
		this.step = step;
		this.distance = distance;
		this.calorie = calorie;
		this.speed = speed;
		this.time = time;
		this.alitude = alitude;
	}
	public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getAlitude() {
        return alitude;
    }

    public void setAlitude(int alitude) {
        this.alitude = alitude;
    }

    @Override
    public String toString(){
        // Prints alitude first, ahead of the field order.
        return "ExerciseInfoItem{" +
                "alitude=" + alitude +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", speed=" + speed +
                ", time=" + time +
                '}';
    }
}
