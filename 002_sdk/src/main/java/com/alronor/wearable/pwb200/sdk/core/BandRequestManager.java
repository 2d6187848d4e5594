/*
 * Turns a one-byte command id plus an Object argument array into a checksummed byte packet for the
 * band, and queues outgoing requests on a BandRequestThread. getSendPacket builds the bytes.
 * requestPacket either refuses a request or queues it, and first registers listeners for
 * long-running commands with the ListenerManager through setDelayRequestListener. Several commands
 * form start/ack pairs that share SyncData or OTAData state held here: the start command creates
 * the state object and the matching ack or data command reads its counters, so the start must be
 * built first. retryCheck lets a caller match a received command id to the head of the queue,
 * where a reply id is the request id plus one.
 */
package com.alronor.wearable.pwb200.sdk.core;

import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.pwb200.sdk.core.item.BandLanguage;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.pwb200.sdk.core.item.UnitItem;
import com.alronor.wearable.pwb200.sdk.packet.sleep.RtcProfilePacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseDataAckPacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseGoalPacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseModePacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseResumePacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseStartPacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseStatusPacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseStopPacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseSyncAckPacket;
import com.alronor.wearable.pwb200.sdk.packet.exercise.ExerciseSyncStartPacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareCheckPacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareDataPacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareEndPacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareInfoPacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareResultPacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareStatePacket;
import com.alronor.wearable.pwb200.sdk.packet.firmware.FirmwareVersionPacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgBasePacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgDataPacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgResultPacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgSettingPacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgStartPacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgStatePacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgStopPacket;
import com.alronor.wearable.pwb200.sdk.packet.ppg.PpgSyncPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.AlarmTimePacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.DisplaySettingPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.LanguagePacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.PpgIntervalPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.SettingBoolPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.SettingFlagPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.SettingResetPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.SettingValuePacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.TiltPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.TimePacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.UnitPacket;
import com.alronor.wearable.pwb200.sdk.packet.setting.UserProfilePacket;
import com.alronor.wearable.pwb200.sdk.packet.message.MessageDataPacket;
import com.alronor.wearable.pwb200.sdk.packet.message.NotifyConfigPacket;
import com.alronor.wearable.pwb200.sdk.packet.message.PageDataPacket;
import com.alronor.wearable.pwb200.sdk.packet.message.TotalInfoPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanDataPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanPpgSyncPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanResetPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanSleepAckPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanSleepStartPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanSleepSyncPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanStatePacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanStopPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanSyncAckPacket;
import com.alronor.wearable.pwb200.sdk.packet.urban.UrbanSyncStartPacket;
import com.alronor.wearable.pwb200.sdk.util.ByteUtil;

import java.util.ArrayList;

class BandRequestManager {
	
	/**
	 * Set to true by requestPacket when 0x94 or 0x96 is accepted; while it is true, requestPacket
	 * refuses every other command with code 16. Nothing in this class sets it back to false, so it
	 * stays set until setFirmWareUpdating(false) is called or the public field is written.
	 */
	public boolean mIsFirmWareUpdating = false;
	/**
	 * Starts true and is set to true again whenever a 0x80 packet is built; this class never reads
	 * it and never sets it to false.
	 */
	public boolean mIsRunningPPGMeasure = true;
	
	private BandRequestThread bandRequestThread;
	private ListenerManager listenerManager;
	private PWB_200_SDKManager sdkManager;
	
	/**
	 * Sync state for the 0x20/0x22, 0x24/0x26, 0x28/0x2A and 0x40/0x42 command pairs. Each field
	 * stays null until its start command is built, and later starts reuse the existing object
	 * instead of replacing it.
	 */
	private SyncData manboData;
	private SyncData ppgData;
	private SyncData sleepData;
	private SyncData exerciseData;
	
	/**
	 * Set up by 0x90 and read by 0x92; initCustomContentsData puts it back to null.
	 */
	private SyncData customContentsData;	
	/**
	 * Replaced by a new OTAData each time 0x94 is built with non-null firmware data, and read by
	 * 0x96.
	 */
	private OTAData otaData;

	/**
	 * Each manager gets its own request thread, built with the SDK manager passed in here, and its
	 * own listener manager.
	 */
	public BandRequestManager(PWB_200_SDKManager manager){		
		this.sdkManager = manager;
		
		if(bandRequestThread == null){
			bandRequestThread = new BandRequestThread(manager);
		}
		
		if(listenerManager == null){
			listenerManager = new ListenerManager();
		}
	}

	public BandRequestThread getBandRequestThread(){
		return bandRequestThread;
	}
	
	public ListenerManager getListenerManager(){
		return listenerManager;
	}

	/**
	 * Each case fills one packet type and calls writeChecksum after its setters, then returns
	 * getBuffer. The one exception is 0x94 with null data, which skips writeChecksum. An unknown
	 * command id returns null. Any exception thrown while building also ends in null through the
	 * outer catch: a ClassCastException from an arg of the wrong type, an
	 * ArrayIndexOutOfBoundsException from a short arg array, or a NullPointerException from state
	 * that a start command has not yet created.
	 */
	public byte[] getSendPacket(byte commandId, Object [] arg){
		try {
			byte [] result = null;
			byte [] data = null;
			L.d("getSendPacket : " + commandId);
			
			switch (commandId) {				
			// Rtc, UserProfile
			case (byte) 0x09:{
				RtcProfilePacket rtcProfilePacket = new RtcProfilePacket();
				byte [] rtc = ByteUtil.getRtcBytes();
				UserProfile profileItem = sdkManager.getUserProfile();
				L.d("[BLE_MSG_CONNECTION_REQ] : " + profileItem.toString());
				// Each profile value is narrowed by a byte cast that keeps only the low 8 bits: a
				// weight of 300 (0x12C) goes out as 0x2C, which is 44.
				byte [] profile = new byte[4];
				profile[0] = (byte)profileItem.getAge();
				profile[1] = (byte)profileItem.getGender();
				profile[2] = (byte)profileItem.getHeight();
				profile[3] = (byte)profileItem.getWeight();
				rtcProfilePacket.setRtc(rtc);
				rtcProfilePacket.setProfile(profile);
				rtcProfilePacket.writeChecksum();		
				result = rtcProfilePacket.getBuffer();
				break;
			} 
			// Request Time
			case (byte) 0x50:{
				TimePacket timePacket = new TimePacket();
				byte [] rtc = ByteUtil.getRtcBytes();
				timePacket.setTime(rtc);
				timePacket.writeChecksum();				
				result = timePacket.getBuffer();
				break;
			} 
			// Request UserProfile
			case (byte) 0x52:{
				UserProfilePacket userProfilePacket = new UserProfilePacket();
				UserProfile profileItem = sdkManager.getUserProfile();
				L.d("[BLE_MSG_USERPROFILE_REQ] age " 
							+ profileItem.getAge() + ",sex : " + profileItem.getGender()
							+ ",height : " + profileItem.getHeight() + ",weight : " + profileItem.getWeight());
				byte [] profile = new byte[4];
				profile[0] = (byte)profileItem.getAge();
				profile[1] = (byte)profileItem.getGender();
				profile[2] = (byte)profileItem.getHeight();
				profile[3] = (byte)profileItem.getWeight();
				userProfilePacket.setProfile(profile);
				userProfilePacket.writeChecksum();				
				result = userProfilePacket.getBuffer();
				break;				
			}
			// Set Language
			case (byte) 0x54:{
				BandLanguage language = (BandLanguage)arg[0];
				LanguagePacket languagePacket = new LanguagePacket();
				int languageVal = 0;
				// KOREAN maps to 0 and ENGLISH to 1; every other value, null included, maps to 2.
				if(language == BandLanguage.KOREAN){
					languageVal = 0;
				}else if(language == BandLanguage.ENGLISH){
					languageVal = 1;
				}else{
					languageVal = 2;
				}
				languagePacket.setLanguage((byte)languageVal);				
				languagePacket.writeChecksum();				
				result = languagePacket.getBuffer();
				break;
			}			
			// Set Unit
			case (byte) 0x56:{
				UnitPacket unitPacket = new UnitPacket();
				UnitItem unitItem = (UnitItem)arg[0];
				int distance = 0;
				int speed = 0;
				int altitude = 0;
				
				// Each unit byte stays 0 unless it equals the one value tested here, which makes
				// it 1. A null unitItem throws, and the method returns null.
				if(unitItem.getDistance() == UnitItem.DISTANCE.MILE){
					distance = 1;					
				}
				
				if(unitItem.getSpeed() == UnitItem.SPEED.MPH){
					speed = 1;					
				}
				
				if(unitItem.getAltitude() == UnitItem.ALTITUDE.FEET){
					altitude = 1;					
				}
				
				unitPacket.setDistanceUnit((byte)distance);
				unitPacket.setSpeedUnit((byte)speed);
				unitPacket.setAltitudeUnit((byte)altitude);
				unitPacket.writeChecksum();				
				result = unitPacket.getBuffer();
				break;
			}
			// Reset Setting
			case (byte) 0x58:{
				SettingResetPacket settingResetPacket = new SettingResetPacket();
				settingResetPacket.writeChecksum();				
				result = settingResetPacket.getBuffer();
				break;
			}
			// Setting Value
			case (byte) 0x5A:{
				SettingValuePacket settingValuePacket = new SettingValuePacket();
				// arg[0] must be an Integer and arg[1] a Boolean for these unboxing casts to
				// succeed. The value keeps only its low byte, so 256 is sent as 0.
				int value = (int)arg[0];
				boolean enable = (boolean)arg[1];
				byte setValue = (byte)value;
				byte setEnable = 0;
				
				if(enable){
					setEnable = 1;
				}else{
					setEnable = 0;
				}
				settingValuePacket.setValue(setValue);
				settingValuePacket.setEnabled(setEnable);
				settingValuePacket.writeChecksum();				
				result = settingValuePacket.getBuffer();				
				break;
			}
			// Set Alarm Time
			case (byte) 0x5C:{
				AlarmTimePacket alarmTimePacket = new AlarmTimePacket();
				int start_hour = (int)arg[0];
				int start_min = (int)arg[1];
				int end_hour = (int)arg[2];
				int end_min = (int)arg[3];
				// data_r feeds only the log line below; the packet setters apply the same four
				// casts directly.
				byte [] data_r = new byte[4];
				data_r[0] = (byte)start_hour;
				data_r[1] = (byte)start_min;
				data_r[2] = (byte)end_hour;
				data_r[3] = (byte)end_min;
				L.e("start_hour : " + data_r[0]
						+ ", start_min : " + data_r[1]
						+ ", end_hour : " + data_r[2]
						+ ", end_min : " + data_r[3]);
				alarmTimePacket.setStartHour((byte)start_hour);
				alarmTimePacket.setStartMinute((byte)start_min);
				alarmTimePacket.setEndHour((byte)end_hour);
				alarmTimePacket.setEndMinute((byte)end_min);
				alarmTimePacket.writeChecksum();				
				result = alarmTimePacket.getBuffer();
				break;
			}
			// Set Display Goal Record
			case (byte) 0x5E:{
				SettingFlagPacket settingFlagPacket = new SettingFlagPacket();
				// A null or non-Boolean arg[0] fails the cast or unboxing, and the method returns
				// null.
				boolean goal = (boolean)arg[0];
				int goalFlag = 0;
				if(goal){
					goalFlag = 1;
				}else{
					goalFlag = 0;
				}
				settingFlagPacket.setFlag((byte)goalFlag);
				settingFlagPacket.writeChecksum();				
				result = settingFlagPacket.getBuffer();
				break;
			}
			// Set Exercise Display Setting
			case (byte) 0x60:{
				DisplaySettingPacket displaySettingPacket = new DisplaySettingPacket();
				ExerciseDiplaySettingItem displaySettingItem = (ExerciseDiplaySettingItem) arg[0];
				// displayCount is the number of 1 entries in the payload below: with only time,
				// step and calorie enabled it is 3.
				int displayCount = 0;
				
				byte [] payload = new byte[6];
				byte time = !displaySettingItem.isTime() ? (byte)0 : (byte)1;
				byte step = !displaySettingItem.isStep() ? (byte)0 : (byte)1;
				byte distance = !displaySettingItem.isDistance() ? (byte)0 : (byte)1;
				byte calorie = !displaySettingItem.isCalorie() ? (byte)0 : (byte)1;
				byte speed = !displaySettingItem.isSpeed() ? (byte)0 : (byte)1;
				byte altitude = !displaySettingItem.isAltitude() ? (byte)0 : (byte)1;
				
				payload[0] = time;
				payload[1] = step;
				payload[2] = distance;
				payload[3] = calorie;
				payload[4] = speed;
				payload[5] = altitude;
				
				for(int i=0; i<payload.length; i++){					
					if(payload[i] == 1){
						displayCount++;						
					}
				}
				
				L.d("displayCnt : " + displayCount
						+ " , time :" + payload[0]
						+ ", step : " + payload[1]
						+ " , distance : " + payload[2]
						+ " , calorie : " + payload[3]
						+ ", speed : " + payload[4]
						+ ",altitude : " + payload[5]);
				
				displaySettingPacket.setDisplayCount((byte) displayCount);	
				displaySettingPacket.setTime(time);
				displaySettingPacket.setStep(step);
				displaySettingPacket.setDistance(distance);
				displaySettingPacket.setCalorie(calorie);
				displaySettingPacket.setSpeed(speed);
				displaySettingPacket.setAltitude(altitude);

				displaySettingPacket.writeChecksum();				
				result = displaySettingPacket.getBuffer();
				break;
			}
			// Set Advanced Sleep setting
			case (byte) 0x62:{
				SettingBoolPacket settingBoolPacket = new SettingBoolPacket();
				boolean rtvAble = (boolean)arg[0];
				int RTVsetting = 0;
				if(rtvAble){
					RTVsetting = 1;
				}else{
					RTVsetting = 0;
				}
				settingBoolPacket.setValue((byte)RTVsetting);
				settingBoolPacket.writeChecksum();				
				result = settingBoolPacket.getBuffer();
				break;
			}
			// Tilt
			case (byte) 0x64:{
				TiltPacket tiltPacket = new TiltPacket();
				// The Boolean becomes 1 for true and 0 for false before being placed in the
				// packet.
				boolean enable = (boolean)arg[0];
				int setEnable = 0;
				if(enable){
					setEnable = 1;
				}else{
					setEnable = 0;
				}
				L.e("BLE_MSG_TILT_REQ : " + setEnable);
				tiltPacket.setEnabled((byte)setEnable);
				tiltPacket.writeChecksum();				
				result = tiltPacket.getBuffer();
				break;
			}
			// Firmware version
			case (byte) 0x7C:{
				FirmwareVersionPacket firmwareVersionPacket = new FirmwareVersionPacket();
				firmwareVersionPacket.writeChecksum();				
				result = firmwareVersionPacket.getBuffer();
				break;
			}
			// Firmware Data
			case (byte) 0x70:{
				FirmwareDataPacket firmwareDataPacket = new FirmwareDataPacket();
				// The firmware chunk in arg[0] goes to setData unchanged; this case neither reads
				// nor updates otaData.
				firmwareDataPacket.setData((byte[])arg[0]);
				firmwareDataPacket.writeChecksum();
				result = firmwareDataPacket.getBuffer();
				break;
			}
			// Firmware Info
			case (byte) 0x72:{
				FirmwareInfoPacket firmwareInfoPacket = new FirmwareInfoPacket();
				firmwareInfoPacket.writeChecksum();				
				result = firmwareInfoPacket.getBuffer();
				break;
			}
			// Firmware State
			case (byte) 0x7A:{
				FirmwareStatePacket firmwareStatePacket = new FirmwareStatePacket();
				firmwareStatePacket.writeChecksum();				
				result = firmwareStatePacket.getBuffer();
				break;
			}	
			// Firmware Check Info
			case (byte) 0x77:{
				FirmwareCheckPacket firmwareCheckPacket = new FirmwareCheckPacket();
				firmwareCheckPacket.setCheckType((byte)0);
				firmwareCheckPacket.writeChecksum();				
				result = firmwareCheckPacket.getBuffer();
				break;
			}			
			// Firmware Result
			case (byte) 0x74:{
				FirmwareResultPacket firmwareResultPacket = new FirmwareResultPacket();
				firmwareResultPacket.writeChecksum();				
				result = firmwareResultPacket.getBuffer();
				break;
			}
			// Firmware End
			case (byte) 0x78:{
				FirmwareEndPacket firmwarePacket = new FirmwareEndPacket();
				firmwarePacket.writeChecksum();				
				result = firmwarePacket.getBuffer();
				break;
			}
			// PPG Start 
			case (byte) 0x80:{
				L.e("BLE_MSG_URBAN_PPG_START_REQ");
				// Marks the measurement as running when the start packet is built; requestPacket
				// registers the listener for 0x80 separately through setDelayRequestListener.
				mIsRunningPPGMeasure = true;
				PpgStartPacket ppgStartPacket = new PpgStartPacket();
				ppgStartPacket.writeChecksum();
				result = ppgStartPacket.getBuffer();
				break;
			}
			// PPG Stop
			case (byte) 0x82:{
				L.e("BLE_MSG_URBAN_PPG_STOP_REQ");
				// Building the stop packet cancels the response manager's measure timer first. The
				// null checks let the stop packet be built even when there is no SDK manager or
				// response manager.
				if(sdkManager != null && sdkManager.getBandResponseManager() != null){
					sdkManager.getBandResponseManager().removeMeasureTimerTask();
				}
				PpgStopPacket ppgStopPacket = new PpgStopPacket();
				ppgStopPacket.writeChecksum();
				result = ppgStopPacket.getBuffer();
				break;
			}
			// PPG Base Request
			case (byte) 0x84:{
				PpgBasePacket ppgBasePacket = new PpgBasePacket(); 
				float interval = (float)arg[0];
				// The interval is formatted to one decimal with the default locale, passed through
				// ByteUtil.normalizeNumber, parsed back and scaled by 10, and the int cast
				// truncates the result. If normalizeNumber returns "2.5" unchanged, 2.5 becomes 25
				// and is packed into two bytes. Text that Float.valueOf cannot parse throws, and
				// the method returns null.
				int ppgInterval = (int)(Float.valueOf(ByteUtil.normalizeNumber(String.format("%.1f", interval))) * 10);
				byte [] data_r = ByteUtil.toBytes(ppgInterval, 2);
				ppgBasePacket.setData(data_r);
				ppgBasePacket.writeChecksum();
				result = ppgBasePacket.getBuffer();
				break;
			}
			// PPG Data
			case (byte) 0x86:{
				PpgDataPacket ppgDataPacket = new PpgDataPacket();
				ppgDataPacket.writeChecksum();				
				result = ppgDataPacket.getBuffer();
				break;
			}
			// PPG State
			case (byte) 0x88:{
				PpgStatePacket ppgStatePacket = new PpgStatePacket();
				ppgStatePacket.writeChecksum();				
				result = ppgStatePacket.getBuffer();
				break;
			}
			// PPG Result
			case (byte) 0x8A:{
				PpgResultPacket ppgResultPacket = new PpgResultPacket(); 
				ppgResultPacket.writeChecksum();				
				result = ppgResultPacket.getBuffer();
				break;
			}
			// PPG Sync
			case (byte) 0x8C:{
				PpgSyncPacket ppgSyncPacket = new PpgSyncPacket(); 
				ppgSyncPacket.writeChecksum();				
				result = ppgSyncPacket.getBuffer();
				break;
			}
			// PPG Settings Used
			case (byte) 0x8E:{
				PpgSettingPacket ppgSettingPacket = new PpgSettingPacket(); 
				ppgSettingPacket.writeChecksum();		
				result = ppgSettingPacket.getBuffer();
				break;
			}
			// PPG Interval
			case (byte) 0x66:{
				L.e("BLE_MSG_PPG_INTERVAL_REQ");
				PpgIntervalPacket ppgIntervalPacket = new PpgIntervalPacket();
				// The interval keeps only its low byte, so values above 255 lose their high bits.
				int interval = (int)arg[0];
				L.d("urban ppg interval : " + interval);
				ppgIntervalPacket.setInterval((byte)interval);
				ppgIntervalPacket.writeChecksum();
				result = ppgIntervalPacket.getBuffer();
				break;				
			}
			// Urban Stop
			case (byte) 0x2D:{
				UrbanStopPacket urbanPacket = new UrbanStopPacket();
				urbanPacket.writeChecksum();				
				result = urbanPacket.getBuffer();
				break;
			}			
			// Urban State
			case (byte) 0x13:{
				UrbanStatePacket urbanStatePacket = new UrbanStatePacket();
				// true becomes state 1 and false becomes 0.
				boolean isUpdate = (boolean)arg[0];		
				int updatePacket = 0;
				L.e("isUpdate : " + isUpdate);
				
				if(isUpdate){
					updatePacket = 1;
				}else{
					updatePacket = 0;
				}
				urbanStatePacket.setState((byte)updatePacket);
				urbanStatePacket.writeChecksum();				
				result = urbanStatePacket.getBuffer();
				break;
			}
			
			// Urban Summary Data
			case (byte) 0x16:{
				UrbanDataPacket urbanDataPacket = new UrbanDataPacket();
				int value = (int)arg[0];
				// The value is packed into two bytes, which hold at most 65535 as an unsigned
				// number.
				byte [] data_r = ByteUtil.toBytes(value, 2);
				urbanDataPacket.setData(data_r);
				urbanDataPacket.writeChecksum();				
				result = urbanDataPacket.getBuffer();
				break;
			}
			
			// Urban reset
			case (byte) 0x1A:{
				UrbanResetPacket urbanResetPacket = new UrbanResetPacket();
				urbanResetPacket.writeChecksum();				
				result = urbanResetPacket.getBuffer();				
				break;
			}
			
			// Urban sync start
			case (byte) 0x20:{
				// Manbo Data Sync Start
				UrbanSyncStartPacket urbanSyncStartPacket = new UrbanSyncStartPacket();
				urbanSyncStartPacket.writeChecksum();
				result = urbanSyncStartPacket.getBuffer();
				// manboData is created only when it is absent, so whatever counters it holds from
				// an earlier sync carry over to the next one.
				if(manboData == null){
					manboData = new SyncData();
				}
				break;
			}
			// Urban sync Ack
			case (byte) 0x22:{
				UrbanSyncAckPacket urbanSyncAckPacket = new UrbanSyncAckPacket();
				// Reads manboData.syncIndex, so 0x20 must have been built first. Otherwise
				// manboData is null, the access throws, and the method returns null.
				urbanSyncAckPacket.setSyncIndex((byte)manboData.syncIndex);
				urbanSyncAckPacket.writeChecksum();
				result = urbanSyncAckPacket.getBuffer();
				break;
			}
			// Urban PPG Sync Start
			case (byte) 0x24:{
				// PPG Data Sync Start
				UrbanPpgSyncPacket urbanPpgSyncPacket = new UrbanPpgSyncPacket();
				urbanPpgSyncPacket.writeChecksum();
				result = urbanPpgSyncPacket.getBuffer();
				if(ppgData == null){
					ppgData = new SyncData();
				}
				break;
			}
			// Urban PPG Sync Ack
			case (byte) 0x26:{
				UrbanSleepSyncPacket urbanSleepSyncPacket = new UrbanSleepSyncPacket();
				// Sends ppgData.ppgSendCnt narrowed to one byte. Like the other acks, this needs
				// its start command (0x24) to have been built first.
				urbanSleepSyncPacket.setSendNum((byte)ppgData.ppgSendCnt);
				urbanSleepSyncPacket.writeChecksum();
				result = urbanSleepSyncPacket.getBuffer();
				break;
			}
			// Urban Sleep Sync Start
			case (byte) 0x28:{
				UrbanSleepStartPacket urbanSleepStartPacket = new UrbanSleepStartPacket();
				urbanSleepStartPacket.writeChecksum();
				result = urbanSleepStartPacket.getBuffer();
				// Same lazy creation as the other sync starts, so an existing sleepData and its
				// counters are kept.
				if(sleepData == null){
					sleepData = new SyncData();
				}
				break;
			}
			// Urban Sleep Sync Ack
			case (byte) 0x2A:{
				UrbanSleepAckPacket urbanSleepAckPacket = new UrbanSleepAckPacket();
				// Needs sleepData from a prior 0x28; sleepSendCnt is narrowed to one byte.
				urbanSleepAckPacket.setSendNum((byte)sleepData.sleepSendCnt);
				urbanSleepAckPacket.writeChecksum();
				result = urbanSleepAckPacket.getBuffer();
				break;
			}

			// Exercise Start Request A to B
			case (byte) 0x34:{				
				L.e("BLE_MSG_EXERCISE_AtoB_START_REQ");
				ExerciseStartPacket exerciseStartPacket = new ExerciseStartPacket();
				ExerciseGoalItem exerciseGoalItem = (ExerciseGoalItem) arg[0];	
				float air_pressure = (float)arg[1];
				// The air pressure is sent in tenths and truncated. For example, 1013.2 gives
				// 10132 if normalizeNumber passes the formatted text through unchanged.
				int base_pressure = (int)(Float.valueOf(ByteUtil.normalizeNumber(String.format("%.1f", air_pressure)))*10);
				
				ExerciseModeState mode = exerciseGoalItem.getMode();
				L.d("modeState : " + exerciseGoalItem.getMode()
								+ ". goalStep : " + exerciseGoalItem.getGoalStep()
								+ ". goalDistance : " + exerciseGoalItem.getGoalDistance()
								+ ". goalTime : " + exerciseGoalItem.getGoalTime()
								+ ". goalAltitude : " + exerciseGoalItem.getGoalAltitude()
								+ ". base_pressure : " + base_pressure);

				int md = 0;
				byte [] step = null;
				byte [] distance = null;
				byte [] time = null;
				byte [] altitude = null;
				byte [] pressure = null;

				// Maps the four modes to 0 through 3. Any other constant leaves md at 0 because
				// this switch has no default, and a null mode throws on the switch, so the method
				// returns null.
				switch (mode) {				
				case WALKING:{
					md = 0;				
					break;
				}
				case RUNNING:{
					md = 1;
					break;
				}
				case CLIMBING:{
					md = 2;
					break;
				}
				case BICYCLE:{
					md = 3;
					break;
				}
				}

				// The goal distance is sent in hundredths: it is formatted to two decimals and
				// rounded by Math.round after scaling, so 5.0 becomes 500 and 12.34 becomes 1234,
				// under the same normalizeNumber condition as above.
				int goalDistance = Math.round(Float.valueOf(ByteUtil.normalizeNumber(String.format("%.2f", exerciseGoalItem.getGoalDistance()))) * 100);
				L.d("goalDistance : " + goalDistance);

				// Each goal is packed into two bytes, which hold at most 65535 unsigned, so a goal
				// distance above 655.35 cannot fit.
				step = ByteUtil.toBytes(exerciseGoalItem.getGoalStep(), 2);		
				distance = ByteUtil.toBytes(goalDistance, 2);
				time = ByteUtil.toBytes(exerciseGoalItem.getGoalTime(), 2);
				altitude = ByteUtil.toBytes(exerciseGoalItem.getGoalAltitude(), 2);
				pressure = ByteUtil.toBytes(base_pressure, 2);

				exerciseStartPacket.setMode((byte)md);
				exerciseStartPacket.setStepGoal(step);
				exerciseStartPacket.setDistanceGoal(distance);
				exerciseStartPacket.setTimeGoal(time);
				exerciseStartPacket.setGoalAltitude(altitude);
				exerciseStartPacket.setBasePressure(pressure);
				exerciseStartPacket.writeChecksum();				
				result = exerciseStartPacket.getBuffer();
				break;
			}
			
			// Exercise State Request B to A
			case (byte) 0x3C:{
				ExerciseModePacket exerciseModePacket = new ExerciseModePacket();
				ExerciseModeState exerciseModeState = (ExerciseModeState)arg[0];
				int md = 0;
				// Same mode mapping as 0x34, with an explicit default that sends 0.
				switch (exerciseModeState) {
				case WALKING:
					md = 0;
					break;

				case RUNNING:
					md = 1;
					break;

				case CLIMBING:
					md = 2;
					break;

				case BICYCLE:
					md = 3;
					break;

				default:
					break;
				}			
				exerciseModePacket.setMode((byte)md);
				exerciseModePacket.writeChecksum();
				result = exerciseModePacket.getBuffer();				
				break;
			}
			
			// Exercise Sync Start Request
			case (byte) 0x40:{
				ExerciseSyncStartPacket exerciseSyncStartPacket = new ExerciseSyncStartPacket();
				ExerciseModeState modeState = (ExerciseModeState)arg[0];
				L.e("BLE_MSG_EXERCISE_SYNC_START_REQ : " + modeState
						+ ", mExerciseData : " + exerciseData);
				int md = 0;
				switch (modeState) {
				case WALKING:{
					md = 0;
					break;
				}
				case RUNNING:{
					md = 1;
					break;
				}
				case CLIMBING:{
					md = 2;
					break;
				}	
				case BICYCLE:{
					md = 3;
					break;
				}
				default:
					break;
				}
				
				// exerciseData is created if absent, and its mode is overwritten on every sync
				// start, so 0x42 and callers of getExerciseData see the mode of the latest 0x40.
				if(exerciseData == null){
					exerciseData = new SyncData();
				}
				exerciseSyncStartPacket.setMode((byte)md);
				exerciseSyncStartPacket.writeChecksum();				
				result = exerciseSyncStartPacket.getBuffer();
				exerciseData.exerciseModeState = (ExerciseModeState)arg[0];
				break;
			}
			// Exercise Data Ack
			case (byte) 0x42:{
				ExerciseDataAckPacket exerciseDataAckPacket = new ExerciseDataAckPacket();
				// Needs exerciseData from a prior 0x40; exerciseSendCnt is narrowed to one byte.
				exerciseDataAckPacket.setSendNum((byte)exerciseData.exerciseSendCnt);
				exerciseDataAckPacket.writeChecksum();				
				result = exerciseDataAckPacket.getBuffer();
				break;
			}
			// Exercise Status
			case (byte) 0x3E:{
				ExerciseStatusPacket exerciseStatusPacket = new ExerciseStatusPacket();
				exerciseStatusPacket.writeChecksum();
				result = exerciseStatusPacket.getBuffer();
				break;
			}
			// Exercise Start Confirm B to A
			case (byte) 0x31:{
				L.e("BLE_MSG_EXERCISE_BtoA_START_CFM");
				ExerciseGoalPacket exerciseGoalPacket = new ExerciseGoalPacket();
				ExerciseGoalItem exerciseGoalItem = (ExerciseGoalItem) arg[0];	
				float air_pressure = (float)arg[1];
				int base_pressure = (int)(Float.valueOf(ByteUtil.normalizeNumber(String.format("%.1f", air_pressure)))*10);
				// Pressure and distance use the same tenths and hundredths scaling as 0x34.
				int goalDistance = Math.round(Float.valueOf(ByteUtil.normalizeNumber(String.format("%.2f", exerciseGoalItem.getGoalDistance()))) * 100);
				L.d("base_pressure : " + base_pressure + ",goalDistance : " + goalDistance);

				byte [] step = null;
				byte [] distance = null;
				byte [] time = null;
				byte [] pressure = null;
				
				step = ByteUtil.toBytes(exerciseGoalItem.getGoalStep(), 2);			
				distance = ByteUtil.toBytes(goalDistance, 2);
				time = ByteUtil.toBytes(exerciseGoalItem.getGoalTime(), 2);
				pressure = ByteUtil.toBytes(base_pressure, 2);
				
				// Unlike 0x34, the mode byte here is fixed at 0 whatever the goal item holds, and
				// no altitude goal is set.
				exerciseGoalPacket.setMode((byte)0);
				exerciseGoalPacket.setStepGoal(step);
				exerciseGoalPacket.setDistanceGoal(distance);
				exerciseGoalPacket.setTimeGoal(time);
				exerciseGoalPacket.setBasePressure(pressure);
				exerciseGoalPacket.writeChecksum();				
				result = exerciseGoalPacket.getBuffer();
				break;
			}			
			// Exercise Mode Resume
			case (byte) 0x33:{
				ExerciseResumePacket exerciseResumePacket = new ExerciseResumePacket();
				// The mode byte is fixed at 0, and the resume packet takes no arguments.
				exerciseResumePacket.setMode((byte)0);
				exerciseResumePacket.writeChecksum();
				result = exerciseResumePacket.getBuffer();
				break;
			}	
			// Exercise Mode Stop
			case (byte) 0x36:{
				ExerciseStopPacket exerciseStopPacket = new ExerciseStopPacket();
				exerciseStopPacket.writeChecksum();				
				result = exerciseStopPacket.getBuffer();
				break;
			}	
			// Request Exercise Sync Ack
			case (byte) 0x46:{
				ExerciseSyncAckPacket exerciseSyncAckPacket = new ExerciseSyncAckPacket();
				exerciseSyncAckPacket.writeChecksum();				
				result = exerciseSyncAckPacket.getBuffer();
				break;	
			}	
			// OTA Firmware Start Request			
			case (byte) 0x94:{
				L.e("BLE_OTA_START_REQ");
				TotalInfoPacket tiPacket = new TotalInfoPacket();
				byte [] firmwareData = (byte[])arg[0];
				// With null data, no OTAData is made and any earlier otaData is kept. No fields
				// are set and writeChecksum is skipped, yet the bare packet buffer is still
				// returned.
				if(firmwareData == null){
					L.d("firmwareData size is null");
				}else{
					otaData = new OTAData();
					otaData.firmwareData = firmwareData;
					otaData.totalDataLen = firmwareData.length;
					// For a 1000-byte image, 1000 / 256 = 3 full pages and 1000 % 256 = 232 bytes
					// are left over, so pageCount becomes 4.
					otaData.remindTotalDataLen = firmwareData.length % 256;
					otaData.remindDataLen = 4;
					// 256 byte pages, sent as 21 packets of 12 bytes plus one for the rest
					int pageCount = firmwareData.length / 256;
					int packetCount = 21;
					if(otaData.remindTotalDataLen != 0){
						pageCount++;
					}
					// remindDataLen is always 4 here, so each page always takes 22 packets: 21 of
					// 12 bytes plus 4, for 252 + 4 = 256.
					if(otaData.remindDataLen != 0){
						packetCount++;
					}
					otaData.totalPageNum = pageCount;
					otaData.pagePacketNum = packetCount;
					L.e(otaData.toString());					

					// The total length takes four bytes and the page count two, so a page count
					// above 65535, meaning an image over about 16 MB, does not fit.
					byte [] totalLengthBytes = ByteUtil.toBytes(otaData.totalDataLen, 4);
					byte [] totalPageNumBytes = ByteUtil.toBytes(otaData.totalPageNum, 2);
					
					L.d("dataLenBytes lenth: " + totalLengthBytes.length);
					L.d("packetLenBytes lenth: "+ totalPageNumBytes.length);
					
					tiPacket.setTotalLength(totalLengthBytes);
					tiPacket.setTotalPageNum(totalPageNumBytes);
					tiPacket.writeChecksum();				
				}
				result = tiPacket.getBuffer();
				break;
			}			
			// OTA Firmware Data Request
			case (byte) 0x96:{
				L.e("BLE_OTA_DATA_REQ");
				try {
					MessageDataPacket messageDataPacket = new MessageDataPacket();
					byte [] tmp = new byte[12];
					// srcPos works out to arg[0] * 12. arg[0] = 0 gives send number 1 and offset
					// 0, and arg[0] = 21 gives send number 22, which equals pagePacketNum, and
					// offset 252, so that packet copies the last 4 bytes.
					int sendCnt = (int)arg[0];

					sendCnt += 1;
					int srcPos = (sendCnt*12)-12;
					L.e("OTA SendCnt : " + sendCnt
							+ ",srcPos : " + srcPos);

					// Packets before the last carry 12 bytes. The last copies only remindDataLen
					// bytes (4) and leaves the rest of tmp zero.
					if(sendCnt < otaData.pagePacketNum){
						System.arraycopy(otaData.pageData, srcPos, tmp, 0, 12);		
					}else{
						System.arraycopy(otaData.pageData, srcPos, tmp, 0, otaData.remindDataLen);
					}					
					messageDataPacket.setSendNum((byte)sendCnt);
					messageDataPacket.setData(tmp);
					messageDataPacket.writeChecksum();				
					result = messageDataPacket.getBuffer();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			
			// Custom Contents
			// Custom Contents Data Request
			case (byte) 0x92:{
				L.e("BLE_MSG_CUSTOM_CONTENTS_DATA_REQ");
				PageDataPacket pageDataPacket = new PageDataPacket();
				// The bytes come from arg[0], not from customContentsData.contentData, while the
				// counter comes from customContentsData, so 0x90 must have created it first or the
				// method returns null.
				data = (byte[])arg[0];
				L.d("contentData size : " + data.length);
				byte [] tmp = new byte[12];

				// Call n sends bytes n*12 up to 12 bytes on; the rest of a short last page stays 0.
				int offset = customContentsData.contentSendCnt * 12;
				// With 30 bytes of data, the first two calls copy 12 bytes each and the third
				// copies 6 from offset 24. Once the counter passes the end of the data, the length
				// is negative and arraycopy throws before the counter is bumped, so the method
				// returns null. When the offset equals the length, nothing is copied and an
				// all-zero packet goes out.
				System.arraycopy(data, offset, tmp, 0, Math.min(12, data.length - offset));
				// The counter is bumped before it is sent, so the first data packet carries send
				// number 1.
				customContentsData.contentSendCnt += 1;
				L.d("ContentSendCnt : " + customContentsData.contentSendCnt);

				pageDataPacket.setSendNum((byte)customContentsData.contentSendCnt);
				pageDataPacket.setData(tmp);
				pageDataPacket.writeChecksum();				
				result = pageDataPacket.getBuffer();
				break;
			}
			
			// Custom Contents Start Request
			case (byte) 0x90:{
				L.e("BLE_MSG_CUSTOM_CONTENTS_START_REQ");
				NotifyConfigPacket notifyConfigPacket = new NotifyConfigPacket();
				int displayTime = (int)arg[0];
				boolean isVibrate = (boolean)arg[1];
				boolean isStorageType = (boolean)arg[2];
				data = (byte[])arg[3];

				// An existing SyncData is kept, so contentSendCnt continues from any earlier
				// transfer unless initCustomContentsData cleared it beforehand.
				if(customContentsData == null){
					customContentsData = new SyncData();
				}
				customContentsData.contentData = data;

				L.d("displayTime : " + displayTime
						+ ", isVibrate : " + isVibrate
						+ ", isStorageType : " + isStorageType);
				// The display time keeps only its low byte, and each Boolean becomes 1 or 0.
				byte [] form = new byte[3];
				form[0] = (byte) displayTime;
				form[1] = !isVibrate ? (byte)0 : (byte)1;
				form[2] = !isStorageType ? (byte)0 : (byte)1;

				notifyConfigPacket.setDisplayTime(form[0]);
				notifyConfigPacket.setVibrate(form[1]);
				notifyConfigPacket.setStorageType(form[2]);
				notifyConfigPacket.writeChecksum();				
				result = notifyConfigPacket.getBuffer();
				break;
			}
			
			// Unknown command ids only log and return null.
			default:
				L.d("default : " + commandId);
				result = null;
				break;
			}
			return result;			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stores the caller's listener in the ListenerManager slot for seven commands: 0x20, 0x24,
	 * 0x28, 0x40, 0x94, 0x80 and 0x90. For any other command id nothing is stored here, and the
	 * listener travels only inside the queued Request.
	 */
	public void setDelayRequestListener(byte commandId, SDKRequest request){
		L.d(commandId);
		switch (commandId) {
		case (byte)0x20:{	// BLE MSG URBAN SYNC START REQ
			listenerManager.setUrbanSyncRequestListener(request);
			break;
		}			
		case (byte)0x24:{	// BLE MSG URBAN PPG SYNC START REQ
			listenerManager.setUrbanPPGSyncRequestListener(request);
			break;
		}
		case (byte)0x28:{ 	// BLE MSG URBAN SLEEP SYNC START REQ
			listenerManager.setUrbanSleepSyncRequestListener(request);
			break;
		}			
		case (byte)0x40:{ 	// BLE MSG EXERCISE SYNC START REQ
			listenerManager.setExerciseSyncRequestListener(request);
			break;
		}	
		case (byte)0x94:{	// BLE_OTA_START_REQ
			listenerManager.setBandFirmwareUpdateListener(request);
			break;
		}			
		case (byte)0x80:{	// BLE MSG URBAN PPG START REQ
			listenerManager.setMeasurePPGRequestListener(request);
			break;
		}			
		case (byte)0x90:{	// BLE_MSG_CUSTOM_CONTENTS_START_REQ
			listenerManager.setContentRequestListener(request);
			break;
		}			
		}
	}

	/**
	 * A disconnected band gets result code 6. Any command other than 0x94 or 0x96 sent during a
	 * firmware update gets code 16. In both cases nothing is queued, and the queue is left as it is.
	 */
	public void requestPacket(byte commandId, byte [] sendData, SDKRequest listener, int retryCount, int timeout){
		if(sdkManager.getConnectionState() == ConnectionState.DISCONNECTED){
			L.d("can not reqeust ==> " + sdkManager.getConnectionState());
			bandRequestThread.refuse(listener, 6);
		}else if(isFirmWareUpdating() 
				&& commandId != (byte)0x94 
				&& commandId != (byte)0x96 ){
			L.e("Band firmware updating....");
			bandRequestThread.refuse(listener, 16);
		}else{
			// Accepting 0x94 or 0x96 switches the manager into update mode before queuing, and
			// from then on every other command is refused.
			if(commandId == (byte)0x94 || commandId == (byte)0x96){
				setFirmWareUpdating(true);
			}
			setDelayRequestListener(commandId, listener);		
			// The Request constructor takes the timeout before the retry count, the reverse of
			// this method's parameter order, so the arguments appear swapped relative to the
			// parameter list.
			bandRequestThread.addRequestList(new Request(commandId, sendData, listener, timeout, retryCount));
			// start is called on every accepted request, whether or not the thread has been
			// started before.
			bandRequestThread.start();
		}
	}

	/**
	 * Reports whether cmdId is the reply to the request at the head of the queue, where a reply id
	 * is the request id plus one: a 0x50 request matches 0x51. A null or empty queue returns
	 * false, and the queue is not changed here.
	 */
	public boolean retryCheck(byte cmdId){
		ArrayList<Request> list = bandRequestThread.getRequestList();
		if(list == null || list.size() == 0){
			//Do nothing
		}else{
			byte tx_cmd = list.get(0).command;
			byte rx_cmd = cmdId;
			L.d("retryCheck, [TX / RX : " + tx_cmd + " / "+ rx_cmd +"]");
			// tx_cmd + 1 is int arithmetic on a signed byte. For 0x94 (-108) it gives -107, which
			// equals the byte 0x95. For 0x7F it gives 128, which no byte value equals, so that
			// case never matches.
			if(tx_cmd +1 == rx_cmd){
				L.d("request success");
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	public SyncData getManboData(){
		return manboData;
	}

	public SyncData getPPGData(){
		return ppgData;
	}

	public SyncData getSleepData(){
		return sleepData;
	}

	public SyncData getExerciseData(){
		return exerciseData;
	}

	public OTAData getOTAData(){
		return otaData;
	}

	/**
	 * Dropping the state makes the next 0x90 create a fresh SyncData; a 0x92 before then throws
	 * inside getSendPacket and yields null.
	 */
	public void initCustomContentsData(){
		customContentsData = null;
	}

	public SyncData getCustomContentsData(){
		return customContentsData;
	}

	public boolean isFirmWareUpdating() {
		return mIsFirmWareUpdating;
	}

	/**
	 * requestPacket sets this to true; nothing in this class calls it with false.
	 */
	public void setFirmWareUpdating(boolean mIsFirmWareUpdating) {
		this.mIsFirmWareUpdating = mIsFirmWareUpdating;
	}

	/**
	 * One queued command for BandRequestThread: the built packet bytes plus the listener, timeout
	 * and retry limit passed through requestPacket. Its fields have package access, so code in
	 * this package reads them directly.
	 */
	public class Request {
		byte command;
		byte [] data;
		int timeout;
		int retryLimit;
		SDKRequest listener;

		public Request(byte command, byte [] data, SDKRequest listener, int timeout, int retryLimit) {
			this.command = command;
			this.data = data;
			this.listener = listener;
			this.timeout = timeout;
			this.retryLimit = retryLimit;
		}
	}
}
