/*
 * Bundles a step count, a distance and calories with the heart rate and stress inherited from
 * PPGItem. The tests read all five from one urbanInfo message, for example 1234, 1.56, 88, 72 and
 * 25.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * Inherits hrm and stress from PPGItem, so one object carries both steps and heart data.
 */
public class UrbanInfoItem extends PPGItem implements Serializable
{
	private int step = 0;
	private float distance = 0;
	private int calories = 0;

	/**
	 * Everything starts at zero, including the inherited hrm and stress.
	 */
	public UrbanInfoItem(){}

	public float getDistance()
	{
		return distance;
	}
	public void setDistance(final float distance)
	{
		this.distance = distance;
	}

	public int getStep()
	{
		return step;
	}

	public void setStep(final int step)
	{
		this.step = step;
	}
	public int getCalories() 
	{
		return calories;
	}
	public void setCalories(final int calories)
	{
		this.calories = calories;
	}

	/**
	 * Argument order is calories, distance, step, the reverse of the field order.
	 */
	public UrbanInfoItem(int calories, float distance, int step)
	{
		this.calories = calories;
		this.distance = distance;
		this.step = step;
	}
}
