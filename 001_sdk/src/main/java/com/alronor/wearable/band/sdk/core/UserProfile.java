/*
 * Holds the user's age, height, weight and gender as plain ints, each 0 until set. Nothing checks
 * ranges, so any int is kept as given.
 */
package com.alronor.wearable.band.sdk.core;

/**
 * The user's age, gender, height and weight, built by the app. The requests send each value as
 * one byte.
 */
public class UserProfile {
	private int age;
	private int height;
	private int weight;
	private int gender;

	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	@Override
	public String toString() {
		// Prints all four fields in one line, in the order age, height, weight, gender.
		return "UserProfile{age=" + age + ", height=" + height + ", weight=" + weight + ", gender=" + gender + '}';
	}
}
