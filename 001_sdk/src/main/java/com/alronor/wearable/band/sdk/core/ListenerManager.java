/*
 * Keeps the one current callback for each kind of band event and for each pending band request, so
 * other SDK classes can find it when a reply or event arrives. Every slot is a single field:
 * register or set overwrites what was there, unregister or remove writes null, and get returns the
 * field as it is, so callers must allow for null. Nothing in this class calls the callbacks;
 * MeasureModeManager, for one, stores a listener here before it sends a command and clears the
 * slot in its reply callback. Many slots are public, so they can also be read or written as plain
 * fields.
 */
package com.alronor.wearable.band.sdk.core;

import com.alronor.wearable.band.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandMediaPlayerListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandNotificationListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandPinCodeListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandRealTimeListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandRejectCallListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandTemperatureListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandTemperatureUnitListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanMeasureListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanThermoMeasureListener;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;

/**
 * There is no list or chaining: registering a second listener of the same kind drops the first
 * without notice, and the dropped one simply stops being returned.
 */
public class ListenerManager {
    /**
     * The private event slots below can only be reached through their register, get and unregister
     * methods.
     */
    private BandUrbanListener mBandUrbanListener;
    private BandUrbanDBListener mBandUrbanDBListener;
    private BandExerciseListener mBandExerciseListener;
    private BandNotificationListener mBandNotificationListener;
    private BandMediaPlayerListener mBandMediaPlayerListener;
    private BandPinCodeListener mBandPinCodeListener;
    private BandRealTimeListener mBandRealTimeListener;
    private BandRejectCallListener mBandRejectCallListener;
    /**
     * Written by setPPGMeasureRequestListener and by setBandUrbanMeasureListener alike, and
     * MeasureModeManager stores it for both PPG and BP starts, so starting one of those
     * measurements replaces the listener of the other.
     */
    public BandUrbanMeasureListener mBandUrbanMeasureListener;
    /**
     * Completion-style firmware callback, kept apart from the SDKRequest slot
     * mBandFirmwareUpdateListener; each has its own set, get and remove, and clearing one leaves
     * the other in place.
     */
    public OnCompleteListener mBandFirmwareOnCompleteListener;
    /**
     * Filled by thermometerMeasure before the start command is sent and emptied in its reply
     * callback before the caller is notified.
     */
    public BandUrbanThermoMeasureListener mBandUrbanThermoMeasureListener;

    //temperature sync
    private BandTemperatureListener mTemperatureListener;
    /**
     * Its remover is spelled unregisterTemperatureUnitListener, with a lower-case r, unlike the
     * other unRegister methods.
     */
    private BandTemperatureUnitListener mTemperatureUnitListener;

    //request listener
    public SDKRequest mUrbanSyncRequestListener;
    /**
     * Like mUrbanSyncRequestListener, this slot and the three sync slots below have set and remove
     * methods but no getter; being public, they can still be read as fields.
     */
    public SDKRequest mUrbanTemperatureSyncRequestListener;

    public SDKRequest mUrbanPPGSyncRequestListener;
    public SDKRequest mUrbanSleepSyncRequestListener;
    public SDKRequest mExerciseSyncRequestListener;
    public SDKRequest mContentRequestListener;

    /**
     * The SMS and SNS text slots have a setter and a getter but no remove method, so they are
     * cleared only by passing null to the setter or assigning the field.
     */
    public SDKRequest mSmsTextRequestListener;
    public SDKRequest mSnsTextRequestListener;
    public SDKRequest mScheduleTextRequestListener;
    public SDKRequest mBandFirmwareUpdateListener;

    /**
     * MeasureModeManager nulls mMeasurePPGRequestListener after a PPG result,
     * mMeasureBPRequestListener after a BP result, and mMeasureThermometerRequestListener after a
     * thermometer result.
     */
    public SDKRequest mMeasurePPGRequestListener;
    public SDKRequest mMeasureBPRequestListener;
    public SDKRequest mMeasureThermometerRequestListener;


    public void unRegisterBandUrbanListener() {
        mBandUrbanListener = null;
    }

    /**
     * Overwrites any earlier temperature listener; passing null here has the same effect as
     * unRegisterTemperatureListener.
     */
    public void registerTemperatureListener(BandTemperatureListener listener){
        mTemperatureListener = listener;
    }

    public BandTemperatureListener getTemperatureListener(){
        return mTemperatureListener;
    }

    public void unRegisterTemperatureListener(){
        mTemperatureListener = null;
    }

    public void registerTemperatureUnitListener(BandTemperatureUnitListener listener){
        mTemperatureUnitListener = listener;
    }

    public BandTemperatureUnitListener getTemperatureUnitListener(){
        return mTemperatureUnitListener;
    }

    public void unregisterTemperatureUnitListener(){
        mTemperatureUnitListener = null;
    }

    public void registerBandMediaPlayerListener(BandMediaPlayerListener listener){
        mBandMediaPlayerListener = listener;
    }

    public BandMediaPlayerListener getBandMediaPlayerListener(){
        return mBandMediaPlayerListener;
    }

    public void unRegisterBandMediaPlayerListener(){
        mBandMediaPlayerListener = null;
    }

    public void registerBandPinCodeListener(BandPinCodeListener listener)
    {
        mBandPinCodeListener = listener;
    }

    public BandPinCodeListener getBandPinCodeListener() {return mBandPinCodeListener; }

    public void unRegisterBandPinCodeListener()
    {
        mBandPinCodeListener = null;
    }

    public void registerBandUrbanListener(BandUrbanListener bandUrbanListener) {
        mBandUrbanListener = bandUrbanListener;
    }

    public BandUrbanListener getBandUrbanListener() {
        return mBandUrbanListener;
    }

    public void unRegisterBandExerciseListener() {
        mBandExerciseListener = null;
    }

    public void registerBandExerciseListener(BandExerciseListener bandExerciseListener) {
        mBandExerciseListener = bandExerciseListener;
    }

    public BandExerciseListener getBandExerciseListener() {
        return mBandExerciseListener;
    }

    public void unRegisterBandUrbanDBListener() {
        mBandUrbanDBListener = null;
    }

    public void registerBandUrbanDBListener(BandUrbanDBListener bandUrbanDBListener) {
        mBandUrbanDBListener = bandUrbanDBListener;
    }

    public BandUrbanDBListener getBandUrbanDBListener() {
        return mBandUrbanDBListener;
    }

    public void unRegisterBandNotificationListener() {
        mBandNotificationListener = null;
    }

    /**
     * Named without the Band prefix that its getter and unregister method carry, but it writes the
     * same single notification slot.
     */
    public void registerNotificationListener(BandNotificationListener bandNotificationListener) {
        mBandNotificationListener = bandNotificationListener;
    }

    public BandNotificationListener getBandNotificationListener() {
        return mBandNotificationListener;
    }

    public void unRegisterBandRealTimeListener() {
        mBandRealTimeListener = null;
    }

    public void registerBandRealTimeListener(BandRealTimeListener bandRealTimeListener) {
        mBandRealTimeListener = bandRealTimeListener;
    }

    public BandRealTimeListener getBandRealTimeListener() {
        return mBandRealTimeListener;
    }

    /**
     * Overwrites any earlier sync request, so only the most recently set one can be found through
     * this slot until removeUrbanSyncRequestListener clears it.
     */
    public void setUrbanSyncRequestListener(SDKRequest urbanRequestListener) {
        mUrbanSyncRequestListener = urbanRequestListener;
    }

    public void removeUrbanSyncRequestListener() {
        mUrbanSyncRequestListener = null;
    }

    public void setUrbanTemperatureSyncRequestListener(SDKRequest urbanTemperatureRequestListener) {
        mUrbanTemperatureSyncRequestListener = urbanTemperatureRequestListener;
    }

    public void removeUrbanTemperatureSyncRequestListener() {
        mUrbanTemperatureSyncRequestListener = null;
    }

    public void setUrbanPPGSyncRequestListener(SDKRequest listener) {
        mUrbanPPGSyncRequestListener = listener;
    }

    public void removeUrbanPPGSyncRequestListener() {
        mUrbanPPGSyncRequestListener = null;
    }


    public void setUrbanSleepSyncRequestListener(SDKRequest listener) {
        mUrbanSleepSyncRequestListener = listener;
    }

    public void removeUrbanSleepSyncRequestListener() {
        mUrbanSleepSyncRequestListener = null;
    }

    public void setExerciseSyncRequestListener(SDKRequest listener) {
        mExerciseSyncRequestListener = listener;
    }

    public void removeExerciseSyncRequestListener() {
        mExerciseSyncRequestListener = null;
    }

    /**
     * Despite the PPG in its name, this writes mBandUrbanMeasureListener, the same field
     * setBandUrbanMeasureListener writes, and bpMeasure calls it too.
     */
    public void setPPGMeasureRequestListener(BandUrbanMeasureListener listener) {
        mBandUrbanMeasureListener = listener;
    }

    /**
     * The getter says Thermometer where the field and the setter say Thermo; all three methods
     * touch mBandUrbanThermoMeasureListener.
     */
    public BandUrbanThermoMeasureListener getBandUrbanThermometerMeasureListener()
    {
        return mBandUrbanThermoMeasureListener;
    }

    public void setThermometerMeasureRequestListener(BandUrbanThermoMeasureListener listener)
    {
        mBandUrbanThermoMeasureListener = listener;
    }

    public void removeThermometerMeasureRequestListener()
    {
        mBandUrbanThermoMeasureListener = null;
    }

    /**
     * Empties the measure slot that PPG and BP share; MeasureModeManager calls it from both result
     * paths, so whichever result arrives first leaves the slot null for the other.
     */
    public void removePPGMeasureRequestListener() {
        mBandUrbanMeasureListener = null;
    }

    public void setContentRequestListener(SDKRequest listener) {
        mContentRequestListener = listener;
    }

    public void setSmsTextListener(SDKRequest listener) {
        mSmsTextRequestListener = listener;
    }

    public void setSnsTextListener(SDKRequest listener) {
        mSnsTextRequestListener = listener;
    }

    public void removeContentRequestListener() {
        mContentRequestListener = null;
    }

    public void removeScheduleTextRequestListener() {
        mScheduleTextRequestListener = null;
    }

    public void setScheduleTextListener(SDKRequest listener) {
        mScheduleTextRequestListener = listener;
    }

    public SDKRequest getScheduleTextRequestListener() {
        return mScheduleTextRequestListener;
    }

    public SDKRequest getSmsTextRequestListener() {
        return mSmsTextRequestListener;
    }

    public SDKRequest getSnsTextRequestListener() {
        return mSnsTextRequestListener;
    }

    public SDKRequest getContentRequestListener() {
        return mContentRequestListener;
    }

    public SDKRequest getBandFirmwareUpdateListener() {
        return mBandFirmwareUpdateListener;
    }

    public void setBandFirmwareUpdateListener(SDKRequest listener) {
        mBandFirmwareUpdateListener = listener;
    }

    public void removeBandFirmwareUpdateListener() {
        mBandFirmwareUpdateListener = null;
    }

    public void removeBandFirmwareOnCompleteListener() {
        mBandFirmwareOnCompleteListener = null;
    }

    public OnCompleteListener getBandFirmwareOnCompleteListener() {
        return mBandFirmwareOnCompleteListener;
    }

    public void setBandFirmwareOnCompleteListener(OnCompleteListener onCompleteListener) {
        mBandFirmwareOnCompleteListener = onCompleteListener;
    }

    public SDKRequest getMeasureBPRequestListener() {
        return mMeasureBPRequestListener;
    }

    public void setMeasureBPRequestListener(SDKRequest measureBPRequestListener) {
        this.mMeasureBPRequestListener = measureBPRequestListener;
    }

    public SDKRequest getMeasurePPGRequestListener() {
        return mMeasurePPGRequestListener;
    }

    public void setMeasurePPGRequestListener(SDKRequest measurePPGRequestListener) {
        this.mMeasurePPGRequestListener = measurePPGRequestListener;
    }

    public SDKRequest getMeasureThermometerRequestListener() {
        return mMeasureThermometerRequestListener;
    }

    public void setMeasureThermometerRequestListener(SDKRequest measureThermometerRequestListener) {
        this.mMeasureThermometerRequestListener = measureThermometerRequestListener;
    }

    /**
     * Returns the listener of whichever PPG or BP start stored it last, or null once a result for
     * either has been handled.
     */
    public BandUrbanMeasureListener getBandUrbanMeasureListener() {
        return mBandUrbanMeasureListener;
    }

    public void setBandUrbanMeasureListener(BandUrbanMeasureListener bandUrbanMeasureListener) {
        this.mBandUrbanMeasureListener = bandUrbanMeasureListener;
    }

    public void unRegisterBandRejectCallListener (){
        mBandRejectCallListener = null;
    }

    /**
     * Follows the same overwrite and null rules as the other event slots.
     */
    public void registerBandRejectCallListener(BandRejectCallListener bandRejectCallListener){
        mBandRejectCallListener = bandRejectCallListener;
    }

    public BandRejectCallListener getBandRejectCallListener(){return mBandRejectCallListener; }
}
