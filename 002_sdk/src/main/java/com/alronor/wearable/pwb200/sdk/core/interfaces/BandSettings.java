package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.UserProfile;
import com.alronor.wearable.pwb200.sdk.core.item.BandLanguage;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.pwb200.sdk.core.item.UnitItem;

/**
 * Alronor band settings that use the SDK to transmit data to the band.
 *
 */
public interface BandSettings
{
    /**
     * When change user profile - sex, height, weight, age
     *
     * @param userProfile user profile
     * @param onCompleteListener the onCompleteListener
     */
    void setUserProfileChanged(UserProfile userProfile, OnCompleteListener onCompleteListener);

    /**
     *  Set the RTC to band, After bonding {@link com.alronor.wearable.pwb200.sdk.core.ConnectionState, #GATT_CONNECTING} or any time user can change RTC on band with this method
     *
     * @param onCompleteListener the onCompleteListener
     */
    void setRTC(OnCompleteListener onCompleteListener);

    /**
     * Change language(default language => {@link BandLanguage#ENGLISH})
     *
     * If user choose several languages, the value will set the other language
     * @param language {@link BandLanguage}
     * @param onCompleteListener the onCompleteListener
     */
    void setBandLanguageSetting(BandLanguage language, OnCompleteListener onCompleteListener);

    /**
     * Change band measurement system for distance, speed, altitude
     *
     * @param unitItem {@link UnitItem}
     * @param onCompleteListener the onCompleteListener
     */
    void setBandUnitSetting(UnitItem unitItem, OnCompleteListener onCompleteListener);

    /**
     * get Band Firmware Version
     *
     * @param onCompleteListener the onCompleteListener
     */
    void getFirmwareVersion(OnCompleteListener onCompleteListener);

    /**
     * maximum heart rate settings to vibrate the band. This number has nothing to do with the stress index.
     *
     * @param maxHeartRateNum {10 ~200}
     * @param setOption {enable, disable}
     * @param onCompleteListener the onCompleteListener
     */
    void setWarningHeartRate(int maxHeartRateNum , boolean setOption, OnCompleteListener onCompleteListener);

    /**
     * Sends the display choices held in the item. The method returns nothing, so the result comes
     * back only through onCompleteListener.
     */
    void setExerciseDisplaySetting(ExerciseDiplaySettingItem displaySettingItem, OnCompleteListener onCompleteListener);

    /**
     * Start and end are separate hour and minute values. For example, 23, 0, 7, 0 gives a window
     * from 23:00 to 07:00.
     */
    void setSleepTimeSetting(int startHour, int startMinute, int endHour, int endMinute, OnCompleteListener onCompleteListener);

    /**
     * A plain on/off switch, unlike setUrbanPPGInterval, which takes an interval in seconds.
     */
    void setExercisePPGInterval(boolean exercisePPGInterval, OnCompleteListener onCompleteListener);

    /**
     * Switches vibration on band disconnect on or off. As with the other settings, the outcome
     * arrives only through onCompleteListener.
     */
    void setBandDisconnectVibration(boolean bandDisconnectVibration, OnCompleteListener onCompleteListener);

    /**
     * Incoming call notifications, text messages, command,SMS sender code can send to band
     * @param callNotification answer the phone or not {true => setting Call, false => setting off Call},SMS sender code can send to band
     * @param ledNotification only SMS{true => lED on, false => lED off}
     * @param smsData SMS sender code
     * @param onCompleteListener the onCompleteListener
     */
    void setCustomContent(int callNotification, boolean ledNotification, boolean vibrationNotification, byte[] smsData, OnCompleteListener onCompleteListener);

    /**
     * Update the firmware
     *
     * @param data
     * @param onCompleteListener the onCompleteListener
     */
    void setBandFirmwareUpdate(byte[] data, OnCompleteListener onCompleteListener);

    /**
     * setOption follows the same enable/disable meaning as in setWarningHeartRate: true turns the
     * setting on and false turns it off. No numeric value is sent with it.
     */
    void setTiltSetting(boolean setOption, OnCompleteListener onCompleteListener);

    /**
     *
     * @param ppgInterval of acquiring ppg  time(second). defalut value 600 second(10 minute)
     * @param onCompleteListener the onCompleteListener
     */
    void setUrbanPPGInterval(int ppgInterval, OnCompleteListener onCompleteListener);
}
