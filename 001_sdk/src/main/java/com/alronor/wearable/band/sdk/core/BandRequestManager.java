/*
 * Builds the byte packets the app sends to a band and queues them for sending, choosing one of two
 * packet formats from the connected band's BandUUID level. getSendPacket turns a message type and
 * an Object[] of arguments into bytes. Bands at or above the PWB_600 level get a compact
 * main/sub/length/payload/checksum frame from the four-argument composePacket; older bands mostly
 * get a per-message request object filled in and finished with setCS. Multi-packet transfers (sync
 * streams, text, custom contents, firmware) keep their progress in SyncData, OTAData and the
 * mSyncList queue, so a start request must be built before its data requests. requestPacket stores
 * the result listener, refuses work while disconnected or mid-update and hands a Request to
 * BandRequestThread, and retryCheck matches a reply type against the head of that thread's list;
 * init must run first, since both paths read the manager it stores.
 */
package com.alronor.wearable.band.sdk.core;

import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.item.BandLanguage;
import com.alronor.wearable.band.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseDisplaySettingItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.band.sdk.core.item.UnitItem;
import com.alronor.wearable.band.sdk.packet.ble.BLE_Connection_Req;
import com.alronor.wearable.band.sdk.packet.ble.BLE_Connection_Req_Over_250;
import com.alronor.wearable.band.sdk.packet.etc.Custom_Contents_Data_Req;
import com.alronor.wearable.band.sdk.packet.etc.Custom_Contents_Start_Req;
import com.alronor.wearable.band.sdk.packet.etc.OTA_Data_Req;
import com.alronor.wearable.band.sdk.packet.etc.OTA_Start_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_AtoB_Start_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_AtoB_Stop_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_BtoA_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_BtoA_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_PPG_Start_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Status_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Data_Altitude_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Data_Hrm_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Data_Info_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Data_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Start_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_BARO_Start_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_BP_Ack_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_BP_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Baro_Stop_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_PPG_Start_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_PPG_Stop_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Swing_Start_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Swing_Stop_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Thermo_Start_Req;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Thermo_Stop_Req;
import com.alronor.wearable.band.sdk.packet.notice.App_Noti_Req;
import com.alronor.wearable.band.sdk.packet.notice.Batt_Info_Req;
import com.alronor.wearable.band.sdk.packet.notice.Call_Accept_Req;
import com.alronor.wearable.band.sdk.packet.notice.Call_Req;
import com.alronor.wearable.band.sdk.packet.notice.Goal_AtoB_Req;
import com.alronor.wearable.band.sdk.packet.notice.Goal_AtoB_Req_Over_250;
import com.alronor.wearable.band.sdk.packet.notice.Goal_BtoA_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.SMS_Data_Req;
import com.alronor.wearable.band.sdk.packet.notice.SMS_Req;
import com.alronor.wearable.band.sdk.packet.notice.SMS_Start_Req;
import com.alronor.wearable.band.sdk.packet.notice.Schedule_Data_Req;
import com.alronor.wearable.band.sdk.packet.notice.Schedule_Start_Req;
import com.alronor.wearable.band.sdk.packet.setting.BLE_Alarm_Req;
import com.alronor.wearable.band.sdk.packet.setting.BandRejectCall_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Device_Name_Req;
import com.alronor.wearable.band.sdk.packet.setting.Exercise_Display_Item_Req;
import com.alronor.wearable.band.sdk.packet.setting.Exercise_Display_Item_Req_07;
import com.alronor.wearable.band.sdk.packet.setting.Language_Req;
import com.alronor.wearable.band.sdk.packet.setting.OLED_Display_Req;
import com.alronor.wearable.band.sdk.packet.setting.PPG_Interval_Req;
import com.alronor.wearable.band.sdk.packet.setting.RTC_Req;
import com.alronor.wearable.band.sdk.packet.setting.Sleep_Alarm_Req;
import com.alronor.wearable.band.sdk.packet.setting.Sleep_Time_Req;
import com.alronor.wearable.band.sdk.packet.setting.Tilt_Req;
import com.alronor.wearable.band.sdk.packet.setting.TimeFormat_Req;
import com.alronor.wearable.band.sdk.packet.setting.Unit_Req;
import com.alronor.wearable.band.sdk.packet.setting.Urban_PPG_Interval_Req;
import com.alronor.wearable.band.sdk.packet.setting.UserProfile_Req;
import com.alronor.wearable.band.sdk.packet.setting.User_PPG_Req;
import com.alronor.wearable.band.sdk.packet.setting.Version_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Goal_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_PPG_Sync_Data_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_PPG_Sync_Start_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Pedo_Sync_Data_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Pedo_Sync_Start_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_RealTime_Pedo_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Status_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Sync_Data_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Sync_Start_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sync_Info_Req;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Time_Offset_Req;
import com.alronor.wearable.band.sdk.util.Converter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds no connection of its own: each packet it builds goes out through the BandRequestThread
 * created in init, and the listener for each request is stored in the ListenerManager slot chosen
 * by setDelayRequestListener or setRequestListener.
 */
class BandRequestManager {
	/**
	 * Set true by requestPacket when an OTA start or data packet is queued; while it is true,
	 * requestPacket turns away every other type with result code 16. It is public, so it can also
	 * be changed directly without the setter.
	 */
	public boolean mIsFirmWareUpdating = false;
	
	/**
	 * Per-stream progress for pedometer, temperature, PPG, sleep and exercise sync. Each is
	 * replaced with a fresh SyncData by its sync start request and read by the matching data
	 * request, so a data request before any start throws and getSendPacket returns null.
	 */
	private SyncData mManboData;
	private SyncData mTempData;
	private SyncData mPPGData;
	private SyncData mSleepData;
	private SyncData mExerciseData;
	/**
	 * Set by the custom contents start request (-112) and read by its data requests (-110);
	 * initCustomContentsData clears it to null.
	 */
	private SyncData mCustomContentsData;
	
	/**
	 * Created by each OTA start request with the firmware image and its page and packet counts;
	 * OTA data requests copy from its pageBuff.
	 */
	private OTAData mOTAData; 
	
	/**
	 * FIFO queue of pending text transfers: each SMS, SNS or schedule start request appends a
	 * SyncData, each data request reads the head through getSyncData, and removeSyncData drops the
	 * head so the next text's data requests read their own entry.
	 */
	private ArrayList<SyncData> mSyncList = new ArrayList<SyncData>();
	
	/**
	 * Created once in init and reused; it owns the request lists that requestPacket fills and
	 * retryCheck reads.
	 */
	private BandRequestThread mBandRequestThread;
	private ListenerManager mListenerManager;
	
	private PWB_SDKManager mManager;
	
	/**
	 * Only stored and returned here; no packet built in this class reads it.
	 */
	private ExerciseSyncItem mExerciseSyncItem;
	
	/**
	 * Each starts true and is set true again when the BP, PPG or thermometer start packet is
	 * built; this class never sets them false.
	 */
	public boolean mIsRunningBPMeasure = true;
	public boolean mIsRunningPPGMeasure = true;
	public boolean mIsRunningThermometerMeasure = true;
	
	public BandRequestManager() {
	}
	
	/**
	 * Builds the framed packet used by older-band type 110: 0xAA, main type, length, payload, one
	 * checksum byte, then the tail 0xA5 0x5A 0x7E, so the array is msgLen + 7 bytes. payloadData
	 * must be non-null and hold exactly msgLen bytes, because the copy runs over msgLen while the
	 * checksum loop runs over payloadData.length.
	 */
	public static byte[] composePacket(int mainMSG, int msgLen, byte[] payloadData) {
		L.e(":::::msgLen = " + msgLen);
		// The outer 1 is the header and the 2 are the main and length bytes; packet_length covers
		// checksum, payload and the three tail bytes, so a 2-byte payload gives a 9-byte array.
		int packet_length 	= 1 + msgLen + 3;
		int index = 0;
		byte[] value 		= new byte[1 + 2 + packet_length];
		// 1. Header
		value[index++] = (byte) 0xAA;
		// 2. Main
		value[index++] = (byte) mainMSG;
		// 3. Length
		value[index++] = (byte) msgLen;
		// 4. Payload
		for (int i = 0; i < msgLen; i++) {
			value[index++] = payloadData[i];
		}
		// 5. checksum
		for (int i = 1; i < 1 + 2 + payloadData.length; i++) {
			// The checksum accumulates main, length and payload bytes (indexes 1 up to 2 + payload
			// length) and wraps modulo 256: main 110 with payload {32, 1} sums 110 + 2 + 32 + 1 =
			// 145, stored as 0x91. The 0xAA header at index 0 is left out.
			value[index] += value[i];
		}
		// Steps past the checksum slot, which the loop filled in place without moving index.
		index++;
		// 6. Tail
		value[index++] = (byte) 0xA5;
		value[index++] = (byte) 0x5A;
		value[index++] = (byte) 0x7E;
		L.e("compose packet = " + Converter.ByteArrayToHexString(value));
		return value;
	}
	
	/**
	 * Builds the frame for bands at or above the PWB_600 level: main, sub, length, payload, then a
	 * checksum that is the low byte of the sum of all earlier bytes. It has no header or tail, and
	 * payloadData may be null when msgLen is 0 because neither loop touches it then. Main 16, sub
	 * 9 and no payload give {0x10, 0x09, 0x00, 0x19}.
	 */
	private byte[] composePacket(int mainMSG, int subMSG, int msgLen, byte[] payloadData) {
		int index 			= 0;
		int check_sum 		= 0;
		// Three header bytes, one checksum byte and the payload, so an empty payload gives a
		// 4-byte array.
		byte[] value		= new byte[3 + 1 + msgLen];
		// 1. Main
		value[index++] = (byte) mainMSG;
		// 2. Sub
		value[index++] = (byte) subMSG;
		// 3. Length
		value[index++] = (byte) msgLen;
		// 4. Payload
		for (int i = 0; i < msgLen; i++) {
			value[index++] = payloadData[i];
		}
		// 5. checksum
		for (int i = 0; i < index; i++) {
			// Bytes are sign-extended into the int sum, but the cast below keeps only the low 8
			// bits, which equal those of the unsigned sum.
			check_sum += value[i];
		}
		value[index++] = (byte) check_sum;
		
		return value;
	}
	
	/**
	 * Must be called before any packet is built or sent, since getSendPacket and requestPacket
	 * read mManager. Calling it again keeps the same thread and listener manager but passes the
	 * given manager and this class to the thread's init each time.
	 */
	public void init(PWB_SDKManager manager) {
		mManager = manager;
		if (mBandRequestThread == null) {
			mBandRequestThread = new BandRequestThread();
		}
		
		mBandRequestThread.init(manager, this);
		
		if (mListenerManager == null) {
			mListenerManager = new ListenerManager();
		}
	}
	
	/**
	 * Drops the head of the text transfer queue so the next queued SMS, SNS or schedule becomes
	 * what getSyncData returns. It is outside any try, so calling it on an empty queue throws
	 * IndexOutOfBoundsException to the caller.
	 */
	public void removeSyncData() {
		mSyncList.remove(0);
		L.e("::::::::::::mSyncList.size = " + mSyncList.size());
	}
	
	/**
	 * Discards every pending text transfer, including one that is partly sent.
	 */
	public void removeAllSyncData() {
		if (mSyncList.size() > 0) mSyncList.clear();
		
	}
	/**
	 * Head of the text transfer queue; it throws IndexOutOfBoundsException when the queue is
	 * empty, which inside getSendPacket becomes a null packet.
	 */
	public SyncData getSyncData() {
		return mSyncList.get(0);
	}
	
	public BandRequestThread getBandRequestThread() {
		return mBandRequestThread;
	}

	public ListenerManager getListenerManager() {
		return mListenerManager;
	}
	
/**
 * getSendPacket with subMSG.
 * @param type : Request MSG
 * @param objects : objects[]
 * @return send packet
 */
	public byte[] getSendPacket(byte type, Object[] objects) {
		// Every cast of objects, every read of a sync field and every array copy below can throw;
		// the catch at the end turns any such exception into a null return, the same result that
		// unknown types and sub-messages give.
		try {
			BandUUID uuid = mManager.getBandUUID();
			L.e("uuid = "  + uuid + ", objects = " + objects);
			// Bands whose level is at least PWB_600's get the compact frame and read their
			// sub-message from objects[0], so their other arguments start at objects[1]. A null
			// uuid throws here and the method returns null.
			if (uuid.level() >= BandUUID.PWB_600.level()) {
				byte subMSG	 		= (Byte)objects[0];
				
				L.d("uuid.level() = " + uuid.level() + ", getSendPacket : " + Converter.byteToHexString(type) + ", subMsg = " + Converter.byteToHexString(subMSG));
				
				byte[] sendData = new byte[0];
				switch (type) {
				// Sync starts under type 16 (sub-messages 16, 18, 20 and 48) each replace their
				// SyncData, and the matching data requests (17, 19, 21 and 49) send that object's
				// counter as one byte.
				case 16 :
					switch (subMSG) {
					case 9 :
					case 10 :
					case 11 :
						// Sub-messages 9, 10 and 11 carry no payload, so each gives a 4-byte
						// frame.
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 12 :
					{
						int goalStep = (Integer)objects[1];
						// objects[1] must be an Integer; the step goal goes out as the two bytes
						// Converter.IntToByte returns.
						byte[] goal = Converter.IntToByte(goalStep, 2);
						sendData = composePacket(type, subMSG, goal.length, goal);
						return sendData;
					}
					
					case 16 :		// pedometer sync start
						// A new SyncData restarts the pedometer counter, so the following data
						// requests ask again from the counter's starting value.
						mManboData = new SyncData();
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 17 :		// pedometer sync data req
					{
						// Only the low 8 bits of the counter are sent, so counts above 255 wrap;
						// this class never advances the counter itself.
						byte[] manboData = {(byte) (mManboData.manboSendCnt & 0xff)};
						sendData = composePacket(type, subMSG, manboData.length, manboData);
						return sendData;
					}
					
					case 18 :		// PPG sync start
						mPPGData = new SyncData();
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 19 :		// PPG sync data req
					{
						// Same one-byte counter scheme as the pedometer request, read from
						// mPPGData.
						byte[] ppgData = {(byte) (mPPGData.ppgSendCnt & 0xff)};
						sendData = composePacket(type, subMSG, ppgData.length, ppgData);
						return sendData;
					}
					
					case 20 :
						// Sleep sync start; replaces mSleepData, which sub-message 21 reads.
						mSleepData = new SyncData();
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 21 :
					{
						byte[] sleepData = {(byte) (mSleepData.sleepSendCnt & 0xff)};
						sendData = composePacket(type, subMSG, sleepData.length, sleepData);
						return sendData;
					}
					
					case 32 :
					{
						// 13 bytes: the date written in by Converter.DateToByteArray, then age,
						// gender, height and weight at positions 8 to 11 and a fixed 1 at position
						// 12. These assignments run after the date fill, so they replace anything
						// it put at those positions.
						byte[] rtcData 		= new byte[8 + 4 + 1];
						
						Converter.DateToByteArray(rtcData);
						
						UserProfile item = mManager.getUserProfile();
						L.d("[BLE_MSG_CONNECTION_REQ] : " + item.toString());
						
						// Each profile value is cast to a byte, so only its low 8 bits go out; a
						// height of 180 is sent as 0xB4.
						rtcData[8] = (byte) item.getAge();
						rtcData[9] = (byte) item.getGender();
						rtcData[10] = (byte) item.getHeight();
						rtcData[11] = (byte) item.getWeight();
						rtcData[12] = 0x01;
						
						sendData = composePacket(type, subMSG, rtcData.length, rtcData);
						return sendData;
					}
					
					case 33 :		
					{
						L.e("BLE_MSG_TIME_OFFSET_REQ");
						byte[] offsetData = new byte[2];
						int timeZone = (Integer)objects[1];
						int offSet 	= (Integer)objects[2];
						// Both values are masked to their low byte, so a negative zone keeps its
						// two's-complement form: -5 is sent as 0xFB.
						offsetData[0] = (byte)(timeZone & 0xff);
						offsetData[1] = (byte)(offSet & 0xff);
						sendData = composePacket(type, subMSG, offsetData.length, offsetData);
						return sendData;
					}	
						
					case 34 :	
					{
						L.e("URBAN_SUB_PINCODE_MSG");
						byte[] pinData = new byte[1];
						pinData[0] = 0;
						sendData = composePacket(type, subMSG, pinData.length, pinData);
						return sendData;
					}
						
					case 35 :
					{
						byte[] pinData = new byte[1];
						int isSuccess = (Integer)objects[1];
						// objects[1] is an Integer result flag, sent as its low byte.
						pinData[0] = (byte)(isSuccess & 0xff);
						sendData = composePacket(type, subMSG, pinData.length, pinData);
						return sendData;
					}
					
					case 48 :
						// Temperature sync start (setRequestListener puts its listener under
						// sub-message 48); it replaces mTempData.
						mTempData = new SyncData();
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 49 :
					{
						// The temperature data request reads the manboSendCnt field of mTempData
						// as its counter.
						byte[] tempData = {(byte) (mTempData.manboSendCnt & 0xff)};
						sendData = composePacket(type, subMSG, tempData.length, tempData);
						return sendData;
					}
					
					default :
						return null;
					}
				
				case 17 :
					switch (subMSG) {
					case 36 :
					case 37 :
					case 38 :
					case 39 :
					case 40 :
					{
						// Sub-messages 36 to 40 share one layout: a single status byte taken from
						// objects[1].
						byte[] payload = new byte[1];
						int status = (Integer)objects[1];
						payload[0] = (byte)(status & 0xff);
						sendData = composePacket(type, subMSG, payload.length, payload);
						return sendData;
					}
					
					default :
						return null;
					}
					
				case 32 :
					switch (subMSG) {
					case 3 :
					{
						// objects[1] must be an ExerciseGoalItem; its mode, step goal, distance
						// and time goal fill a 7-byte payload.
						ExerciseGoalItem goalItem = (ExerciseGoalItem)objects[1];
						ExerciseModeState modeState = goalItem.getMode();
						
						L.d("modeState : " + goalItem.getMode() + ". goalStep : " + goalItem.getGoalStep() + ". goalDistance : " + goalItem.getGoalDistance() + ". goalTime : " + goalItem.getGoalTime());
						
						byte mode = 0x00;
						
						// Modes map to 0 (WALKING) through 8 (ELIPTICAL); any other mode keeps the
						// 0 set above, the same code as WALKING.
						switch(modeState) {
						case WALKING : 	mode = 0x00;
										break;
						case RUNNING : 	mode = 0x01;
										break;
						case CLIMBING : mode = 0x02;
										break;
						case BICYCLE : 	mode = 0x03;
										break;
						case JUMP_ROPE : mode = 0x04;
										break;
						case SQUART : 	mode = 0x05;
										break;
						case LUNGE : 	mode = 0x06;
										break;
						case PLANK : 	mode = 0x07;
										break;
						case ELIPTICAL : mode = 0x08;
										break;
						default :		break;
						}
					    
					    // Distance is rounded to two decimals, then scaled to hundredths: 3.456
					    // becomes "3.46" and then 346, rounded to the nearest hundredth.
					    int goalDistance 	= Math.round(Float.valueOf(Converter.getStringNumberFormat(String.format("%.2f", goalItem.getGoalDistance()))) * 100.0F);
		    			L.d("goalDistance : " + goalDistance);
		    			// Layout: mode, then step goal, distance in hundredths and time goal, each
		    			// as two bytes in the order Converter.IntToByte returns.
		    			byte[] goal = new byte[7];
		    			
		    			goal[0] = mode;
		    			
		    			goal[1] = Converter.IntToByte(goalItem.getGoalStep(), 2)[0];
		    			goal[2] = Converter.IntToByte(goalItem.getGoalStep(), 2)[1];
		    			goal[3] = Converter.IntToByte(goalDistance, 2)[0];
		    		    goal[4] = Converter.IntToByte(goalDistance, 2)[1];
		    			goal[5] = Converter.IntToByte(goalItem.getGoalTime(), 2)[0];
		    			goal[6] = Converter.IntToByte(goalItem.getGoalTime(), 2)[1];
						
						sendData = composePacket(type, subMSG, goal.length, goal);
						return sendData;
					}
					
					// Sub-messages 4 and 8 carry no payload.
					case 4 :
					case 8 :
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 7 :
					{
						// objects[1] is the ExerciseModeState itself, sent as one byte with the
						// same 0 to 8 mapping.
						ExerciseModeState mState = (ExerciseModeState)objects[1];
						int mType = 0;
						
						switch (mState) {
						case WALKING : 		mType = 0; 		break;
						case RUNNING: 		mType = 1;		break; 
						case CLIMBING : 	mType = 2;		break;
						case BICYCLE : 		mType = 3;		break;
						case JUMP_ROPE : 	mType = 4;		break;
						case SQUART : 		mType = 5;		break;
						case LUNGE : 		mType = 6;		break;
						case PLANK : 		mType = 7;		break;
						case ELIPTICAL : 	mType = 8;		break;
						default :							break;
						}
						byte[] realData = new byte[1];
						realData[0] = (byte)mType;
						sendData = composePacket(type, subMSG, realData.length, realData);
						return sendData;
					}
					
					case 16 :
					{
						ExerciseModeState mState = (ExerciseModeState)objects[1];
						
						L.e("EXERCISE_SUB_SYNC_START_MSG : " + mState);
						
						byte mType = 0;
						
						switch (mState) {
						case WALKING : 		mType = 0; 		break;
						case RUNNING: 		mType = 1;		break; 
						case CLIMBING : 	mType = 2;		break;
						case BICYCLE : 		mType = 3;		break;
						case JUMP_ROPE : 	mType = 4;		break;
						case SQUART : 		mType = 5;		break;
						case LUNGE : 		mType = 6;		break;
						case PLANK : 		mType = 7;		break;
						case ELIPTICAL : 	mType = 8;		break;
						default :							break;
						}
						
						// Starting an exercise sync replaces mExerciseData and records the mode,
						// so sub-messages 17 and 18 read this sync's counters; calling them before
						// any start throws and yields null.
						mExerciseData = new SyncData();
						mExerciseData.exerciseModeState = mState;
						byte[] realData = {mType};
						sendData = composePacket(type, subMSG, realData.length, realData);
						return sendData;
					}
					
					case 17 :
					{
						// Only the low byte of the info counter is sent, as with the HRM counter
						// below.
						byte[] infoData = {(byte) (mExerciseData.exerciseInfoSendCnt & 0xff)};
						sendData = composePacket(type, subMSG, infoData.length, infoData);
						return sendData;
					}
						
					case 18 :
					{
						byte[] hrmData = {(byte) (mExerciseData.exerciseHrmSendCnt & 0xff)};
						sendData = composePacket(type, subMSG, hrmData.length, hrmData);
						return sendData;
					}
					
					default :
						return null;
					}
					
				case 33 :
					switch (subMSG) {
					case 1 :
					{
						L.e("EXERCISE_SUB_BtoA_START_MSG");
						
						// Same 7-byte goal layout as sub-message 3 of type 32, but the mode byte
						// is fixed at 0 rather than taken from the item.
						ExerciseGoalItem goalItem = (ExerciseGoalItem)objects[1];
						
						int goalDistance = Math.round(Float.valueOf(Converter.getStringNumberFormat(String.format("%.2f", goalItem.getGoalDistance()))) * 100.0F);
		    			L.d("goalDistance : " + goalDistance);
		    			byte[] goal = new byte[7];
		    			goal[0] = 0;
		    			
		    			goal[1] = Converter.IntToByte(goalItem.getGoalStep(), 2)[0];
		    			goal[2] = Converter.IntToByte(goalItem.getGoalStep(), 2)[1];
		    			goal[3] = Converter.IntToByte(goalDistance, 2)[0];
		    		    goal[4] = Converter.IntToByte(goalDistance, 2)[1];
		    			goal[5] = Converter.IntToByte(goalItem.getGoalTime(), 2)[0];
		    			goal[6] = Converter.IntToByte(goalItem.getGoalTime(), 2)[1];
						
		    			sendData = composePacket(type, subMSG, goal.length, goal);
		    			return sendData;
					}
						
					case 2 :
					{
						// Confirmation with a single status byte of 0.
						byte[] cfm = {0};
						sendData = composePacket(type, subMSG, cfm.length, cfm);
						return sendData;
					}
					
					default :
						return null;
					}
					
				case 48 :
					switch (subMSG) {
					case 1 :
					{
						// Uses the no-argument DateToByteArray, whose array length sets the
						// payload length.
						byte[] rtcData = Converter.DateToByteArray();
						sendData = composePacket(type, subMSG, rtcData.length, rtcData);
						return sendData;
					}
					
					case 2 :
					{
						UserProfile item = mManager.getUserProfile();
						L.d("[SETTING_SUB_USER_PROFILE_MSG] age " + item.getAge() + ",sex : " + item.getGender() + ",height : " + item.getHeight() + ",weight : " + item.getWeight());
						byte[] profileData = new byte[4];
						// Four single bytes, each the low 8 bits of a profile value.
						profileData[0] = (byte) item.getAge();
						profileData[1] = (byte) item.getGender();
						profileData[2] = (byte) item.getHeight();
						profileData[3] = (byte) item.getWeight();
						sendData = composePacket(type, subMSG, profileData.length, profileData);
						return sendData;
					}
					
					case 3 :
					{
						BandLanguage language = (BandLanguage)objects[1];
						byte[] languageData = new byte[1];
						// KOREAN is 0, ENGLISH is 1, and every other language, null included, is
						// 2.
						if (language == BandLanguage.KOREAN) {
							languageData[0] = 0;
						}
						else if (language == BandLanguage.ENGLISH) {
							languageData[0] = 1;
						}
						else {
							languageData[0] = 2;
						}
						sendData = composePacket(type, subMSG, languageData.length, languageData);
						return sendData;
					}
					
					case 4 :
					{
						UnitItem unit = (UnitItem)objects[1];
						// Both flags default to 0; only MILE and MPH set a 1. Unlike the
						// older-band unit request, no altitude unit is sent.
						byte[] unitData = {0, 0};
						if (unit.getDistance() == UnitItem.DISTANCE.MILE) {
							unitData[0] = 1;
						}
						if (unit.getSpeed() == UnitItem.SPEED.MPH) {
							unitData[1] = 1;
						}
						sendData = composePacket(type, subMSG, unitData.length, unitData);
						return sendData;
					}
					
					// Sub-messages 5 and 19 carry no payload.
					case 5 :
					case 19 :
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 6 :
					{
						// Heart-rate value in byte 0 (low 8 bits) and the alarm flag as 1 or 0 in
						// byte 1; objects[1] must be an Integer and objects[2] a Boolean.
						byte[] hrmData = new byte[2];
						int hrm = (Integer)objects[1];
						hrmData[0] = (byte)(hrm & 0xff);
						boolean isAlarm = (Boolean)objects[2];
						if (isAlarm) {
							hrmData[1] = 1;
						}
						else {
							hrmData[1] = 0;
						}
						sendData = composePacket(type, subMSG, hrmData.length, hrmData);
						return sendData;
					}
					
					case 7 :
					{
						int interval = (Integer)objects[1];
						byte[] intervalData = new byte[1];
						// The interval is sent as its low byte, so values above 255 wrap.
						intervalData[0] = (byte)(interval & 0xff);
						sendData = composePacket(type, subMSG, intervalData.length, intervalData);
						return sendData;
					}
					
					case 8 :
					{
						boolean isRealTime = (Boolean)objects[1];
						// In this and the following single-flag settings, true becomes 1 and false
						// stays 0.
						byte[] intervalData = {0};
						if (isRealTime) {
							intervalData[0] = 1;
						}
						sendData = composePacket(type, subMSG, intervalData.length, intervalData);
						return sendData;
					}
					
					case 9 :
					{
						// Byte 0 is the alarm on/off flag; bytes 1 and 2 are the alarm time from
						// IntToByte.
						byte[] alarmData = new byte[3];
						boolean isSleepAlarm = (Boolean)objects[1];
						int alarmTime = (Integer)objects[2];
						if (isSleepAlarm) {
							alarmData[0] = 1;
						}
						else {
							alarmData[0] = 0;
						}
						alarmData[1] = Converter.IntToByte(alarmTime, 2)[0];
						alarmData[2] = Converter.IntToByte(alarmTime, 2)[1];
						sendData = composePacket(type, subMSG, alarmData.length, alarmData);
						return sendData;
					}
					
					case 10 :
					{
						byte[] sleepTime = new byte[4];
						// Start hour, start minute, end hour and end minute from objects[1] to
						// objects[4], one byte each.
						sleepTime[0] = (byte)(((Integer)objects[1]).intValue() & 0xff);
						sleepTime[1] = (byte)(((Integer)objects[2]).intValue() & 0xff);
						sleepTime[2] = (byte)(((Integer)objects[3]).intValue() & 0xff);
						sleepTime[3] = (byte)(((Integer)objects[4]).intValue() & 0xff);
						L.e("start_hour : " + sleepTime[0] + ", start_min : " + sleepTime[1] + ", end_hour : " + sleepTime[2] + ", end_min : " + sleepTime[3]);
						sendData = composePacket(type, subMSG, sleepTime.length, sleepTime);
						return sendData;
					}
					
					case 11 :
					{
						byte[] vibrationData = {0};
						boolean isVibration = (Boolean)objects[1];
						if (isVibration) {
							vibrationData[0] = 1;
						}
						sendData = composePacket(type, subMSG, vibrationData.length, vibrationData);
						return sendData;
					}
					
					case 12 :
					{
						byte[] tiltData = {0};
						boolean isTilt = (Boolean)objects[1];
						if (isTilt) {
							tiltData[0] = 1;
						}
						sendData = composePacket(type, subMSG, tiltData.length, tiltData);
						return sendData;
					}
					
					case 13 :
					{
						byte[] formatData = {0};
						int tFormat = (Integer)objects[1];
						// Only 0 selects the 12-hour format; any other value, negative ones
						// included, selects 24-hour.
						if (tFormat == 0) {
							formatData[0] = 0; 	// 12H
						}
						else {
							formatData[0] = 1; 	// 24H
						}
						sendData = composePacket(type, subMSG, formatData.length, formatData);
						return sendData;
					}
					
					case 16 :
					{
						byte[] mediaData = {0};
						boolean mediaEnable = (Boolean)objects[1];
						if (mediaEnable) {
							mediaData[0] = 1;
						}
						sendData = composePacket(type, subMSG, mediaData.length, mediaData);
						return sendData;
					}
					
					case 17 :
					{
						byte[] autoExerciseData = {0};
						boolean isAutoExercise = (Boolean)objects[1];
						if (isAutoExercise) {
							autoExerciseData[0] = 1;
						}
						sendData = composePacket(type, subMSG, autoExerciseData.length, autoExerciseData);
						return sendData;
					}
					
					case 18 :
						// Returns directly with no payload, like sub-messages 5 and 19.
						return composePacket(type, subMSG, 0, null);
						
					default :
						return null;
					}
					
				case 64 :
					// Type 64 covers notice text transfers (6 to 11), raw payloads (1 and 12),
					// empty requests (2 and 5) and a goal notice (4).
					L.e("");
					switch (subMSG) {
					case 1 :
					case 12 :
					{
						// The byte array in objects[1] is framed as it is; its length byte is
						// (byte) payload.length, so a payload longer than 255 bytes gets a wrapped
						// length.
						byte[] payload = (byte[])objects[1];
						sendData = composePacket(type, subMSG, payload.length, payload);
						return sendData;
					}
					
					case 2 :
					case 5 :
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 4 :
					{
						// 4 bytes: mode (WALKING and unknown modes fall to 0), goal type, then the
						// goal value as two bytes.
						byte[] goal = new byte[4];
						int goalType = (Integer)objects[1];
						ExerciseGoalItem item = (ExerciseGoalItem)objects[2];
						ExerciseModeState exerciseMode = item.getMode();
						switch (exerciseMode) {
						case RUNNING : 		goal[0] = 1;	break;
						case CLIMBING : 	goal[0] = 2;	break;
						case BICYCLE : 		goal[0] = 3;	break;
						case JUMP_ROPE : 	goal[0] = 4;	break;
						case SQUART : 		goal[0] = 5;	break;
						case LUNGE : 		goal[0] = 6;	break;
						case PLANK : 		goal[0] = 7;	break;
						case ELIPTICAL : 	goal[0] = 8;	break;
						default : 			goal[0] = 0;	break;
						}
						// The goal type in objects[1] picks the field that is sent: 2 is steps, 3
						// distance, 5 altitude, and any other value sends the time goal tagged 4.
						switch (goalType) {
						case 2 :
						{
							int value = item.getGoalStep();
							goal[1] = 2;
							goal[2] = Converter.IntToByte(value, 2)[0];
							goal[3] = Converter.IntToByte(value, 2)[1];
							break;
						}
						case 3 :
						{
							// Distance is scaled by 100 and rounded to the nearest hundredth, so
							// 3.456 becomes 346 as on the exercise start paths.
							int value = Math.round(item.getGoalDistance() * 100.0F);
							goal[2] = Converter.IntToByte(value, 2)[0];
							goal[3] = Converter.IntToByte(value, 2)[1];
							goal[1] = 3;
							break;
						}
						case 5 :
						{
							int value = item.getGoalAltitude();
							goal[2] = Converter.IntToByte(value, 2)[0];
							goal[3] = Converter.IntToByte(value, 2)[1];
							goal[1] = 5;
							break;
						}
						default :
						{
							int value = item.getGoalTime();
							goal[1] = 4;
							goal[2] = Converter.IntToByte(value, 2)[0];
							goal[3] = Converter.IntToByte(value, 2)[1];
							break;
						}
						}
						sendData = composePacket(type, subMSG, goal.length, goal);
						return sendData;
					}
					
					case 6 :
					{
						// SMS start: sends the total length and packet count, and appends the text
						// to mSyncList so that sub-message 7 can read it.
						byte[] data = new byte[2];
						byte[] smsData = (byte[])objects[1];
						SyncData mSmsTextData = new SyncData();
						L.i("smsData.length = " + smsData.length);
						int MAX_PACKET = 12;
						// The packet count is the text length divided by 12, rounded up: 30 bytes
						// give 2 full packets plus one of 6, so 3.
						int packet_cnt =  smsData.length / 12;
						if (smsData.length % 12 != 0) {
							packet_cnt++;
						}
						// Length and count are each a single byte from IntToByte with width 1.
						data[0] = Converter.IntToByte(smsData.length, 1)[0];
						data[1] = Converter.IntToByte(packet_cnt, 1)[0];
						L.i("dataLenBytes[0] = " + data[0]);
						L.i("packetLenBytes[0] = " + data[0]);
						
						sendData = composePacket(type, subMSG, data.length, data);
						// The queued entry keeps the full text and its packet count; its
						// smsTextCount counts the chunks already built.
						mSmsTextData.smsPacketCount = packet_cnt;
						mSmsTextData.smsTextBuffer = smsData;
						mSyncList.add(mSmsTextData);
						return sendData;
					}
					
					case 7 :
					{
						// Reads the head of mSyncList, so this must follow an SMS start and the
						// head must still be that SMS.
						SyncData mSmsTextData = getSyncData();
						byte[] data = new byte[13];
						
						byte[] smsText = mSmsTextData.smsTextBuffer;
						// Byte 0 is the 0-based chunk index, read before the counter advances;
						// bytes 1 to 12 hold the chunk, zero-padded when it is short.
						data[0] = (byte)(mSmsTextData.smsTextCount & 0xff);
						
						L.e("mSmsTextData.smsTextCount * 12 = " + mSmsTextData.smsTextCount * 12);
						
						int destLength = 12;
						 
						// Chunk length is the whole text if it fits in one packet, the remainder
						// for a last partial chunk, and 12 otherwise. For 30 bytes the counts 0, 1
						// and 2 copy 12, 12 and 6 bytes from offsets 0, 12 and 24; one more call
						// gives a length of -6, arraycopy throws, and the result is null.
						if (smsText.length <= destLength) {
							destLength = smsText.length;
							 
						} else if (smsText.length < (mSmsTextData.smsTextCount+1) * 12) {
							destLength = smsText.length - (mSmsTextData.smsTextCount * 12);
							 
						}
						
						L.e("destLength = " + destLength);
						
						System.arraycopy(smsText, mSmsTextData.smsTextCount * 12, data, 1, destLength);
						
						// Advanced only after the copy, so a failed copy leaves the counter
						// unchanged.
						mSmsTextData.smsTextCount++;
						L.d("mSmsTextData.smsTextCount : " + mSmsTextData.smsTextCount);
						
						sendData = composePacket(type, subMSG, data.length, data);
						return sendData;
					}
					
					case 8 :
					{
						// SNS start: like the SMS start plus a third byte that is 1 when
						// objects[2] is true and 2 when false; the transfer joins the same
						// mSyncList queue.
						byte[] data = new byte[3];
						byte[] snsData = (byte[])objects[1];
						SyncData snsTextData = new SyncData();
						L.i("snsData.length = " + snsData.length);
						int MAX_PACKET = 12;
						int packet_cnt =  snsData.length / 12;
						if (snsData.length % 12 != 0) {
							packet_cnt++;
						}
						data[0] = Converter.IntToByte(snsData.length, 1)[0];
						data[1] = Converter.IntToByte(packet_cnt, 1)[0];
						boolean isKakao = (Boolean)objects[2];
						data[2] = (byte)(isKakao ? 1 : 2);
						L.i("dataLenBytes[0] = " + data[0]);
						L.i("packetLenBytes[0] = " + data[1]);
						
						sendData = composePacket(type, subMSG, data.length, data);
						snsTextData.smsPacketCount = packet_cnt;
						snsTextData.smsTextBuffer = snsData;
						mSyncList.add(snsTextData);
						return sendData;
					}
						
					case 9 :
					{
						// Same chunking and counter as sub-message 7, applied to the SNS entry at
						// the head of mSyncList.
						SyncData snsTextData = getSyncData();
						byte[] data = new byte[13];
						
						byte[] smsText = snsTextData.smsTextBuffer;
						data[0] = (byte)(snsTextData.smsTextCount & 0xff);
						
						L.e("snsTextData.smsTextCount * 12 = " + snsTextData.smsTextCount * 12);
						
						int destLength = 12;
						 
						if (smsText.length <= destLength) {
							destLength = smsText.length;
							 
						} else if (smsText.length < (snsTextData.smsTextCount+1) * 12) {
							destLength = smsText.length - (snsTextData.smsTextCount * 12);
							 
						}
						
						L.e("destLength = " + destLength);
						
						System.arraycopy(smsText, snsTextData.smsTextCount * 12, data, 1, destLength);
						
						snsTextData.smsTextCount++;
						L.d("snsTextData.smsTextCount : " + snsTextData.smsTextCount);
						
						sendData = composePacket(type, subMSG, data.length, data);
						return sendData;
					}
					
					case 10 :
					{
						// Schedule start: same length and packet-count header, but the text is
						// kept in the schedule fields of SyncData.
						byte[] data = new byte[2];
						byte[] scheduleData = (byte[])objects[1];
						SyncData mScheduleTextData = new SyncData();
						L.i("scheduleData.length = " + scheduleData.length);
						int MAX_PACKET = 12;
						int packet_cnt =  scheduleData.length / 12;
						if (scheduleData.length % 12 != 0) {
							packet_cnt++;
						}
						data[0] = Converter.IntToByte(scheduleData.length, 1)[0];
						data[1] = Converter.IntToByte(packet_cnt, 1)[0];
						L.i("dataLenBytes[0] = " + data[0]);
						L.i("packetLenBytes[0] = " + data[0]);
						
						sendData = composePacket(type, subMSG, data.length, data);
						mScheduleTextData.schedulePacketCount = packet_cnt;
						mScheduleTextData.scheduleTextBuffer = scheduleData;
						mSyncList.add(mScheduleTextData);
						return sendData;
					}
						
					case 11 :
					{
						// Same 13-byte chunk layout as the SMS data request, driven by
						// scheduleTextCount.
						SyncData mScheduleTextData = getSyncData();
						byte[] data = new byte[13];
						
						byte[] scheduleText = mScheduleTextData.scheduleTextBuffer;
						data[0] = (byte)(mScheduleTextData.scheduleTextCount & 0xff);

						L.e("mScheduleTextData.smsTextCount * 12 = " + mScheduleTextData.scheduleTextCount * 12);
						
						int destLength = 12;
						 
						if (scheduleText.length <= destLength) {
							destLength = scheduleText.length;
							 
						} else if (scheduleText.length < (mScheduleTextData.scheduleTextCount+1) * 12) {
							destLength = scheduleText.length - (mScheduleTextData.scheduleTextCount * 12);
							 
						}
						
						L.e("destLength = " + destLength);
						
						System.arraycopy(scheduleText, mScheduleTextData.scheduleTextCount * 12, data, 1, destLength);
						
						mScheduleTextData.scheduleTextCount++;
						L.d("mSmsTextData.smsTextCount : " + mScheduleTextData.smsTextCount);
						
						sendData = composePacket(type, subMSG, data.length, data);
						return sendData;
					}
					
					default :
						return null;
					}
					
				case 80 :
					switch (subMSG) {
					case 1 :
						// The PPG measure start sets the running flag before building an empty
						// frame.
						mIsRunningPPGMeasure = true;
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					case 2 :
						L.e("BLE_MSG_URBAN_PPG_STOP_REQ");
						// Stopping PPG also cancels the response manager's measure timer task, but
						// only when both the manager and its response manager exist.
						if (mManager != null && mManager.getBandResponseManager() != null) {
							mManager.getBandResponseManager().removeMeasureTimerTask();
						}
						sendData = composePacket(type, subMSG, 0, null);
						return sendData;
						
					default :
						return null;
					}
					
				default :
					return null;
				}
			} 
			
			// Bands below the PWB_600 level: each case fills its own request object and calls
			// setCS before getPacket, and the arguments start at objects[0] unless noted.
			switch (type) {
			case -128 :
			{
				L.e("BLE_MSG_URBAN_PPG_START_REQ");
				mIsRunningPPGMeasure = true;
				
				Urban_PPG_Start_Req PPG_start_req = new Urban_PPG_Start_Req();
									
				PPG_start_req.setCS();
				return PPG_start_req.getPacket();
			}
			
			case -126 :
			{
				L.e("BLE_MSG_URBAN_PPG_STOP_REQ");
				
				// Same timer cancel as the compact PPG stop.
				if (mManager != null && mManager.getBandResponseManager() != null) {
					mManager.getBandResponseManager().removeMeasureTimerTask();
				}
				
				Urban_PPG_Stop_Req urban_ppg_stop_req = new Urban_PPG_Stop_Req();
									
				urban_ppg_stop_req.setCS();
				return urban_ppg_stop_req.getPacket();
			}
			
			case -124 :
			{
				Urban_BARO_Start_Req BARO_start_req = new Urban_BARO_Start_Req();
				
				float param = (Float)objects[0];
				
				String pressure = Converter.getStringNumberFormat(String.format("%.1f", param));
				// Pressure is formatted to one decimal and scaled by 10, then truncated by the int
				// cast rather than rounded: 1013.0 becomes 10130, sent as two bytes.
				int data = (int) (Float.valueOf(pressure) * 10.0F);
				
				BARO_start_req.setPressure(Converter.IntToByte(data, 2));
				BARO_start_req.setCS();
				return BARO_start_req.getPacket();
			}
			
			case -122 :
			{
				Urban_Baro_Stop_Req urban_baro_stop_req = new Urban_Baro_Stop_Req();
				
				urban_baro_stop_req.setCS();
				return urban_baro_stop_req.getPacket();
			}
			
			case -120 :
			{
				Urban_Thermo_Start_Req urban_thermo_start_req = new Urban_Thermo_Start_Req();
				
				urban_thermo_start_req.setCS();
				
				// The thermometer running flag is set for every start request built.
				mIsRunningThermometerMeasure = true;
				
				return urban_thermo_start_req.getPacket();
			}
			
			case -118 :
			{
				if (mManager != null && mManager.getBandResponseManager() != null) {
					mManager.getBandResponseManager().removeMeasureTimerTask();
				}
				Urban_Thermo_Stop_Req urban_thermo_stop_req = new Urban_Thermo_Stop_Req();
				
				urban_thermo_stop_req.setCS();
				return urban_thermo_stop_req.getPacket();
			}
			
			case -116 :
			{
				Urban_Swing_Start_Req urban_swing_start_req = new Urban_Swing_Start_Req();
				
				urban_swing_start_req.setCS();
				return urban_swing_start_req.getPacket();
			}
			
			case -114 :
			{
				Urban_Swing_Stop_Req urban_swing_stop_req = new Urban_Swing_Stop_Req();
				
				urban_swing_stop_req.setCS();
				return urban_swing_stop_req.getPacket();
			}
			
			case -112 :
			{
				L.e("BLE_MSG_CUSTOM_CONTENTS_START_REQ");
				Custom_Contents_Start_Req custom_contents_start_req = new Custom_Contents_Start_Req();
				// objects must hold an Integer display time, a Boolean vibrate flag, a Boolean
				// storage type and the content bytes, in that order.
				int displayTime = (Integer)objects[0];
				boolean isVibrate = (Boolean)objects[1];
				boolean isStorageType = (Boolean)objects[2];
				byte[] contentData = (byte[])objects[3];
				// A new SyncData keeps the content and restarts the chunk counter that the -110
				// data requests use.
				mCustomContentsData = new SyncData();
				mCustomContentsData.ContentBuff = contentData;
				L.d("displayTime : " + displayTime + ", isVibrate : " + isVibrate + ", isStorageType : " + isStorageType);
				custom_contents_start_req.setDisplayTime((byte)displayTime);
				custom_contents_start_req.setVibrate((byte)(isVibrate ? 1 : 0));
				custom_contents_start_req.setStorageType((byte)(isStorageType ? 1 : 0));
				custom_contents_start_req.setCS();
				return custom_contents_start_req.getPacket();
			}
			
			case -110 :
			{
				L.e("BLE_MSG_CUSTOM_CONTENTS_DATA_REQ");
				Custom_Contents_Data_Req custom_contents_data_req = new Custom_Contents_Data_Req();
				byte[] contentData = (byte[])objects[0];
				L.d("contentData size : " + contentData.length);
				byte[] contentBuff = new byte[12];
				// packet n carries bytes n*12 up to 12 bytes on; the rest of a short last packet stays 0
				int offset = mCustomContentsData.ContentSendCnt * 12;
				// Math.min keeps the last copy inside the content: with 30 bytes the third packet
				// copies 6 bytes from offset 24. The bytes come from objects[0], not from the
				// ContentBuff stored at start.
				System.arraycopy(contentData, offset, contentBuff, 0, Math.min(12, contentData.length - offset));
				mCustomContentsData.ContentSendCnt++;
				L.d("ContentSendCnt : " + mCustomContentsData.ContentSendCnt);
				// The send number is the counter after the increment, so it is 1-based: the first
				// data packet is numbered 1.
				custom_contents_data_req.setSendNum((byte)mCustomContentsData.ContentSendCnt);
				custom_contents_data_req.setData(contentBuff);
				custom_contents_data_req.setCS();
				return custom_contents_data_req.getPacket();
			}
			
			case -108 :	
			{
				L.e("BLE_OTA_START_REQ");
				OTA_Start_Req ota_start_req = new OTA_Start_Req();
				byte[] otaData;
				
				otaData = (byte[]) objects[0];
				
				// With a null image no totals are set and setCS is skipped; the bare request
				// object's packet is still returned, and mOTAData keeps its previous value.
				if (otaData == null) {
					L.d("firmwareData size is null");
				} else {
					// The page size is 256 bytes, or 2048 for the listed band models; each page is
					// sent in 12-byte packets.
					int PAGE_TOTAL_LEN = 256;
					
					if (uuid != null && (uuid == BandUUID.PWB_250 || uuid == BandUUID.PWB_400 || uuid == BandUUID.PWB_500 || uuid == BandUUID.PWB_600)) {
						PAGE_TOTAL_LEN = 2 * 1024;	// 0x0800	
					}
					
					int PACKET_LEN = 12;
					mOTAData = new OTAData();
					
					mOTAData.totalBuff = otaData;
					mOTAData.totalDataLen = otaData.length;
					// remindTotalDataLen is the size of the last partial page, and remindDataLen
					// the bytes in a page's last packet: 256 % 12 = 4 and 2048 % 12 = 8.
					mOTAData.remindTotalDataLen = otaData.length % PAGE_TOTAL_LEN;
					mOTAData.remindDataLen = PAGE_TOTAL_LEN % PACKET_LEN;
					
					// Pages round up: a 5000-byte image with 2048-byte pages is 2 full pages plus
					// 904 bytes, so 3 pages. Packets per page are 21 + 1 = 22 for 256-byte pages
					// and 170 + 1 = 171 for 2048-byte pages.
					int totalPageNum = otaData.length / PAGE_TOTAL_LEN;
					int pagePacketNum = PAGE_TOTAL_LEN / PACKET_LEN;
					
					if (mOTAData.remindTotalDataLen != 0) {
						totalPageNum++;
					}
					
					if (mOTAData.remindDataLen != 0) {
						pagePacketNum++;
					}
					
					mOTAData.totalPageNum = totalPageNum;
					mOTAData.pagePacketNum = pagePacketNum;
					L.e(mOTAData.toString());
					
					// The total length goes out in 4 bytes and the page count in 2.
					byte[] dataLenBytes =  Converter.IntToByte(mOTAData.totalDataLen, 4);
					byte[] packetLenBytes =  Converter.IntToByte(mOTAData.totalPageNum, 2);
					L.d("dataLenBytes lenth: " + dataLenBytes.length);
					L.d("packetLenBytes lenth: " + packetLenBytes.length);
					ota_start_req.setTotalLen(dataLenBytes);
					ota_start_req.setTotalPageNum(packetLenBytes);
					ota_start_req.setCS();
				}
				
				return ota_start_req.getPacket();
			}
				
			case -106 :
			{
				L.e("BLE_OTA_DATA_REQ");
				OTA_Data_Req ota_data_req = new OTA_Data_Req();
				
				try {
					
					byte[] packetBytes = new byte[12];
					
					// objects[0] is the 0-based packet number within the current page; it becomes
					// 1-based here, and srcPos is the 0-based offset, so packet 0 reads pageBuff
					// from 0 and packet 21 from 252.
					int sendCnt = (Integer)objects[0];
					sendCnt++;
					
					int srcPos = sendCnt * 12 - 12;
					
					L.e("OTA SendCnt : " + sendCnt + ",srcPos : " + srcPos);
					
					// Every packet before the page's last copies 12 bytes; the last copies
					// remindDataLen, so a 256-byte page ends with 4 bytes from offset 252 and the
					// rest of packetBytes stays 0. pageBuff is never set in this class, so it must
					// already hold the current page.
					if (sendCnt < mOTAData.pagePacketNum) {
						
						System.arraycopy(mOTAData.pageBuff, srcPos, packetBytes, 0, 12);
					}
					else {
						System.arraycopy(mOTAData.pageBuff, srcPos, packetBytes, 0, mOTAData.remindDataLen);
					}
					
					ota_data_req.setSendNum((byte)sendCnt);
					ota_data_req.setData(packetBytes);
					ota_data_req.setCS();
					return ota_data_req.getPacket();
					
				} catch (Exception e) {
					// Any failure here (no start yet, no page buffer, wrong argument type) gives a
					// null packet without reaching the outer catch.
					e.printStackTrace();
					return null;
				}
			}
			
			case -104 :
			{
				L.e("SMS_START_REQ");
				SMS_Start_Req sms_start_req = new SMS_Start_Req();
				byte[] smsData = (byte[])objects[0];
				SyncData mSmsTextData = new SyncData();
				L.i("smsData.length = " + smsData.length);
				int MAX_PACKET = 12;
				// Same rounded-up count as the compact SMS start: 25 bytes give 3 packets.
				int packet_cnt =  smsData.length / 12;
				if (smsData.length % 12 != 0) {
					packet_cnt++;
				}
				byte[] dataLenBytes =  Converter.IntToByte(smsData.length, 1);
				byte[] packetLenBytes =  Converter.IntToByte(packet_cnt, 1);
				L.i("dataLenBytes[0] = " + dataLenBytes[0]);
				L.i("packetLenBytes[0] = " + packetLenBytes[0]);
				sms_start_req.setTotalDataLength(dataLenBytes[0]);
				sms_start_req.setTotalPacketCount(packetLenBytes[0]);
				sms_start_req.setCS();
				mSmsTextData.smsPacketCount = packet_cnt;
				mSmsTextData.smsTextBuffer = smsData;
				// Queued for the -102 data requests, which read the head of mSyncList.
				mSyncList.add(mSmsTextData);
				return sms_start_req.getPacket();
			}
				
			case -102 : 
			{
				L.e("SMS_DATA_REQ");
				// Same chunk-length rule as the compact SMS data request, but the chunk fills a
				// 12-byte buffer with no index byte, and the send number below is the 1-based
				// count after the increment.
				SyncData mSmsTextData = getSyncData();
				SMS_Data_Req sms_data_req = new SMS_Data_Req();
				byte[] smsText = mSmsTextData.smsTextBuffer;
				byte[] smsLimitBuffer = new byte[12];
				L.e("mSmsTextData.smsTextCount * 12 = " + mSmsTextData.smsTextCount * 12);
				int destLength = 12;
				 
				if (smsText.length <= destLength) {
					destLength = smsText.length;
					 
				} else if (smsText.length < (mSmsTextData.smsTextCount+1) * 12) {
					destLength = smsText.length - (mSmsTextData.smsTextCount * 12);
					 
				}
				
				L.e("destLength = " + destLength);
				
				System.arraycopy(smsText, mSmsTextData.smsTextCount * 12, smsLimitBuffer, 0, destLength);
				mSmsTextData.smsTextCount++;
				L.d("mSmsTextData.smsTextCount : " + mSmsTextData.smsTextCount);
				
				sms_data_req.setSendNum((byte)mSmsTextData.smsTextCount);
				sms_data_req.setData(smsLimitBuffer);
				sms_data_req.setCS();
				return sms_data_req.getPacket();
			}
				
			case -100 :
			{
				L.e("SCHEDULE_START_REQ");
				Schedule_Start_Req schedule_start_req = new Schedule_Start_Req();
				byte[] scheduleData = (byte[]) objects[0];
				SyncData mScheduleTextData = new SyncData();
				L.i("scheduleData.length = " + scheduleData.length);
				int MAX_PACKET = 12;
				// Schedule transfers use the same 12-byte packet count and the same queue as SMS,
				// with their own buffer and counter fields.
				int packet_cnt = scheduleData.length / 12;
				if (scheduleData.length % 12 != 0) {
					packet_cnt++;
				}

				byte[] dataLenBytes = Converter.IntToByte(scheduleData.length, 1);
				byte[] packetLenBytes = Converter.IntToByte(packet_cnt, 1);
				L.i("dataLenBytes[0] = " + dataLenBytes[0]);
				L.i("packetLenBytes[0] = " + packetLenBytes[0]);

				schedule_start_req.setTotalDataLength(dataLenBytes[0]);
				schedule_start_req.setTotalPacketCount(packetLenBytes[0]);
				schedule_start_req.setCS();
				mScheduleTextData.schedulePacketCount = packet_cnt;
				mScheduleTextData.scheduleTextBuffer = scheduleData;
				mSyncList.add(mScheduleTextData);

				return schedule_start_req.getPacket();
			}
				
			case -98 :
			{
				L.e("SCHEDULE_DATA_REQ");
				// Reads the head of mSyncList, so a schedule data request works only while the
				// schedule is the oldest pending text.
				SyncData mScheduleTextData = getSyncData();
				Schedule_Data_Req schedule_data_req = new Schedule_Data_Req();
				byte[] scheduleText = mScheduleTextData.scheduleTextBuffer;
				byte[] limitBuffer = new byte[12];

				L.e("mScheduleTextData.smsTextCount * 12 = " + mScheduleTextData.scheduleTextCount * 12);
				int destLength = 12;

				if (scheduleText.length <= destLength) {
					destLength = scheduleText.length;

				} else if (scheduleText.length < (mScheduleTextData.scheduleTextCount + 1) * 12) {
					destLength = scheduleText.length - (mScheduleTextData.scheduleTextCount * 12);

				}

				L.e("destLength = " + destLength);

				System.arraycopy(scheduleText, mScheduleTextData.scheduleTextCount * 12, limitBuffer, 0, destLength);
				mScheduleTextData.scheduleTextCount++;
				L.d("mScheduleTextData.scheduleTextCount : " + mScheduleTextData.scheduleTextCount);

				// 1-based send number, as in the SMS data request.
				schedule_data_req.setSendNum((byte)mScheduleTextData.scheduleTextCount);
				schedule_data_req.setData(limitBuffer);
				schedule_data_req.setCS();
				return schedule_data_req.getPacket();
			}
			
			case -56 :
			{
				L.e("BLE_MSG_GET_BAND_NAME_REQ");
				Device_Name_Req req = new Device_Name_Req();
				req.setCS();
				return req.getPacket();
			}
			
			case -53 :
			{
				L.e("BLE_MSG_REJECT_CALL_CFM");
				BandRejectCall_Cfm req = new BandRejectCall_Cfm();
				req.setStatus((byte)0x00);
				req.setCS();
				return req.getPacket();
			}
				
			case -28 :
			{
				L.e(":::::::::::::[BLE_MSG_BP_REQ]::");
				// arg1 is the BP request index; the running flag is set for every index, 0x12
				// included.
				mIsRunningBPMeasure = true;
				Urban_BP_Req bp_start_req = new Urban_BP_Req();
				
				int arg1 = (Integer)objects[0];
				L.e(":::::arg1 : " + arg1);
				
				bp_start_req.setIndex((byte)arg1);
				bp_start_req.setCS();
				return bp_start_req.getPacket();
			}
			
			case -27 :
			{
				L.e(":::::::::::::[BLE_ACK_REQ]::");
				
				Urban_BP_Ack_Req ack_req = new Urban_BP_Ack_Req();
				
				int arg1 = (Integer)objects[0];
				L.e(":::::arg1 : " + arg1);
				ack_req.setIndex((byte)arg1);
				ack_req.setCS();
				return ack_req.getPacket();
			}
				
			case 9 :
			{
				// PWB_250, PWB_400 and PWB_500 bands use the longer connection request with a
				// model byte of 1; other bands below PWB_600 get the plain one with the same date
				// and profile.
				if (uuid != null && (uuid == BandUUID.PWB_250 || uuid == BandUUID.PWB_400 || uuid == BandUUID.PWB_500)) {
					BLE_Connection_Req_Over_250 ble_connect_req = new BLE_Connection_Req_Over_250();
					
					byte[] rtcData = Converter.DateToByteArray();
					
					UserProfile item = mManager.getUserProfile();
					L.d("[BLE_MSG_CONNECTION_REQ] : " + item.toString());
					byte[] userData = new byte[4];
					userData[0] = (byte) item.getAge();
					userData[1] = (byte) item.getGender();
					userData[2] = (byte) item.getHeight();
					userData[3] = (byte) item.getWeight();
					
					ble_connect_req.setRtc(rtcData);
					ble_connect_req.setProfile(userData);
					ble_connect_req.setModel((byte) 1);
					ble_connect_req.setCS();
					return ble_connect_req.getPacket();
				}
				
				BLE_Connection_Req ble_connect_req = new BLE_Connection_Req();
				
				byte[] rtcData = Converter.DateToByteArray();
				
				UserProfile item = mManager.getUserProfile();
				L.d("[BLE_MSG_CONNECTION_REQ] : " + item.toString());
				byte[] userData = new byte[4];
				userData[0] = (byte) item.getAge();
				userData[1] = (byte) item.getGender();
				userData[2] = (byte) item.getHeight();
				userData[3] = (byte) item.getWeight();
				
				ble_connect_req.setRtc(rtcData);
				ble_connect_req.setProfile(userData);
				ble_connect_req.setCS();
				return ble_connect_req.getPacket();
			}
			
			case 19 :
			{
				Urban_RealTime_Pedo_Info urban_realTimePedo_info = new Urban_RealTime_Pedo_Info();
				boolean isUpdate = (Boolean)objects[0];
				L.e("isUpdate : " + isUpdate);
				// true becomes 1 and false 0.
				byte val = (byte)(isUpdate ? 1 : 0);
				urban_realTimePedo_info.setStatus(val);
				urban_realTimePedo_info.setCS();
				return urban_realTimePedo_info.getPacket();
			}
			
			case 22 :
			{
				Urban_Goal_Req goal_req = new Urban_Goal_Req();
				int goalStep = (Integer)objects[0];
				goal_req.setUrbanGoal(Converter.IntToByte(goalStep, 2));
				goal_req.setCS();
				return goal_req.getPacket();
			}
			
			case 26 :
			{
				Urban_Sync_Info_Req urban_sync_info_req = new Urban_Sync_Info_Req();
				urban_sync_info_req.setCS();
				return urban_sync_info_req.getPacket();
			}
			
			case 29 :
			{
				L.e("BLE_MSG_TIME_OFFSET_REQ");
				Urban_Time_Offset_Req req = new Urban_Time_Offset_Req();
				int timeZone = (Integer)objects[0];
				int dstOffSet = (Integer)objects[1];
				// The zone and the DST offset are each cut to one byte by IntToByte.
				req.setTimeZone(Converter.IntToByte(timeZone, 1)[0]);
				req.setDstOffset(Converter.IntToByte(dstOffSet, 1)[0]);
				req.setCS();
				return req.getPacket();
			}
			
			case 32 :
			{
				Urban_Pedo_Sync_Start_Req info_sync_start_req = new Urban_Pedo_Sync_Start_Req();
				info_sync_start_req.setCS();
				// The pedometer state is replaced after the packet is built; case 34 reads its
				// manboSendCnt. mManboData is shared with the compact pedometer sync.
				mManboData = new SyncData();
				return info_sync_start_req.getPacket();
			}
			
			case 34 :
			{
				Urban_Pedo_Sync_Data_Req info_sync_data_req = new Urban_Pedo_Sync_Data_Req();
				// Cast to a byte, so only the low 8 bits of the counter go out; this class never
				// advances it.
				info_sync_data_req.setSendNum((byte)mManboData.manboSendCnt);
				info_sync_data_req.setCS();
				return info_sync_data_req.getPacket();
			}
			
			case 36 :
			{
				Urban_PPG_Sync_Start_Req PPG_sync_start_req = new Urban_PPG_Sync_Start_Req();
				PPG_sync_start_req.setCS();
				// Replaces the PPG sync state that case 38 reads.
				mPPGData = new SyncData();
				return PPG_sync_start_req.getPacket();
			}
			
			case 38 :
			{
				Urban_PPG_Sync_Data_Req PPG_sync_data_req = new Urban_PPG_Sync_Data_Req();
				PPG_sync_data_req.setSendNum((byte)mPPGData.ppgSendCnt);
				PPG_sync_data_req.setCS();
				return PPG_sync_data_req.getPacket();
			}
			
			case 40 :
			{
				Urban_Sleep_Sync_Start_Req sleep_sync_start_req = new Urban_Sleep_Sync_Start_Req();
				sleep_sync_start_req.setCS();
				// Replaces the sleep sync state that case 42 reads.
				mSleepData = new SyncData();
				return sleep_sync_start_req.getPacket();
			}
			
			case 42 :
			{
				Urban_Sleep_Sync_Data_Req sleep_sync_data_req = new Urban_Sleep_Sync_Data_Req();
				sleep_sync_data_req.setSendNum((byte)mSleepData.sleepSendCnt);
				sleep_sync_data_req.setCS();
				return sleep_sync_data_req.getPacket();
			}
			
			case 45 :
			{
				Urban_Sleep_Status_Req sleepStatusReq = new Urban_Sleep_Status_Req();
				sleepStatusReq.setCS();
				return sleepStatusReq.getPacket();
			}
			
			case 49 :
			{
				L.e("BLE_MSG_EXERCISE_BtoA_START_CFM");
				Exercise_BtoA_Start_Cfm exercise_btoA_start_cfm = new Exercise_BtoA_Start_Cfm();
				ExerciseGoalItem item = (ExerciseGoalItem)objects[0];
				float seaPressure = (Float)objects[1];
				String format = Converter.getStringNumberFormat(String.format("%.1f", seaPressure));
				// Sea-level pressure from objects[1] is scaled to tenths and truncated, while the
				// distance goal is rounded to hundredths, so a pressure of 1013.0 gives 10130.
				int base_pressure = (int) (Float.valueOf(format) * 10.0F);
				int goalDistance = Math.round(Float.valueOf(Converter.getStringNumberFormat(String.format("%.2f", item.getGoalDistance()))) * 100.0F);
				L.d("base_pressure : " + base_pressure + ",goalDistance : " + goalDistance);
				exercise_btoA_start_cfm.setStatus((byte)0);
				exercise_btoA_start_cfm.setGoalStep(Converter.IntToByte(item.getGoalStep(), 2));
				exercise_btoA_start_cfm.setGoalDistance(Converter.IntToByte(goalDistance, 2));
				exercise_btoA_start_cfm.setGoalTime(Converter.IntToByte(item.getGoalTime(), 2));
				exercise_btoA_start_cfm.setBasePressure(Converter.IntToByte(base_pressure, 2));
				exercise_btoA_start_cfm.setCS();
				return exercise_btoA_start_cfm.getPacket();
			}
			
			case 51 :
			{
				Exercise_BtoA_Stop_Cfm exercise_btoA_stop_cfm = new Exercise_BtoA_Stop_Cfm();
				exercise_btoA_stop_cfm.setStatus((byte)0);
				exercise_btoA_stop_cfm.setCS();
				return exercise_btoA_stop_cfm.getPacket();
			}
			
			case 52 :
			{
				L.e("BLE_MSG_EXERCISE_AtoB_START_REQ");
				Exercise_AtoB_Start_Req exercise_atoB_start_req = new Exercise_AtoB_Start_Req();
				ExerciseGoalItem item = (ExerciseGoalItem)objects[0];
				float seaPressure = (Float)objects[1];
				String format = Converter.getStringNumberFormat(String.format("%.1f", seaPressure));
				int base_pressure = (int) (Float.valueOf(format) * 10.0F);
				ExerciseModeState modeState = item.getMode();
				L.d("modeState : " + item.getMode() + ". goalStep : " + item.getGoalStep() + ". goalDistance : " + item.getGoalDistance() + ". goalTime : " + item.getGoalTime() + ". goalAltitude : " + item.getGoalAltitude() + ". base_pressure : " + base_pressure);
				byte mode = 0x00;
				// Same 0 to 8 mode mapping as the compact path; unknown modes stay 0.
				switch(modeState) {
				case WALKING : 	mode = 0x00;	break;
				case RUNNING : 	mode = 0x01;	break;
				case CLIMBING : mode = 0x02;	break;
				case BICYCLE : 	mode = 0x03;	break;
				case JUMP_ROPE : mode = 0x04;	break;
				case SQUART : 	mode = 0x05;	break;
				case LUNGE : 	mode = 0x06;	break;
				case PLANK : 	mode = 0x07;	break;
				case ELIPTICAL : mode = 0x08;	break;
				default :						break;
				}
				int goalDistance = Math.round(Float.valueOf(Converter.getStringNumberFormat(String.format("%.2f", item.getGoalDistance()))) * 100.0F);
				L.d("goalDistance : " + goalDistance);
				exercise_atoB_start_req.setMode(mode);
				exercise_atoB_start_req.setGoalStep(Converter.IntToByte(item.getGoalStep(), 2));
				exercise_atoB_start_req.setGoalDistance(Converter.IntToByte(goalDistance, 2));
				exercise_atoB_start_req.setGoalTime(Converter.IntToByte(item.getGoalTime(), 2));
				// Unlike the compact exercise start, this request also carries the altitude goal
				// and the base pressure.
				exercise_atoB_start_req.setGoalAltitude(Converter.IntToByte(item.getGoalAltitude(), 2));
				exercise_atoB_start_req.setBasePressure(Converter.IntToByte(base_pressure, 2));
				exercise_atoB_start_req.setCS();
				return exercise_atoB_start_req.getPacket();
			}
			
			case 54 :
			{
				Exercise_AtoB_Stop_Req exercise_atoB_stop_req = new Exercise_AtoB_Stop_Req();
				exercise_atoB_stop_req.setCS();
				return exercise_atoB_stop_req.getPacket();
			}
			
			case 60 :
			{
				Exercise_Sync_Req exercise_sync_req = new Exercise_Sync_Req();
				ExerciseModeState modeState = (ExerciseModeState)objects[0];
				byte mode = 0x00;
				switch(modeState) {
				case WALKING : 	mode = 0x00;	break;
				case RUNNING : 	mode = 0x01;	break;
				case CLIMBING : mode = 0x02;	break;
				case BICYCLE : 	mode = 0x03;	break;
				case JUMP_ROPE : mode = 0x04;	break;
				case SQUART : 	mode = 0x05;	break;
				case LUNGE : 	mode = 0x06;	break;
				case PLANK : 	mode = 0x07;	break;
				case ELIPTICAL : mode = 0x08;	break;
				default :						break;
				}
				exercise_sync_req.setMode(mode);
				exercise_sync_req.setCS();
				return exercise_sync_req.getPacket();
			}
			
			case 62 :
			{
				Exercise_Status_Req exercise_status_req = new Exercise_Status_Req();
				exercise_status_req.setCS();
				return exercise_status_req.getPacket();
			}
			
			case 64 :
			{
				Exercise_Sync_Start_Req exercise_sync_start_req = new Exercise_Sync_Start_Req();
				ExerciseModeState modeState = (ExerciseModeState)objects[0];
				L.e("BLE_MSG_EXERCISE_SYNC_START_REQ : " + modeState + ", mExerciseData : " + mExerciseData);
				byte mode = 0x00;
				switch(modeState) {
				case WALKING : 	mode = 0x00;	break;
				case RUNNING : 	mode = 0x01;	break;
				case CLIMBING : mode = 0x02;	break;
				case BICYCLE : 	mode = 0x03;	break;
				case JUMP_ROPE : mode = 0x04;	break;
				case SQUART : 	mode = 0x05;	break;
				case LUNGE : 	mode = 0x06;	break;
				case PLANK : 	mode = 0x07;	break;
				case ELIPTICAL : mode = 0x08;	break;
				default :						break;
				}
				// mExerciseData is replaced before the mode is stored on it, so cases 66, 72, 74
				// and 76 read this sync's counters; calling them before any start throws and
				// yields null.
				mExerciseData = new SyncData();
				exercise_sync_start_req.setMode(mode);
				exercise_sync_start_req.setCS();
				mExerciseData.exerciseModeState = (ExerciseModeState)objects[0];
				return exercise_sync_start_req.getPacket();
			}
			
			case 66 :
			{
				Exercise_Sync_Data_Req exercise_sync_data_req = new Exercise_Sync_Data_Req();
				exercise_sync_data_req.setSendNum((byte)mExerciseData.exerciseSendCnt);
				exercise_sync_data_req.setCS();
				return exercise_sync_data_req.getPacket();
			}
			
			case 70 :
			{
				Exercise_PPG_Start_Req exercise_ppg_start_req = new Exercise_PPG_Start_Req();
				exercise_ppg_start_req.setCS();
				return exercise_ppg_start_req.getPacket();
			}
			
			case 72 :
			{
				Exercise_Sync_Data_Info_Req exercise_sync_data_info_req = new Exercise_Sync_Data_Info_Req();
				exercise_sync_data_info_req.setSendNum((byte)mExerciseData.exerciseInfoSendCnt);
				exercise_sync_data_info_req.setCS();
				return exercise_sync_data_info_req.getPacket();
			}
			
			case 74 :
			{
				Exercise_Sync_Data_Hrm_Req exercise_sync_data_hrm_req = new Exercise_Sync_Data_Hrm_Req();
				exercise_sync_data_hrm_req.setSendNum((byte)mExerciseData.exerciseHrmSendCnt);
				exercise_sync_data_hrm_req.setCS();
				return exercise_sync_data_hrm_req.getPacket();
			}
			
			case 76 :
			{
				Exercise_Sync_Data_Altitude_Req exercise_sync_data_altitude_req = new Exercise_Sync_Data_Altitude_Req();
				exercise_sync_data_altitude_req.setSendNum((byte)mExerciseData.exerciseAltitudeSendCnt);
				exercise_sync_data_altitude_req.setCS();
				return exercise_sync_data_altitude_req.getPacket();
			}
			
			case 80 :
			{
				RTC_Req rtc_req = new RTC_Req();
				// Same no-argument DateToByteArray as the connection request.
				byte[] data = Converter.DateToByteArray();
				rtc_req.setRtc(data);
				rtc_req.setCS();
				return rtc_req.getPacket();
			}
			
			case 82 :
			{
				UserProfile_Req userProfile_req = new UserProfile_Req();
				UserProfile item = mManager.getUserProfile();
				L.d("[BLE_MSG_USERPROFILE_REQ] age " + item.getAge() + ",sex : " + item.getGender() + ",height : " + item.getHeight() + ",weight : " + item.getWeight());
				byte[] data = new byte[4];
				// Profile values are cast to single bytes, as in every other profile payload.
				data[0] = (byte) item.getAge();
				data[1] = (byte) item.getGender();
				data[2] = (byte) item.getHeight();
				data[3] = (byte) item.getWeight();
				userProfile_req.setProfile(data);
				userProfile_req.setCS();
				return userProfile_req.getPacket();
			}
			
			case 84 :
			{
				BandLanguage language = (BandLanguage)objects[0];
				Language_Req language_req = new Language_Req();
				byte lan;
				if (language == BandLanguage.KOREAN) {
					lan = 0;
				}
				else if (language == BandLanguage.ENGLISH) {
					lan = 1;
				}
				else {
					lan = 2;
				}
				language_req.setLanguage(lan);
				language_req.setCS();
				return language_req.getPacket();
			}
			
			case 86 :
			{
				Unit_Req unit_req = new Unit_Req();
				UnitItem item = (UnitItem)objects[0];
				// Each unit flag defaults to 0 and is 1 only for MILE, MPH or FEET.
				byte uDistance = 0;
				byte uSpeed = 0;
				byte uAltitude = 0;
				if (item.getDistance() == UnitItem.DISTANCE.MILE) {
					uDistance = 1;
				}
				if (item.getSpeed() == UnitItem.SPEED.MPH) {
					uSpeed = 1;
				}
				if (item.getAltitude() == UnitItem.ALTITUDE.FEET) {
					uAltitude = 1;
				}
				unit_req.setDistanceUnit(uDistance);
				unit_req.setSpeedUnit(uSpeed);
				unit_req.setAltitudeUnit(uAltitude);
				unit_req.setCS();
				return unit_req.getPacket();
			}
			
			case 88 :
			{
				Version_Req version_req = new Version_Req();
				version_req.setCS();
				return version_req.getPacket();
			}
				
			case 90 :
			{
				User_PPG_Req user_ppg_req = new User_PPG_Req();
				
				int hrm = (Integer)objects[0];
				boolean isAlarm = (Boolean)objects[1];
				
				// The heart-rate value keeps only its low 8 bits.
				byte userHRM = (byte)hrm;
				byte alarmHRM;
				
				if (isAlarm) {
					alarmHRM = 1;
				}
				else {
					alarmHRM = 0;
				}
				
				user_ppg_req.setUserHRM(userHRM);
				user_ppg_req.setAlarmHRM(alarmHRM);
				user_ppg_req.setCS();
				
				return user_ppg_req.getPacket();
			}
			
			case 92 :
			{
				Sleep_Time_Req sleep_time_req = new Sleep_Time_Req();
				
				// Reads objects[1] to objects[4]; objects[0] is not read, but the array must still
				// hold five entries.
				byte start_hour = (byte)((Integer)objects[1]).intValue();
				byte start_min = (byte)((Integer)objects[2]).intValue();
				byte end_hour = (byte)((Integer)objects[3]).intValue();
				byte end_min = (byte)((Integer)objects[4]).intValue();
				L.e("start_hour : " + start_hour + ", start_min : " + start_min + ", end_hour : " + end_hour + ", end_min : " + end_min);
				sleep_time_req.setSleepStartTimeHour(start_hour);
				sleep_time_req.setSleepStartTimeMin(start_min);
				sleep_time_req.setSleepEndTimeHour(end_hour);
				sleep_time_req.setSleepEndTimeMin(end_min);
				sleep_time_req.setCS();
				
				return sleep_time_req.getPacket();				
			}
			
			case 94 :
			{
				PPG_Interval_Req ppg_interval_req = new PPG_Interval_Req();
				boolean isRealTime = (Boolean)objects[0];
				
				byte ppgInterval = 0;
				
				if (isRealTime) {
					ppgInterval = 1;
				}
				
				ppg_interval_req.setPPGInterval(ppgInterval);
				ppg_interval_req.setCS();
				
				return ppg_interval_req.getPacket();				
			}
				
			case 96 :
			{
				// The newer settings item adds a heart-rate flag and uses the 7-field request;
				// anything else is cast to ExerciseDiplaySettingItem, and any other type throws
				// and yields null.
				if (objects[0] instanceof ExerciseDisplaySettingItem) {
					 ExerciseDisplaySettingItem item = (ExerciseDisplaySettingItem) objects[0];
					 Exercise_Display_Item_Req_07 exercise_display_item_req = new Exercise_Display_Item_Req_07();
				     int displayCnt = 0;
					 byte[] displayArray = new byte[7];
					 
					 displayArray[0] = (byte) (item.isHrm() ? 1 : 0);
					 displayArray[1] = (byte) (item.isTime() ? 1 : 0);
					 displayArray[2] = (byte) (item.isStep() ? 1 : 0);
					 displayArray[3] = (byte) (item.isDistance() ? 1 : 0);
					 displayArray[4] = (byte) (item.isCalorie() ? 1 : 0);
					 displayArray[5] = (byte) (item.isSpeed() ? 1 : 0);
					 displayArray[6] = (byte) (item.isAltitude() ? 1 : 0);

					 // displayCnt counts the flags that are set: time, step and distance on with
					 // the rest off gives 3.
					 for (int i = 0; i < displayArray.length; i++) {
						if (displayArray[i] == 1) {
							displayCnt++;
						}
					}

					 L.d("displayCnt : " + displayCnt + ", hrm : " + displayArray[0] + " , time :" + displayArray[1] + ", step : " + displayArray[2] + " , distance : " + displayArray[3] + " , calorie : " + displayArray[4] + ", speed : " + displayArray[5] + ",altitude : " + displayArray[6]);
					 
					 exercise_display_item_req.setDisplayCount((byte)displayCnt);
					 exercise_display_item_req.setDisplayHrm(displayArray[0]);
					 exercise_display_item_req.setDisplayTime(displayArray[1]);
					 exercise_display_item_req.setDisplayStep(displayArray[2]);
					 exercise_display_item_req.setDisplayDistance(displayArray[3]);
					 exercise_display_item_req.setDisplayCalories(displayArray[4]);
					 exercise_display_item_req.setDisplaySpeed(displayArray[5]);
					 exercise_display_item_req.setDisplayAltitude(displayArray[6]);
					
					 exercise_display_item_req.setCS();
					 return exercise_display_item_req.getPacket();		
				}
				
				 ExerciseDiplaySettingItem item = (ExerciseDiplaySettingItem) objects[0];						
				 Exercise_Display_Item_Req exercise_display_item_req = new Exercise_Display_Item_Req();
				 int displayCnt = 0;
				 byte[] displayArray = new byte[6];
				 
				 displayArray[0] = (byte) (item.isTime() ? 1 : 0);
				 displayArray[1] = (byte) (item.isStep() ? 1 : 0);
				 displayArray[2] = (byte) (item.isDistance() ? 1 : 0);
				 displayArray[3] = (byte) (item.isCalorie() ? 1 : 0);
				 displayArray[4] = (byte) (item.isSpeed() ? 1 : 0);
				 displayArray[5] = (byte) (item.isAltitude() ? 1 : 0);

				 for (int i = 0; i < displayArray.length; i++) {
					if (displayArray[i] == 1) {
						displayCnt++;
					}
				}

				 L.d("displayCnt : " + displayCnt + " , time :" + displayArray[0] + ", step : " + displayArray[1] + " , distance : " + displayArray[2] + " , calorie : " + displayArray[3] + ", speed : " + displayArray[4] + ",altitude : " + displayArray[5]);
				 
				 exercise_display_item_req.setDisplayCount((byte)displayCnt);
				 exercise_display_item_req.setDisplayTime(displayArray[0]);
				 exercise_display_item_req.setDisplayStep(displayArray[1]);
				 exercise_display_item_req.setDisplayDistance(displayArray[2]);
				 exercise_display_item_req.setDisplayCalories(displayArray[3]);
				 exercise_display_item_req.setDisplaySpeed(displayArray[4]);
				 exercise_display_item_req.setDisplayAltitude(displayArray[5]);
				
				 exercise_display_item_req.setCS();
				 return exercise_display_item_req.getPacket();		
			}
				
			case 98 :
			{			
				BLE_Alarm_Req ble_alarm_req = new BLE_Alarm_Req();
				boolean isVibration = (Boolean)objects[0];
				byte val = 0;
				if (isVibration) {
					val = 1;
				}
				
				ble_alarm_req.setAlarm(val);
				ble_alarm_req.setCS();
				return ble_alarm_req.getPacket();					
			}
			
			case 100 :
			{
				Tilt_Req tilt_req = new Tilt_Req();
				boolean isTilt = (Boolean)objects[0];
				byte val;
				if (isTilt) {
					val = 1;
				}
				else {
					val = 0;
				}
				
				L.e("BLE_MSG_TILT_REQ : " + val);
				
				tilt_req.setTilt(val);
				tilt_req.setCS();
				
				return tilt_req.getPacket();
			}
				
			case 102 :
			{
				L.e("BLE_MSG_PPG_INTERVAL_REQ");
				Urban_PPG_Interval_Req urban_ppg_interval_req = new Urban_PPG_Interval_Req();
				
				int interval 	= (Integer)objects[0];
				
				L.d("urban ppg interval : " + interval);
				// The interval is cast to one byte, so only its low 8 bits go out.
				urban_ppg_interval_req.setPPGInterval((byte) interval);
				urban_ppg_interval_req.setCS();
				return urban_ppg_interval_req.getPacket();
			}
				
			case 104 : 
			{
				OLED_Display_Req oled_display_req = new OLED_Display_Req();
				boolean isOledDisplay = (Boolean)objects[0];
				byte val;
				// Inverted: a true display flag sends 0 and false sends 1.
				if (isOledDisplay) {
					val = 0;
				}
				else {
					val = 1;
				}
				
				L.e("BLE_MSG_OLED_DISPLAY_REQ : " + val);
				
				oled_display_req.setStatus(val);
				oled_display_req.setCS();
				
				return oled_display_req.getPacket();
			}
				
			case 106 :
			{
				Sleep_Alarm_Req sleep_alarm_req = new Sleep_Alarm_Req();
				boolean isSleepAlarm = (Boolean)objects[0];
				int alarmTime 	= (Integer)objects[1];
				byte val;
				
				if (isSleepAlarm) {
					val = 1;
				}
				else {
					val = 0;
				}
				
				L.e("BLE_MSG_SLEEP_ALARM_REQ : " + val + "isSleepAlarm : " + isSleepAlarm + " alarmTime : " + alarmTime);
				// The alarm time goes out as two bytes; the status is 1 when the alarm is on.
				sleep_alarm_req.setAlarmTime(Converter.IntToByte(alarmTime, 2));
				sleep_alarm_req.setStatus(val);
				sleep_alarm_req.setCS();
				return sleep_alarm_req.getPacket();
			}
				
			case 108 : 
			{
				TimeFormat_Req tFormat_req = new TimeFormat_Req();
				int tFormat = (Integer)objects[0];
				byte val;
				if (tFormat == 0) {
					val = 0; 	// 12H
				}
				else {
					val = 1; 	// 24H
				}
				
				L.e("BLE_MSG_TIME_FORMAT_REQ : " + val);
				
				tFormat_req.setTimeFormat(val);
				tFormat_req.setCS();
				return tFormat_req.getPacket();
			}
				
			case 110 : 
			{
				L.e("BLE_MSG_SETTING_DWB_400_REQ");
				
				// This type carries a sub-message in objects[0] and is framed by the static
				// composePacket, so its packet starts with 0xAA and requestPacket sends it to
				// setDelayRequestListener, which has no slot for it.
				byte subMSG = (Byte)objects[0];
				byte[] sendData = null;
				
				switch (subMSG) {
				case 32 :
				{
					int isDisplay = (Integer)objects[1];
					// Sub-message 32 sends itself plus a display flag, {32, isDisplay & 0xff},
					// which gives a 9-byte packet.
					byte[] payload = {subMSG, (byte)(isDisplay & 0xff)};
					
					sendData = composePacket(type, payload.length, payload);
					return sendData;
				}
					
				case 33 : 
				{
					// Sub-message 33 sends only itself, which gives an 8-byte packet.
					byte[] payload = {subMSG};
					sendData = composePacket(type, payload.length, payload);
					return sendData;
				}
				
				default :
					break;
				}
				// Unknown sub-messages leave this case and reach the final null return.
				break;
			}
			
			case 112 :
			{
				Call_Req call_req = new Call_Req();
				// objects[0] must be the phone number as a byte array.
				byte[] pNumberArray = (byte[]) objects[0];
				call_req.setPhoneNumber(pNumberArray);
				call_req.setCS();
				
				return call_req.getPacket();
			}	
				
			case 114 : 
			{
				Call_Accept_Req call_accept_req = new Call_Accept_Req();
				call_accept_req.setCS();
				return call_accept_req.getPacket();
			}
			
			case 116 :
			{
				SMS_Req sms_req = new SMS_Req();
				sms_req.setCS();
				return sms_req.getPacket();
			}
			
			case 119 :
			{
				Goal_BtoA_Cfm goal_btoa_cfm = new Goal_BtoA_Cfm();
				goal_btoa_cfm.setStatus((byte)0);
				goal_btoa_cfm.setCS();
				return goal_btoa_cfm.getPacket();
			}
			
			case 120 :
				// with no uuid this falls through to the next case
				if (uuid != null) {
					// A goal notice without a goal (goalNoti()) is the plain request on every model.
					if (objects[0] == null || (uuid != BandUUID.PWB_250 && uuid != BandUUID.PWB_400 && uuid != BandUUID.PWB_500)) {
						Goal_AtoB_Req goal_atob_req = new Goal_AtoB_Req();
						goal_atob_req.setCS();
						return goal_atob_req.getPacket();
					}
					
					Goal_AtoB_Req_Over_250 goal_atob_req = new Goal_AtoB_Req_Over_250();
					// Here objects[0] is the goal type and objects[1] the ExerciseGoalItem; the
					// mode mapping below sends WALKING and unknown modes as 0.
					int goalType = (Integer)objects[0];
					ExerciseGoalItem item = (ExerciseGoalItem)objects[1];
					ExerciseModeState exerciseMode = item.getMode();
					int value;
					byte gType;
					switch (goalType) {
					case 2 :
						value = item.getGoalStep();
						gType = 2;
						break;
					case 3 :
						// As in sub-message 4 of type 64, distance is rounded to the nearest
						// hundredth, so 3.456 becomes 346.
						value = Math.round(item.getGoalDistance() * 100.0F);
						gType = 3;
						break;
					case 5 :
						value = item.getGoalAltitude();
						gType = 5;
						break;
					default :
						value = item.getGoalTime();
						gType = 4;
						break;
					}
					byte mode;
					switch (exerciseMode) {
					case RUNNING : 	mode = 1;	break;
					case CLIMBING : mode = 2;	break;
					case BICYCLE : 	mode = 3;	break;
					case JUMP_ROPE : mode = 4;	break;
					case SQUART : 	mode = 5;	break;
					case LUNGE : 	mode = 6;	break;
					case PLANK : 	mode = 7;	break;
					case ELIPTICAL : mode = 8;	break;
					default : 		mode = 0;	break;
					}
					L.i("value = " + value + ", exerciseMode = " + exerciseMode + ", goalType = " + goalType + ", exerciseMode = " + exerciseMode.ordinal());
					goal_atob_req.setMode(mode);
					goal_atob_req.setType(gType);
					// Whichever field the goal type picked is sent as two bytes.
					goal_atob_req.setGoalValue(Converter.IntToByte(value, 2));
					goal_atob_req.setCS();
					return goal_atob_req.getPacket();
				}
				
			case 122 :
			{
				App_Noti_Req app_noti_req = new App_Noti_Req();
				app_noti_req.setCS();
				return app_noti_req.getPacket();
			}
			
			case 124 :
			{
				Batt_Info_Req batt_info_req = new Batt_Info_Req();
				batt_info_req.setCS();
				return batt_info_req.getPacket();
			}
			
			default :
				break;
			}
			
			// Reached by unknown older-band types and by type 110 with an unknown sub-message.
			L.d("default : " + type);
			return null;
			
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Called by requestPacket for packets starting with 0xAA; it stores the listener by type for
	 * the measurement starts, custom contents, firmware update, SMS and schedule text, and the
	 * sync starts. Bands at or above PWB_600 and types without a slot store nothing. It is outside
	 * any try, so a null uuid or a call before init throws.
	 */
	public void setDelayRequestListener(byte type, SDKRequest listener) {
		
		L.d(type);
		BandUUID uuid = mManager.getBandUUID();
		
		if (uuid.level() < BandUUID.PWB_600.level()) {
			switch(type) {
			case -128 :
				mListenerManager.setMeasurePPGRequestListener(listener);
				break;
				
			case -120 :
				mListenerManager.setMeasureThermometerRequestListener(listener);
				break;
				
			case -112 :
				mListenerManager.setContentRequestListener(listener);
				break;
				
			case -108 : 
				mListenerManager.setBandFirmwareUpdateListener(listener);
				break;
				
			case -104 :
				mListenerManager.setSmsTextListener(listener);
				break;
				
			case -100 :
				mListenerManager.setScheduleTextListener(listener);
				break;
				
			case -28 :
				mListenerManager.setMeasureBPRequestListener(listener);
				break;
				
			case 32 : 
				mListenerManager.setUrbanSyncRequestListener(listener);
				break;
			case 36 :
				mListenerManager.setUrbanPPGSyncRequestListener(listener);
				break;
			case 40 : 
				mListenerManager.setUrbanSleepSyncRequestListener(listener);
				break;
			// On older bands type 64 is the exercise sync start, so it fills the exercise sync
			// slot; on PWB_600 bands 64 is the text-notice type handled in setRequestListener.
			case 64 :
				mListenerManager.setExerciseSyncRequestListener(listener);
				break;
				
			default :
				break;
			}
		}
	}
	
	/**********************************************************************************************
	   Request
	 *********************************************************************************************/
	public void requestPacket(byte type, byte[] packet, SDKRequest listener,  int retryCount, int ... timeout) {
		
		// Fails at once with result code 6 while disconnected; a null listener means nothing is
		// reported.
		if (mManager.getConnectionState() == ConnectionState.DISCONNECTED) {
			L.d("can not reqeust ==> " + mManager.getConnectionState());
			if (listener != null) listener.onResult(6, null);
			return;
		}	
		
		// While a firmware update runs, only OTA start (-108) and data (-106) requests get
		// through; the rest fail with code 16 and are not queued.
		if (isFirmWareUpdating() && type != -108 && type != -106) {
			L.e("Band firmware updating....");
			if (listener != null) listener.onResult(16, null);
			return;
		}
		
		// Sending either OTA type turns on the updating flag, unless its packet could not be built
		// (as on bands at PWB_600 level or higher). Only setFirmWareUpdating(false) turns it off
		// again.
		if ((type == -108 || type == -106) && packet != null) {
			setFirmWareUpdating(true);
		}
		
		// packet must be non-null from here on: a null packet of any type throws
		// NullPointerException out of this method.
		L.e("type = " + Converter.byteToHexString((byte)(packet[0] & 0xff)));
		
		// Packets starting with 0xAA use the type-only listener table; other packets pass
		// packet[1], the sub-message of a compact frame, to setRequestListener.
		int header = packet[0] & 0xff;
		if (header == 0xaa) {
			// A BP stop (index 0x12) shares the BP start's type, but not its listener slot.
			if (type != -28 || packet[3] != 0x12) setDelayRequestListener(type, listener);
		}
		else {
			setRequestListener(type, packet[1], listener);
		}
		
		// Exactly two timeout values send the request to the reorder list and any other count to
		// the normal list; only timeout[0] is used as the timeout, and a call with no timeout
		// throws ArrayIndexOutOfBoundsException.
		if (timeout.length == 2) {
			mBandRequestThread.addReorderRequestList(new Request(type, packet, listener, timeout[0], retryCount));
		}
		else {
			mBandRequestThread.addRequestList(new Request(type, packet, listener, timeout[0], retryCount));
		}
		// The thread is started after every enqueue.
		mBandRequestThread.start();
	}
	
	
	/**
	 * Listener slots for compact frames, chosen by main type and sub-message: the sync starts
	 * under 16, the exercise sync under 32, the SMS, SNS and schedule starts under 64, and the PPG
	 * measure under 80. Data requests and other sub-messages leave every slot unchanged.
	 */
	private void setRequestListener(byte type, byte subType, SDKRequest listener) {
		switch(type) {
		
		case 16 :
			switch(subType) {
			case 16 :
				mListenerManager.setUrbanSyncRequestListener(listener);
				break;
			case 18 :
				mListenerManager.setUrbanPPGSyncRequestListener(listener);
				break;
			case 20 :
				mListenerManager.setUrbanSleepSyncRequestListener(listener);
				break;
			case 48 :
				mListenerManager.setUrbanTemperatureSyncRequestListener(listener);
				break;
			default :
				break;
			}
			break;
			
		case 32 :
			switch(subType) {
			case 16 :
				mListenerManager.setExerciseSyncRequestListener(listener);
				break;
			default :
				break;
			}
			break;
			
		case 64 :
			switch(subType) {
			case 6 :
				mListenerManager.setSmsTextListener(listener);
				break;
				
			case 8 : 
				mListenerManager.setSnsTextListener(listener);
				break;
				
			case 10 :
				mListenerManager.setScheduleTextListener(listener);
				break;
				
			default :
				break;
			}
			break;
			
		case 80 :
			switch(subType) {
			case 1 :
				mListenerManager.setMeasurePPGRequestListener(listener);
				break;
			default :
				break;
			}
			break;
		
		default :
			break;
		}
	}
	
	/**
	 * A reply counts as the answer to the request at the head of the thread's list when its type
	 * is exactly one more than the sent type: a sent 88 is answered by 89, a sent -128 by -127. An
	 * empty or missing list never matches.
	 */
	public boolean retryCheck(byte receive_type) {
		LinkedList<Request> list = mBandRequestThread.getRequestList();
		
		if (list == null || list.size() == 0) return false;
		
		byte type = list.get(0).type;
		
		L.d("retryCheck, [TX / RX : " + Converter.byteToHexString(type)  + " / " + Converter.byteToHexString(receive_type) + "]");
		
		if (type + 1 == receive_type) {
			L.d("request success");
			return true;
		}
		
		return false;
	}
	
	/**
	 * One queued send: type is the message type that retryCheck compares, timeout comes from
	 * timeout[0] in requestPacket, and maxCount holds the retry count passed there.
	 */
	public class Request {
		byte type;
		byte[] packet;
		int timeout;
		int maxCount;
		SDKRequest listener;
		public Request(byte type, byte[] packet, SDKRequest listener, int timeout, int maxCount) {
			this.type = type;
			this.packet = packet;
			this.listener = listener;
			this.timeout = timeout;
			this.maxCount = maxCount;
		}
	}

	public SyncData getManboData() {
		return mManboData;
	}

	public SyncData getTempData() {
		return mTempData;
	}
	
	public SyncData getPPGData() {
		return mPPGData;
	}
	
	public SyncData getSleepData() {
		return mSleepData;
	}
	
	public SyncData getExerciseData() {
		return mExerciseData;
	}
	
	public OTAData getOTAData() {
		return mOTAData;
	}
	
	/**
	 * Clears the custom contents state, so a data request before the next start throws and yields
	 * null.
	 */
	public void initCustomContentsData() {
		mCustomContentsData = null;
	}
	
	public SyncData getCustomContentsData() {
		return mCustomContentsData;
	}

	public boolean isFirmWareUpdating() {
		return mIsFirmWareUpdating;
	}

	/**
	 * Also set by requestPacket when an OTA packet is queued; this is the only method in this
	 * class that clears the flag.
	 */
	public void setFirmWareUpdating(boolean isFirmWareUpdating) {
		mIsFirmWareUpdating = isFirmWareUpdating;
	}

	public ExerciseSyncItem getExerciseSyncItem() {
		return mExerciseSyncItem;
	}

	public void setExerciseSyncItem(ExerciseSyncItem exerciseSyncItem) {
		this.mExerciseSyncItem = exerciseSyncItem;
	}
	
	
}
