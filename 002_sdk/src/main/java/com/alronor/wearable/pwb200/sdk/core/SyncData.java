/*
 * Holds sync counters, lengths, offsets, flags and byte payloads, each starting at zero or null.
 * The fields are protected, so code in this package and subclasses reads and writes them directly,
 * with no checks.
 */
package com.alronor.wearable.pwb200.sdk.core;

class SyncData {
	protected int syncType = 0;
	protected int syncStatus = 0;
	protected int syncCount = 0;
	protected int syncIndex = 0;
	protected byte[] syncPayload = null;
	protected int syncTimestamp = 0;
	protected int syncDuration = 0;
	protected int syncInterval = 0;
	protected int ppgSendCnt = 0;
	protected byte[] syncChecksum = null;
	protected int heartRateValue = 0;
	protected int heartRateMin = 0;
	protected int heartRateMax = 0;
	protected int sleepSendCnt = 0;
	protected int calorieCount = 0;
	protected int distanceValue = 0;
	protected int sleepValue = 0;
	protected byte[] recordPayload = null;
	protected byte[] recordChecksum = null;
	protected int recordLength = 0;
	protected int recordOffset = 0;
	protected int recordFlag = 0;
	protected int exerciseSendCnt = 0;
	protected byte[] extraPayload = null;
	protected ExerciseModeState exerciseModeState = null;
	protected int contentSendCnt = 0;
	protected byte[] modePayload = null;
	protected byte[] contentData = null;

	/**
	 * Does nothing beyond the field initializers. Because it is protected, only package code and
	 * subclasses can create an instance.
	 */
	protected SyncData() {
	}
}
