/*
 * Holds the user's distance, speed and altitude units as three independent enums, so any mix, such
 * as miles with meters, can be stored. Callers must set each unit themselves, because no field
 * starts with a value and the getters can return null.
 */
package com.alronor.wearable.band.sdk.core.item;

import java.io.Serializable;

/**
 *
 * User measurement unit
 *
 */
public class UnitItem implements Serializable
{
	/**
	 * kilometer, mile
	 */
	private DISTANCE distance;
	/**
	 * km/h, mile/h
	 */
	private SPEED speed;
	/**
	 * default unit
	 */
	private ALTITUDE altitude;

	/**
	 * Only altitude offers feet, while distance and speed switch to miles.
	 */
	public enum ALTITUDE
	{
		/**
		 * Meter
		 */
		M,
		/**
		 * Feet
		 */
		FEET
	}


	public enum SPEED
	{
		/**
		 * Kilometer per hour
		 */
		KMH,
		/**
		 * Mile per hour
		 */
		MPH
	}


	/**
	 * Choosing MILE here leaves speed unchanged; SPEED is set separately.
	 */
	public enum DISTANCE
	{
		/**
		 * Kilometer
		 */
		KM,
		/**
		 * Mile
		 */
		MILE
	}


	/**
	 * Leaves all three units null, because nothing here supplies a default.
	 */
	public UnitItem(){}


	public ALTITUDE getAltitude() {
		return altitude;
	}

	public void setAltitude(ALTITUDE altitude) {
		this.altitude = altitude;
	}

	public DISTANCE getDistance() {
		return distance;
	}

	public void setDistance(DISTANCE distance) {
		this.distance = distance;
	}

	public SPEED getSpeed() {
		return speed;
	}

	public void setSpeed(SPEED speed) {
		this.speed = speed;
	}
}
