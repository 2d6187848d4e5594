/*
 * Holds a user's age, height, weight and gender as plain ints with getters, setters and a
 * toString, and the setters store any int unchecked.
 */
package com.alronor.wearable.pwb200.sdk.core;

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
		return "UserProfile{age=" + age + ", height=" + height + ", weight=" + weight + ", gender=" + gender + '}';
	}
}
