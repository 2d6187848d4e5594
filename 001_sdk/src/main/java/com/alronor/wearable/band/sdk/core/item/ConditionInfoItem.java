/*
 * Serializable holder for the condition report delivered through
 * BandUrbanListener.urbanConditionInfo, with a plain getter and setter for each int.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 * Condition summary with sleep split into total, deep and light times. Every field starts at zero.
 */
public class ConditionInfoItem implements Serializable
{
	/**
	 * Field order differs from the full constructor's alphabetical order, so match arguments by
	 * name rather than by this list.
	 */
	private int condition = 0;
	/**
	 * sleep is kept apart from the three sleep time fields; none of them is derived from another
	 * here.
	 */
	private int sleep = 0;
	private int totalSleepTime = 0;
	private int deepSleepTime = 0;
	private int lightSleepTime = 0;
	private int recover =0;
	private int stress = 0;

	/**
	 * Leaves every field at zero, to be filled through the setters.
	 */
	public ConditionInfoItem(){}
	
	/**
	 * Parameters are in alphabetical order, not field order: condition, deepSleepTime,
	 * lightSleepTime, recover, sleep, stress, totalSleepTime. All are ints, so a swapped argument
	 * still compiles.
	 */
	public ConditionInfoItem(int condition, int deepSleepTime, int lightSleepTime, int recover, int sleep, int stress, int totalSleepTime) 
	{
		// Each assignment names its field, so only the call site can mix up the order.
		this.condition = condition;
		this.deepSleepTime = deepSleepTime;
		this.lightSleepTime = lightSleepTime;
		this.recover = recover;
		this.sleep = sleep;
		this.stress = stress;
		this.totalSleepTime = totalSleepTime;
	}

	public int getCondition() {
		return condition;
	}
	public void setCondition(int condition) {
		this.condition = condition;
	}
	public int getDeepSleepTime(){
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime(){
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getRecover() {
		return recover;
	}
	public void setRecover(int recover) {
		this.recover = recover;
	}
	public int getSleep() {
		return sleep;
	}
	public void setSleep(int sleep) {
		this.sleep = sleep;
	}
	public int getStress() {
		return stress;
	}
	public void setStress(int stress) {
		this.stress = stress;
	}
	public int getTotalSleepTime() {
		return totalSleepTime;
	}
	public void setTotalSleepTime(int totalSleepTime) {
		this.totalSleepTime = totalSleepTime;
	}
}
