/*
 * Holds one reference per listener kind so other SDK classes can reach them: register or set
 * stores the reference, unRegister or remove sets it to null, and get returns it. Each slot keeps
 * only the latest listener, so a second register replaces the first rather than adding to it.
 * Nothing is synchronized, and the m-prefixed fields are public, so code elsewhere can read or
 * write them without going through these methods.
 */
package com.alronor.wearable.pwb200.sdk.core;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandNotificationListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandRealTimeListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanMeasureListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;

/**
 * SDK 내부에서 이용하는 Listener를 관리하는 클래스
 * 일부 응답 Listener도 관리함
 */
public class ListenerManager {
	
    
    /**
     * Private slots for long-lived listeners, reachable only through the register, unRegister and
     * get methods below.
     */
    private BandUrbanListener urbanListener;
    private BandUrbanDBListener urbanDBListener;
    private BandExerciseListener exerciseListener;
    private BandNotificationListener notificationListener;
    private BandRealTimeListener realTimeListener;
    /**
     * Shared by setPPGMeasureRequestListener and setBandUrbanMeasureListener;
     * removePPGMeasureRequestListener clears it for both.
     */
    public BandUrbanMeasureListener mBandUrbanMeasureListener;
    /**
     * Per-request SDKRequest slots; urban, urban PPG, urban sleep and exercise sync have set and
     * remove here but no getter, so reading them means using the public fields.
     */
    public SDKRequest mUrbanSyncRequestListener;
    public SDKRequest mUrbanPPGSyncRequestListener;
    public SDKRequest mUrbanSleepSyncRequestListener;
    public SDKRequest mExerciseSyncRequestListener;
    public SDKRequest mContentRequestListener;
    public SDKRequest mBandFirmwareUpdateListener;
    public SDKRequest mMeasurePPGRequestListener;
    /**
     * Stored as an OnCompleteListener rather than an SDKRequest, and set and cleared independently
     * of mBandFirmwareUpdateListener.
     */
    public OnCompleteListener mBandFirmwareOnCompleteListener;

    
    
	
	/** UrbanSDK 를 위한 리스너 */
	public void unRegisterBandUrbanListener() {
		this.urbanListener = null;
	}

	/**
	 * Replaces any previous urban listener; passing null has the same effect as
	 * unRegisterBandUrbanListener.
	 */
	public void registerBandUrbanListener(BandUrbanListener listener) {
		this.urbanListener = listener;
	}
	
	public BandUrbanListener getBandUrbanListener(){
		return this.urbanListener;
	}
	
	/** ExerciseSDK 를 위한 리스너 */
	public void unRegisterBandExerciseListener() {
		this.exerciseListener = null;
	}

	public void registerBandExerciseListener(BandExerciseListener listener) {
		this.exerciseListener = listener;
	}
	
	/**
	 * Returns null before registration or after unRegisterBandExerciseListener, so a caller must
	 * check before dispatching.
	 */
	public BandExerciseListener getBandExerciseListener(){
		return this.exerciseListener;
	}
	
	/** URbanSDK DB 관련 리스너 */
	public void unRegisterBandUrbanDBListener() {
		this.urbanDBListener = null;
	}

	public void registerBandUrbanDBListener(BandUrbanDBListener listener) {
		this.urbanDBListener = listener;
	}
	
	public BandUrbanDBListener getBandUrbanDBListener(){
		return this.urbanDBListener;
	}
	
	/** Notification 리스너 */
	public void unRegisterBandNotificationListener(){
		this.notificationListener = null;
	}
	
	public void registerNotificationListener(BandNotificationListener listener){
		this.notificationListener = listener;
	}
	
	public BandNotificationListener getBandNotificationListener(){
		return this.notificationListener;
	}
	
	/**RealTime 리스너*/
	public void unRegisterBandRealTimeListener(){
		this.realTimeListener = null;
	}
	
	public void registerBandRealTimeListener(BandRealTimeListener listener){
		this.realTimeListener = listener;
	}
	
	public BandRealTimeListener getBandRealTimeListener(){
		return this.realTimeListener;
	}


	public void setUrbanSyncRequestListener(SDKRequest listener){
		this.mUrbanSyncRequestListener = listener;
	}

	/**
	 * Leaves the other sync slots untouched; each request kind is cleared on its own.
	 */
	public void removeUrbanSyncRequestListener() {
		this.mUrbanSyncRequestListener = null;
	}

	public void setUrbanPPGSyncRequestListener(SDKRequest listener){
		this.mUrbanPPGSyncRequestListener = listener;
	}
	public void removeUrbanPPGSyncRequestListener() {
		this.mUrbanPPGSyncRequestListener = null;
	}
	
	public void setUrbanSleepSyncRequestListener(SDKRequest listener){
		this.mUrbanSleepSyncRequestListener = listener;
	}
	
	public void removeUrbanSleepSyncRequestListener(){
		this.mUrbanSleepSyncRequestListener = null;
	}
	
	public void setExerciseSyncRequestListener(SDKRequest listener){
		this.mExerciseSyncRequestListener = listener;
	}
	
	/**
	 * Called from ExerciseManager.getExerciseSync once its result arrives.
	 */
	public void removeExerciseSyncRequestListener() {
		this.mExerciseSyncRequestListener = null;
	}
	
	/**
	 * Despite the name, this does not touch mMeasurePPGRequestListener; that SDKRequest slot is
	 * set through setMeasurePPGRequestListener.
	 */
	public void setPPGMeasureRequestListener(BandUrbanMeasureListener listener){
		this.mBandUrbanMeasureListener = listener;
	}
	
	/**
	 * There is no separate remove for mMeasurePPGRequestListener; it can be cleared by passing
	 * null to setMeasurePPGRequestListener.
	 */
	public void removePPGMeasureRequestListener(){
		this.mBandUrbanMeasureListener = null;
	}
	
	public void setContentRequestListener(SDKRequest listener){
		this.mContentRequestListener = listener;
	}
	
	public void removeContentRequestListener(){
		this.mContentRequestListener = null;
	}
	
	public SDKRequest getContentRequestListener() {
		return mContentRequestListener;
	}
	
	public void setBandFirmwareUpdateListener(SDKRequest listener){
		this.mBandFirmwareUpdateListener = listener;
	}
	
	public SDKRequest getBandFirmwareUpdateListener(){
		return this.mBandFirmwareUpdateListener;
	}
	
	public void removeBandFirmwareUpdateListener(){
		this.mBandFirmwareUpdateListener = null;
	}
	
	public void setBandFirmwareOnCompleteListener(OnCompleteListener listener){
		this.mBandFirmwareOnCompleteListener = listener;
	}
	
	public void removeBandFirmwareOnCompleteListener() {
		this.mBandFirmwareOnCompleteListener = null;
	}
	
	public OnCompleteListener getBandFirmwareOnCompleteListener(){
		return this.mBandFirmwareOnCompleteListener;
	}
	
	public SDKRequest getMeasurePPGRequestListener() {
		return mMeasurePPGRequestListener;
	}

	/**
	 * The parameter shadows the field, so the this prefix is needed for the assignment to reach
	 * the field.
	 */
	public void setMeasurePPGRequestListener(SDKRequest mMeasurePPGRequestListener) {
		this.mMeasurePPGRequestListener = mMeasurePPGRequestListener;
	}

	/**
	 * Returns the shared measure listener, whichever of the two setters stored it last.
	 */
	public BandUrbanMeasureListener getBandUrbanMeasureListener() {
		return mBandUrbanMeasureListener;
	}

	public void setBandUrbanMeasureListener(BandUrbanMeasureListener mBandUrbanMeasureListener) {
		this.mBandUrbanMeasureListener = mBandUrbanMeasureListener;
	}

    
}
