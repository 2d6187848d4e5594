/*
 * Writes settings to the band and reads a few back, one request per method. Setters and getters
 * alike report through OnCompleteListener, so a getter's value arrives as that listener's
 * resultData rather than as a return value.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.UserProfile;
import com.alronor.wearable.band.sdk.core.item.BandLanguage;
import com.alronor.wearable.band.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.band.sdk.core.item.UnitItem;

/**
 * Band settings sent to the band and read back from it.
 */
public interface BandSettings
{
	void setUserProfileChanged(UserProfile userProfile, OnCompleteListener listener);

	/**
	 * Sets the band clock to the phone's time.
	 */
	void setRTC(OnCompleteListener listener);

	void setBandLanguageSetting(BandLanguage language, OnCompleteListener listener);

	/**
	 * Registers a listener instead of taking an OnCompleteListener, and has no unregister
	 * counterpart in this interface.
	 */
	void registerTemperatureUnitListener(BandTemperatureUnitListener listener);

	void setBandUnitSetting(UnitItem unit, OnCompleteListener listener);

	void getFirmwareVersion(OnCompleteListener listener);

	void setWarningHeartRate(int maxHeartRate, boolean enableFlag, OnCompleteListener listener);

	/**
	 * An ExerciseDisplaySettingItem sends the 7-item request with heart rate.
	 */
	void setExerciseDisplaySetting(ExerciseDiplaySettingItem exerciseDisplay, OnCompleteListener listener);

	/**
	 * Start and end are passed as separate hour and minute ints, so a 23:30 to 07:00 window is 23,
	 * 30, 7, 0.
	 */
	void setSleepTimeSetting(int sleepStartHour, int sleepStartMinute, int sleepEndHour, int sleepEndMinute, OnCompleteListener listener);

	void setExercisePPGInterval(boolean enable, OnCompleteListener listener);

	void setUrbanPPGInterval(int interval, OnCompleteListener listener);

	void setBandDisconnectVibration(boolean enable, OnCompleteListener listener);

	void setCustomContent(int indicateType, boolean vibrate, boolean initialDataIcon, byte[] iconBuffer, OnCompleteListener listener);

	void setBandFirmwareUpdate(byte[] applyBand, OnCompleteListener listener);

	void setTiltSetting(boolean enable, OnCompleteListener listener);

	/**
	 * mode is a boolean, so only two orientations can be chosen.
	 */
	void setBandDisplayOrientation(boolean mode, OnCompleteListener listener);

	void setSleepAlarmSetting(boolean mode, int iTime, OnCompleteListener listener);

	/**
	 * @param format 0 for 12-hour, anything else for 24-hour
	 */
	void setTimeFormatSetting(int format, OnCompleteListener listener);

	/**
	 * The unit comes back as resultData, while unit reports from the band go to the listener set
	 * by registerTemperatureUnitListener.
	 */
	void getBandTemperatureUnit(OnCompleteListener listener);

	void getBandDeviceName(OnCompleteListener listener);

	/**
	 * Takes an int flag, unlike the boolean setters around it; getWaterLockDisplay reads the value
	 * back through its listener.
	 */
	void setWaterLockDisplay(int isLockDisplay, OnCompleteListener listener);

	void getWaterLockDisplay(OnCompleteListener listener);

	void setAutoExerciseModeSetting(boolean autoExerciseMode, OnCompleteListener listener);

	void setSettingBandStatus(OnCompleteListener listener);

	void setMediaSetting(boolean mediaEnable, OnCompleteListener listener);
}
