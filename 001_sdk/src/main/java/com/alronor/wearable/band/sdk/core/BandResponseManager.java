/*
 * Turns every notification from the band into a result for the request queue or for a listener the
 * app registered. receivePacket checks the frame. For bands at PWB_600 level or higher,
 * receiveUnframedPacket maps each main/sub pair onto the framed type of the same role, so the one
 * switch in receive decodes both formats. A reply only touches the head request after answersHead,
 * and for unframed packets answersHeadSub, accept it; completeRequest, measure and startTransfer
 * then act on that head. Transfers in several chunks keep their progress in BandRequestManager's
 * SyncData objects and ask for each chunk with write or next while the start request stays held.
 * Between calls, the measure timer and the OTAManager of an update are the state that persists.
 */
package com.alronor.wearable.band.sdk.core;

import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.item.ConditionInfoItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseInfoItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.band.sdk.core.item.PPGItem;
import com.alronor.wearable.band.sdk.core.item.SleepItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;
import com.alronor.wearable.band.sdk.packet.common.Common_Sleep_Packet;
import com.alronor.wearable.band.sdk.packet.etc.Custom_Contents_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.etc.OTA_Data_Cfm;
import com.alronor.wearable.band.sdk.packet.etc.OTA_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_AtoB_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_BARO_Info;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_BtoA_Stop_Req;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_DB_Info;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Info;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_PPG_Info;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_PPG_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_RealTime_Info;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_RealTime_Info_Over_250;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Status_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Start_Cfm_Over_250;
import com.alronor.wearable.band.sdk.packet.measure.Urban_BARO_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_BP_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_BP_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Baro_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_PPG_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_PPG_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Swing_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Swing_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Thermo_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.measure.Urban_Thermo_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.App_Noti_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Batt_Info_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Call_Accept_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Call_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Goal_AtoB_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Goal_BtoA_Req;
import com.alronor.wearable.band.sdk.packet.notice.SMS_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.SMS_Data_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.SMS_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Schedule_Data_Cfm;
import com.alronor.wearable.band.sdk.packet.notice.Schedule_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.BLE_Alarm_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Device_Name_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Exercise_Display_Item_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Language_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.OLED_Display_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.PPG_Interval_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.RTC_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Sleep_Alarm_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Sleep_Time_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Tilt_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.TimeFormat_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Unit_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Urban_PPG_Interval_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.UserProfile_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.User_PPG_Cfm;
import com.alronor.wearable.band.sdk.packet.setting.Version_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Batt_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Condition_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Goal_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_PPG_DB_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_PPG_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_PPG_Sync_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Pedo_DB_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Pedo_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Pedo_Sync_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Status_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Sync_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Sync_Start_Cfm_Over_250;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Wakeup_Info;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sync_Info_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Time_Offset_Cfm;
import com.alronor.wearable.band.sdk.util.BandTimerTask;
import com.alronor.wearable.band.sdk.util.Converter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Timer;

/**
 * The receive side. WbBluetoothLeManager hands it every RX notification. A reply completes the
 * request at the head of the queue: BandRequestManager.retryCheck tells whether the reply type is
 * the head's type plus one; BandRequestThread.success hands an OK reply's data to the request's
 * listener, and fail any other status, and the listener advances the queue. A transfer in several
 * steps holds its start request until its end; a message the band sends on its own goes to the
 * listener the app registered.
 */
class BandResponseManager {

	/**
	 * Set by init and read on every call to reach the request manager, the band UUID and the
	 * context, so init has to run before the first receivePacket.
	 */
	private PWB_SDKManager mManager;

	/**
	 * Timer of the running spot measurement. A stop request cancels it through
	 * removeMeasureTimerTask.
	 */
	private BandTimerTask mMeasureTimerTask;
	/**
	 * Made as a daemon timer (the true argument), so a pending measure timeout never keeps the JVM
	 * alive; one timer thread runs every measure timeout in turn.
	 */
	private final Timer mTimer = new Timer(true);

	/**
	 * The firmware update under way, made on the OK of its start (0x95).
	 */
	private OTAManager mOTAManager;

	/**
	 * The measure status of a spot measurement frame while the band still measures.
	 */
	private static final byte MEASURING = 0x01;

	/**
	 * A second call only re-binds the manager.
	 */
	public void init(PWB_SDKManager manager) {
		mManager = manager;
	}

	private BandRequestManager getRequestManager() {
		// Read on every use instead of being cached, so it follows whatever request manager
		// mManager holds at the moment; receivePacket drops packets while this is null.
		return mManager.getBandRequestManager();
	}

	/**
	 * Bands at PWB_600 level or higher speak the unframed main/sub packets.
	 */
	private boolean isOver600() {
		// Asked for every packet and every chunk request, so the choice of format always follows
		// the band bound now; a level equal to PWB_600's counts as unframed.
		return mManager.getBandUUID().level() >= BandUUID.PWB_600.level();
	}

	public void removeMeasureTimerTask() {
		// Does nothing when no timer is pending; otherwise cancels it and drops the reference, so
		// its finish cannot report time out after a real result has arrived.
		if (mMeasureTimerTask != null) {
			mMeasureTimerTask.cancel();
			mMeasureTimerTask = null;
		}
	}

	/**
	 * One received frame. Bands below PWB_600 level send framed packets: STX, MT, DL, payload, CS
	 * and ETX1 to ETX3.
	 */
	public void receivePacket(byte[] packet) {
		// Logs every packet before any check, including those dropped just below.
		L.e("[Response Packet] : " + Converter.ByteArrayToHexString(packet));

		// Ends here on a null packet or while no request manager is bound; nothing is logged
		// beyond the line above.
		if (packet == null || getRequestManager() == null) {
			return;
		}

		// The unframed path has its own length check and dispatch and never falls through to the
		// framed check below.
		if (isOver600()) {
			receiveUnframedPacket(packet);
			return;
		}

		// Seven bytes is the smallest frame: STX, MT, DL, CS and three ETX bytes around an empty
		// payload. The mask makes the STX comparison with 0xAA work on Java's signed byte.
		if (packet.length < 7 || (packet[0] & 0xff) != 0xaa) {
			L.e("not a framed packet");
			return;
		}

		byte type = packet[1];
		// For framed bands the switch type and the reply type are the same MT byte at index 1,
		// which retryCheck compares with the head request's type plus one.
		receive(type, type, packet);
	}

	/**
	 * A framed packet of this type, completing the request with reply (a framed packet's own type).
	 * A band at PWB_600 level or higher sends its replies with data, its transfers and its own
	 * messages with the payload of the framed packet of the same role, at index 3 as well:
	 * receiveUnframedPacket hands them here by that role's type, with reply its main.
	 */
	private void receive(byte type, byte reply, byte[] packet) {
		// from PWB_250 on the bands send the _250 and _Over_250 layouts
		boolean over250 = mManager.getBandUUID().level() >= BandUUID.PWB_250.level();
		// Fetched once for all cases. The transfer ends read its listener fields directly, while
		// the band's own messages null-check their getters before calling.
		ListenerManager listeners = getRequestManager().getListenerManager();

		// Each reply's payload starts with its status. Two-byte values are read most significant
		// byte first, distances in hundredths of a km, speeds in tenths of a km/h (or m/s for a
		// swing) and temperatures in tenths of a degree.
		switch (type) {
		case 10 :	// BLE_MSG_CONNECTION_CFM, the answer to 9
			// A status only, read straight from the first payload byte without a packet class.
			completeRequest(reply, packet[3], null);
			break;

		// a status only
		case 0x17 :	completeRequest(reply, new Urban_Goal_Cfm(packet).getStatus(), null);				break;
		// Each of these builds its *_Cfm class only to read the status; on OK the request's
		// listener receives null data.
		case 0x1E :	completeRequest(reply, new Urban_Time_Offset_Cfm(packet).getStatus(), null);		break;
		case 0x35 :	completeRequest(reply, new Exercise_AtoB_Start_Cfm(packet).getStatus(), null);		break;
		case 0x47 :	completeRequest(reply, new Exercise_PPG_Start_Cfm(packet).getStatus(), null);		break;
		case 0x51 :	completeRequest(reply, new RTC_Cfm(packet).getStatus(), null);						break;
		case 0x53 :	completeRequest(reply, new UserProfile_Cfm(packet).getStatus(), null);				break;
		case 0x55 :	completeRequest(reply, new Language_Cfm(packet).getStatus(), null);					break;
		case 0x57 :	completeRequest(reply, new Unit_Cfm(packet).getStatus(), null);						break;
		case 0x5B :	completeRequest(reply, new User_PPG_Cfm(packet).getStatus(), null);					break;
		case 0x5D :	completeRequest(reply, new Sleep_Time_Cfm(packet).getStatus(), null);				break;
		case 0x5F :	completeRequest(reply, new PPG_Interval_Cfm(packet).getStatus(), null);				break;
		case 0x61 :	completeRequest(reply, new Exercise_Display_Item_Cfm(packet).getStatus(), null);	break;
		case 0x63 :	completeRequest(reply, new BLE_Alarm_Cfm(packet).getStatus(), null);				break;
		case 0x65 :	completeRequest(reply, new Tilt_Cfm(packet).getStatus(), null);						break;
		case 0x67 :	completeRequest(reply, new Urban_PPG_Interval_Cfm(packet).getStatus(), null);		break;
		case 0x69 :	completeRequest(reply, new OLED_Display_Cfm(packet).getStatus(), null);				break;
		case 0x6B :	completeRequest(reply, new Sleep_Alarm_Cfm(packet).getStatus(), null);				break;
		case 0x6D :	completeRequest(reply, new TimeFormat_Cfm(packet).getStatus(), null);				break;
		case 0x71 :	completeRequest(reply, new Call_Cfm(packet).getStatus(), null);						break;
		case 0x73 :	completeRequest(reply, new Call_Accept_Cfm(packet).getStatus(), null);				break;
		case 0x75 :	completeRequest(reply, new SMS_Cfm(packet).getStatus(), null);						break;
		case 0x79 :	completeRequest(reply, new Goal_AtoB_Cfm(packet).getStatus(), null);				break;
		case 0x7B :	completeRequest(reply, new App_Noti_Cfm(packet).getStatus(), null);					break;
		// The negative cases are bytes of 0x80 and above, because the switch compares a signed
		// byte; the trailing comments give the hex.
		case -125 :	completeRequest(reply, new Urban_PPG_Stop_Cfm(packet).getStatus(), null);			break;	// 0x83
		case -121 :	completeRequest(reply, new Urban_Baro_Stop_Cfm(packet).getStatus(), null);			break;	// 0x87
		case -117 :	completeRequest(reply, new Urban_Thermo_Stop_Cfm(packet).getStatus(), null);		break;	// 0x8B
		case -113 :	completeRequest(reply, new Urban_Swing_Stop_Cfm(packet).getStatus(), null);			break;	// 0x8F

		case 0x1B :	// urban info: status, step, distance, calories, heart rate
		{
			Urban_Sync_Info_Cfm cfm = new Urban_Sync_Info_Cfm(packet);
			// urbanInfo takes only step, distance and calories, so the heart rate is set
			// afterwards; & 0xff turns the signed byte into 0 to 255.
			UrbanInfoItem item = urbanInfo(cfm.getStep(), cfm.getDistance(), cfm.getCalories());
			item.setHrm(cfm.getHrm() & 0xff);
			completeRequest(reply, cfm.getStatus(), item);
			break;
		}

		case 0x2E :	// sleep status: status, sleep status
		{
			Urban_Sleep_Status_Cfm cfm = new Urban_Sleep_Status_Cfm(packet);
			// The sleep status reaches the listener as an Integer from 0 to 255.
			completeRequest(reply, cfm.getStatus(), cfm.getSleepStatus() & 0xff);
			break;
		}

		case 0x37 :	// exercise stop: status, then step, distance, calories, speed, time, altitude
		case 0x3D :	// exercising sync: the same layout
		{
			// Both types share the Exercise_Sync_Cfm reader, so one body serves the stop reply and
			// the exercising sync reply alike.
			Exercise_Sync_Cfm cfm = new Exercise_Sync_Cfm(packet);
			completeRequest(reply, cfm.getStatus(), exerciseInfo(cfm.getStep(), cfm.getDistance(), cfm.getCalories(),
					cfm.getSpeed(), cfm.getTime(), cfm.getAltitude()));
			break;
		}

		case 0x3F :	// exercise status: status, mode, exercise status
		{
			Exercise_Status_Cfm cfm = new Exercise_Status_Cfm(packet);
			// The data is an int array of the mode, then the exercise status, as their getters
			// return them.
			completeRequest(reply, cfm.getStatus(), new int[]{cfm.getExerciseMode(), cfm.getExerciseStatus()});
			break;
		}

		case 0x59 :	// firmware version: status, 6 version characters, binary type
		{
			Version_Cfm cfm = new Version_Cfm(packet);
			// text trims the padding, so six characters ending in two spaces give a four-character
			// string.
			completeRequest(reply, cfm.getStatus(), text(cfm.getVersion()));
			break;
		}

		case 0x6F :	// water lock display: status, the sub-message (32 set, 33 get), the value
			// Only a get, sub-message 33, carries a value (0 to 255); the reply to a set completes
			// with null data.
			completeRequest(reply, packet[3], packet[4] == 33 ? (Object) (packet[5] & 0xff) : null);
			break;

		case 0x7D :	// battery: status, level
		{
			Batt_Info_Cfm cfm = new Batt_Info_Cfm(packet);
			// The level reaches the listener as an Integer from 0 to 255.
			completeRequest(reply, cfm.getStatus(), cfm.getLevel() & 0xff);
			break;
		}

		case -55 :	// 0xC9 band name: status, 8 name characters
		{
			Device_Name_Cfm cfm = new Device_Name_Cfm(packet);
			// The name is read like the version: ASCII with its padding trimmed.
			completeRequest(reply, cfm.getStatus(), text(cfm.getName()));
			break;
		}

		case -127 :	// 0x81 heart-rate measure: status, measure status, heart rate, stress
		{
			Urban_PPG_Start_Cfm cfm = new Urban_PPG_Start_Cfm(packet);
			// A frame whose measure status is MEASURING makes measure hold the start instead of
			// completing it. The data is the measure status, heart rate and stress, each from 0 to
			// 255.
			measure(reply, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
					listeners.getMeasurePPGRequestListener(),
					new int[]{cfm.getMeasureStatus() & 0xff, cfm.getHRM() & 0xff, cfm.getStress() & 0xff});
			break;
		}

		case -123 :	// 0x85 altitude measure: status, altitude in m
		{
			Urban_BARO_Start_Cfm cfm = new Urban_BARO_Start_Cfm(packet);
			// The two bytes go through a short cast, so an altitude below sea level comes out
			// negative: 0xFF 0xF6 gives -10 m, not 65526.
			completeRequest(reply, cfm.getStatus(), (int) (short) Converter.byteArrayToInt(cfm.getBaro()));
			break;
		}

		case -119 :	// 0x89 temperature measure: status, measure status, temperature
		{
			Urban_Thermo_Start_Cfm cfm = new Urban_Thermo_Start_Cfm(packet);
			// The data is an Object array: the temperature as a Float, where raw 0x01 0x6D (365)
			// becomes 36.5, followed by the measure status as an Integer.
			measure(reply, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
					listeners.getMeasureThermometerRequestListener(),
					new Object[]{(short) Converter.byteArrayToInt(cfm.getThermo()) / 10f, cfm.getMeasureStatus() & 0xff});
			break;
		}

		case -115 :	// 0x8D swing: status, speed, head speed
		{
			Urban_Swing_Start_Cfm cfm = new Urban_Swing_Start_Cfm(packet);
			// Both speeds are read unsigned and divided by 10: raw 0x00 0x7B (123) becomes 12.3.
			completeRequest(reply, cfm.getStatus(), new float[]{Converter.byteArrayToInt(cfm.getSpeed()) / 10f,
					Converter.byteArrayToInt(cfm.getHeadSpeed()) / 10f});
			break;
		}

		case -27 :	// 0xE5 blood pressure: a stop's status, or a measure frame
		{
			// The DL byte at index 2 tells a stop reply apart: a length of 1 leaves room for the
			// status and nothing more.
			if (packet[2] == 1) {
				completeRequest(reply, new Urban_BP_Stop_Cfm(packet).getStatus(), null);
				break;
			}
			// status, sub-message (the frame's index), measure status, systolic, diastolic; the
			// band waits for each measuring frame's acknowledgement (0xE5, its index)
			Urban_BP_Cfm cfm = new Urban_BP_Cfm(packet);
			// Blood-pressure data is the measure status, systolic and diastolic, each from 0 to
			// 255.
			measure(reply, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
					listeners.getMeasureBPRequestListener(),
					new int[]{cfm.getMeasureStatus() & 0xff, cfm.getSYS() & 0xff, cfm.getDIA() & 0xff});
			// Only an OK frame that is still measuring gets an acknowledgement. It echoes the
			// frame's index from the sub-message position and is sent through response, since
			// measure has just held the start request.
			if (cfm.getStatus() == 0 && cfm.getMeasureStatus() == MEASURING) {
				getRequestManager().getBandRequestThread().response(getRequestManager().getSendPacket((byte) -27,
						new Object[]{packet[Urban_BP_Cfm.PL.SUB_MSG.getPos()] & 0xff}));
			}
			break;
		}

		// Transfers. A start reply fills the SyncData of its request and, with chunks to come, holds
		// the request while each next chunk is asked for outside the queue, by send number from 1;
		// a chunk (send number, 12 bytes) goes to its place in the buffer, and the end to the
		// listener that requestPacket stored in ListenerManager. The records in the buffers: steps
		// of 8 bytes (time, step, distance, calories), heart rates of 4 (hour, minute, heart rate,
		// stress), sleep of 2 an hour (deep and light minutes), a workout of 12 (its totals, as in
		// Exercise_Info) and, from PWB_250 on, its heart rates of 1 and altitudes of 2 a sample.
		case 0x21 :	// stored steps: status, data length, chunk count; the _250 layout adds only the last
					// record's time, unread
			if (startStepTransfer(reply, packet, getRequestManager().getManboData(), new ArrayList<UrbanInfoItem>())) {
				// Asks for the first step chunk: type 34 on framed bands, main 0x10 and sub 0x11
				// on unframed ones. startStepTransfer has already counted it as send number 1.
				next((byte) 34, 16, 17);
			}
			break;

		case 0x23 :	// a step chunk
		{
			SyncData data = getRequestManager().getManboData();
			// chunk places the data by the send number inside the packet, not by arrival;
			// manboSendCnt counts the chunks asked for.
			chunk(packet, data.manboBuff);
			// While fewer chunks have been asked for than the start announced, the next is asked
			// for. With 3 chunks the requests follow the start, chunk 1 and chunk 2, and chunk 3
			// ends the transfer.
			if (data.manboSendCnt < data.manboPacketCnt) {
				data.manboSendCnt++;
				next((byte) 34, 16, 17);
				break;
			}
			ArrayList<UrbanInfoItem> items = new ArrayList<UrbanInfoItem>();
			// Only whole 8-byte records within the announced length are read, so the padding of
			// the last 12-byte chunk is skipped: 20 bytes in 2 chunks (24 buffered) give 2
			// records. The time in bytes 0 and 1 is not read.
			for (int i = 0; i + 8 <= data.manboTotalDataLen; i += 8) {
				items.add(urbanInfo(field(data.manboBuff, i + 2), field(data.manboBuff, i + 4), field(data.manboBuff, i + 6)));
			}
			// A status-0 onResult is the only end signal of a transfer; no completeRequest is
			// called for the held start here.
			listeners.mUrbanSyncRequestListener.onResult(0, items);
			break;
		}

		case 0x25 :	// stored heart rates: as 0x21
		{
			Urban_PPG_Sync_Start_Cfm cfm = new Urban_PPG_Sync_Start_Cfm(packet);
			SyncData data = getRequestManager().getPPGData();
			// Unlike the step start, the heart-rate fields are filled inline. The buffer gets 12
			// bytes per announced chunk, so 5 chunks give 60 bytes.
			data.ppgTotalDataLen = Converter.byteArrayToInt(cfm.getTotalDataLen());
			data.ppgPacketCnt = cfm.getPacketCnt() & 0xff;
			data.ppgBuff = new byte[data.ppgPacketCnt * 12];
			if (startTransfer(reply, cfm.getStatus(), data.ppgPacketCnt, new ArrayList<PPGItem>())) {
				// The first chunk is counted before it is asked for, so the chunk handler's
				// comparison counts requests already sent.
				data.ppgSendCnt++;
				next((byte) 38, 16, 19);
			}
			break;
		}

		case 0x27 :	// a heart-rate chunk
		{
			SyncData data = getRequestManager().getPPGData();
			chunk(packet, data.ppgBuff);
			if (data.ppgSendCnt < data.ppgPacketCnt) {
				data.ppgSendCnt++;
				next((byte) 38, 16, 19);
				break;
			}
			ArrayList<PPGItem> items = new ArrayList<PPGItem>();
			// Records are 4 bytes long; the hour and minute in bytes 0 and 1 are not carried into
			// PPGItem.
			for (int i = 0; i + 4 <= data.ppgTotalDataLen; i += 4) {
				PPGItem item = new PPGItem();
				item.setHrm(data.ppgBuff[i + 2] & 0xff);
				item.setStress(data.ppgBuff[i + 3] & 0xff);
				items.add(item);
			}
			listeners.mUrbanPPGSyncRequestListener.onResult(0, items);
			break;
		}

		case 0x29 :	// stored sleep, no status: data length, chunk count, start (year, month, day, hour,
					// minute), total, deep and light minutes; from PWB_250 on no start
		{
			SyncData data = getRequestManager().getSleepData();
			// Only the layout from PWB_250 on has a two-byte data length; the older one reads a
			// single byte, which caps it at 255.
			if (over250) {
				Urban_Sleep_Sync_Start_Cfm_Over_250 cfm = new Urban_Sleep_Sync_Start_Cfm_Over_250(packet);
				data.sleepTotalDataLen = Converter.byteArrayToInt(cfm.getTotalDataLen());
				data.sleepPacketCnt = cfm.getPacketCnt() & 0xff;
				data.sleepTotalTime = Converter.byteArrayToInt(cfm.getTotalSleepTime());
				data.sleepTotalDeepTime = Converter.byteArrayToInt(cfm.getTotalDeepTime());
				data.sleepTotalLightTime = Converter.byteArrayToInt(cfm.getTotalLightTime());
			} else {
				Urban_Sleep_Sync_Start_Cfm cfm = new Urban_Sleep_Sync_Start_Cfm(packet);
				data.sleepTotalDataLen = cfm.getTotalDataLen() & 0xff;
				data.sleepPacketCnt = cfm.getPacketCnt() & 0xff;
				// sleepStartTime is assigned only in this older layout.
				data.sleepStartTime = cfm.getStartTime();
				data.sleepTotalTime = Converter.byteArrayToInt(cfm.getTotalSleepTime());
				data.sleepTotalDeepTime = Converter.byteArrayToInt(cfm.getTotalDeepTime());
				data.sleepTotalLightTime = Converter.byteArrayToInt(cfm.getTotalLightTime());
			}
			data.sleepBuff = new byte[data.sleepPacketCnt * 12];
			// The sleep start carries no status, so 0 is passed: only a chunk count of 0 ends the
			// request at once, with an empty list.
			if (startTransfer(reply, (byte) 0, data.sleepPacketCnt, new ArrayList<SleepItem>())) {
				data.sleepSendCnt++;
				next((byte) 42, 16, 21);
			}
			break;
		}

		case 0x2B :	// a sleep chunk; without a start (PWB_250 on), an hour's sleepHour is its index
		{
			SyncData data = getRequestManager().getSleepData();
			chunk(packet, data.sleepBuff);
			if (data.sleepSendCnt < data.sleepPacketCnt) {
				data.sleepSendCnt++;
				next((byte) 42, 16, 21);
				break;
			}
			// Without a start time the hour base is 0 and startTime is 0, so each item's hour is
			// its record index modulo 24.
			byte[] start = data.sleepStartTime != null ? data.sleepStartTime : new byte[5];
			long startTime = data.sleepStartTime != null ? time(start[0], start[1], start[2], start[3], start[4]) : 0;
			ArrayList<SleepItem> items = new ArrayList<SleepItem>();
			for (int i = 0; i + 2 <= data.sleepTotalDataLen; i += 2) {
				// Each 2-byte record is one hour: record i / 2 gets hour (start hour + i / 2) %
				// 24, so a start at 22 gives 22, 23, 0, 1. The totals repeat in every item.
				items.add(new SleepItem(startTime, (start[3] + i / 2) % 24, data.sleepTotalTime, data.sleepTotalDeepTime,
						data.sleepTotalLightTime, data.sleepBuff[i] & 0xff, data.sleepBuff[i + 1] & 0xff));
			}
			listeners.mUrbanSleepSyncRequestListener.onResult(0, items);
			break;
		}

		case 0x41 :	// stored workout: status, data length, chunk count, rest time; from PWB_250 on status,
					// sample interval, the data length and chunk count of its totals, heart rates and
					// altitudes, rest time
		{
			SyncData data = getRequestManager().getExerciseData();
			byte status;
			// The layout from PWB_250 on splits the workout into three parts with their own
			// lengths and counts; the older one fills only exerciseTotalDataLen and
			// exercisePacketCnt.
			if (over250) {
				Exercise_Sync_Start_Cfm_Over_250 cfm = new Exercise_Sync_Start_Cfm_Over_250(packet);
				status = cfm.getStatus();
				data.exerciseInterval = cfm.getInterval() & 0xff;
				data.exerciseInfoTotalDataLen = Converter.byteArrayToInt(cfm.getInfoTotalDataLen());
				data.exerciseInfoPacketCnt = cfm.getInfoPacketCnt() & 0xff;
				data.exerciseHrmTotalDataLen = Converter.byteArrayToInt(cfm.getHrmTotalDataLen());
				data.exerciseHrmPacketCnt = cfm.getHrmPacketCnt() & 0xff;
				data.exerciseAltitudeTotalDataLen = Converter.byteArrayToInt(cfm.getAltitudeTotalDataLen());
				data.exerciseAltitudePacketCnt = cfm.getAltitudePacketCnt() & 0xff;
				data.exerciseRestTime = Converter.byteArrayToInt(cfm.getRestTime());
			} else {
				Exercise_Sync_Start_Cfm cfm = new Exercise_Sync_Start_Cfm(packet);
				status = cfm.getStatus();
				data.exerciseTotalDataLen = Converter.byteArrayToInt(cfm.getTotalDataLen());
				data.exercisePacketCnt = cfm.getPacketCnt() & 0xff;
				data.exerciseRestTime = Converter.byteArrayToInt(cfm.getRestTime());
			}
			// All four buffers are allocated here at 12 bytes per announced chunk, so a part with
			// no chunks gets an empty buffer.
			data.exerciseBuff = new byte[data.exercisePacketCnt * 12];
			data.exerciseInfoBuff = new byte[data.exerciseInfoPacketCnt * 12];
			data.exerciseHrmBuff = new byte[data.exerciseHrmPacketCnt * 12];
			data.exerciseAltitudeBuff = new byte[data.exerciseAltitudePacketCnt * 12];
			// The chunk count over all parts decides the hold; with none at all the request ends
			// at once with null data.
			if (startTransfer(reply, status, data.exercisePacketCnt + data.exerciseInfoPacketCnt + data.exerciseHrmPacketCnt
					+ data.exerciseAltitudePacketCnt, null)) {
				nextExerciseChunk(data, over250);
			}
			break;
		}

		case 0x43 :	// a workout chunk, and from PWB_250 on one of its totals, heart rates and altitudes
		case 0x49 :
		case 0x4B :
		case 0x4D :
		{
			SyncData data = getRequestManager().getExerciseData();
			// The chunk type picks the buffer: 0x43 the one part below PWB_250, 0x49 the totals,
			// 0x4B the heart rates and 0x4D the altitudes.
			chunk(packet, type == 0x43 ? data.exerciseBuff : type == 0x49 ? data.exerciseInfoBuff
					: type == 0x4B ? data.exerciseHrmBuff : data.exerciseAltitudeBuff);
			// nextExerciseChunk both asks for the next chunk and detects the end, so each chunk
			// brings one further request or the final result.
			nextExerciseChunk(data, over250);
			break;
		}

		case -103 :	// 0x99 SMS text start: status; then its chunks 0x9A, each answered by 0x9B
			// A text start passes a count of 1 so that startTransfer holds the request; how many
			// chunks the text has is kept in SyncData's SMS counters.
			if (startTransfer(reply, new SMS_Start_Cfm(packet).getStatus(), 1, null)) {
				next((byte) -102, 64, 7);
			}
			break;

		case -101 :	// 0x9B an SMS text chunk: status, send number
		{
			SyncData data = getRequestManager().getSyncData();
			// more compares the chunks sent with the text's chunk count; this class only reads
			// those counters.
			nextTextChunk(new SMS_Data_Cfm(packet).getStatus(), data.smsTextCount < data.smsPacketCount, (byte) -102,
					7, listeners.getSmsTextRequestListener());
			break;
		}

		case -99 :	// 0x9D schedule text start: as 0x99, with 0x9E and 0x9F
			if (startTransfer(reply, new Schedule_Start_Cfm(packet).getStatus(), 1, null)) {
				next((byte) -98, 64, 11);
			}
			break;

		case -97 :	// 0x9F a schedule text chunk: status, send number
		{
			SyncData data = getRequestManager().getSyncData();
			nextTextChunk(new Schedule_Data_Cfm(packet).getStatus(), data.scheduleTextCount < data.schedulePacketCount,
					(byte) -98, 11, listeners.getScheduleTextRequestListener());
			break;
		}

		case -111 :	// 0x91 custom content start: status; then its 12-byte pages 0x92, each answered by 0x93
			if (startTransfer(reply, new Custom_Contents_Start_Cfm(packet).getStatus(), 1, null)) {
				// The whole ContentBuff goes with every page request; this class only reads
				// ContentSendCnt.
				write((byte) -110, new Object[]{getRequestManager().getCustomContentsData().ContentBuff});
			}
			break;

		case -109 :	// 0x93 a custom content page: send number
		{
			SyncData data = getRequestManager().getCustomContentsData();
			// Another page goes out while the pages counted so far cover less than the buffer: a
			// 30-byte buffer takes 3 pages, since 2 × 12 = 24 < 30.
			if (data.ContentSendCnt * 12 < data.ContentBuff.length) {
				write((byte) -110, new Object[]{data.ContentBuff});
				break;
			}
			// The content data is reset before the listener runs, so a new transfer started from
			// within onResult begins empty.
			getRequestManager().initCustomContentsData();
			listeners.getContentRequestListener().onResult(0, null);
			break;
		}

		case -107 :	// 0x95 firmware update start: status; OTAManager then sends the pages
			if (startTransfer(reply, new OTA_Start_Cfm(packet).getStatus(), 1, null)) {
				// A new OTAManager is made for each update start; from here on the pages alternate
				// between it and the 0x97 replies.
				mOTAManager = new OTAManager(mManager.getContext(), mManager);
				mOTAManager.setOTAData(getRequestManager().getOTAData());
				mOTAManager.setOTASdkRequestListener(listeners.getBandFirmwareUpdateListener());
				mOTAManager.setOTAOnCompleteListener(listeners.getBandFirmwareOnCompleteListener());
				mOTAManager.onOTAStart();
			}
			break;

		case -105 :	// 0x97 a firmware page: status, the pages received, which is the next page's number
		{
			OTA_Data_Cfm cfm = new OTA_Data_Cfm(packet);
			OTAData data = getRequestManager().getOTAData();
			// pageNum is stored before the status check, so a failing reply also records the count
			// the band acknowledged.
			data.pageNum = Converter.byteArrayToInt(cfm.getPageNum());
			if (cfm.getStatus() != 0) {
				mOTAManager.onOTAFail();
			} else if (data.pageNum < data.totalPageNum) {
				// With pages left, onOTAStart sends the next one; a count of 4 received out of 10
				// makes page 4 the next.
				mOTAManager.onOTAStart();
			} else {
				mOTAManager.onOTAComplete();
			}
			break;
		}

		// Messages the band sends on its own, to the listeners the app registered; those that the
		// band waits on are confirmed outside the queue, as no reply follows.
		case 0x10 :	// live pedometer: step, distance, calories
		{
			Urban_Pedo_Info info = new Urban_Pedo_Info(packet);
			if (listeners.getBandUrbanListener() != null) {
				listeners.getBandUrbanListener().urbanPedoInfo(urbanInfo(info.getStep(), info.getDistance(), info.getCalories()));
			}
			break;
		}

		case 0x11 :	// a record: step, distance, calories; a step count with its top bit set is a pedometer
					// record, else an urban info record
		{
			Urban_Pedo_DB_Info info = new Urban_Pedo_DB_Info(packet);
			UrbanInfoItem item = urbanInfo(info.getStep(), info.getDistance(), info.getCalories());
			if (listeners.getBandUrbanDBListener() == null) {
				break;
			}
			// The top bit marks a pedometer record and is cleared before delivery: 0x8123 becomes
			// 0x0123, 291 steps.
			if ((item.getStep() & 0x8000) != 0) {
				item.setStep(item.getStep() & 0x7fff);
				listeners.getBandUrbanDBListener().urbanInfoPedoDB(item);
			} else {
				listeners.getBandUrbanDBListener().urbanInfoDB(item);
			}
			break;
		}

		case 0x12 :	// live urban info: step, distance, calories, heart rate, stress
		{
			Urban_Info info = new Urban_Info(packet);
			UrbanInfoItem item = urbanInfo(info.getStep(), info.getDistance(), info.getCalories());
			// Heart rate and stress are masked into 0 to 255 like the other single-byte values.
			item.setHrm(info.getHRM() & 0xff);
			item.setStress(info.getStress() & 0xff);
			if (listeners.getBandUrbanListener() != null) {
				listeners.getBandUrbanListener().urbanInfo(item);
			}
			break;
		}

		case 0x14 :	// a heart-rate record: heart rate, stress
		{
			Urban_PPG_DB_Info info = new Urban_PPG_DB_Info(packet);
			if (listeners.getBandUrbanDBListener() != null) {
				listeners.getBandUrbanDBListener().urbanPPGInfoDB(info.getHrm() & 0xff, info.getStress() & 0xff);
			}
			break;
		}

		case 0x15 :	// condition: condition, sleep, total, deep and light sleep minutes, recover, stress
		{
			Urban_Condition_Info info = new Urban_Condition_Info(packet);
			if (listeners.getBandUrbanListener() != null) {
				// The arguments follow ConditionInfoItem's constructor order, not the payload's:
				// deep and light come before recover, sleep and stress, and the total comes last.
				listeners.getBandUrbanListener().urbanConditionInfo(new ConditionInfoItem(info.getCondition() & 0xff,
						Converter.byteArrayToInt(info.getDeep()), Converter.byteArrayToInt(info.getLight()), info.getRecover() & 0xff,
						info.getSleep() & 0xff, info.getStress() & 0xff, Converter.byteArrayToInt(info.getTotalSleep())));
			}
			break;
		}

		case 0x18 :	// sleep and wake-up: start (year, month, day, hour, minute), total, deep and light
		case 0x19 :	// minutes, this hour's deep and light minutes
		{
			// Both messages share the Common_Sleep_Packet getters, so one item builder serves them
			// and only the listener call differs.
			Common_Sleep_Packet info = type == 0x18 ? new Urban_Sleep_Info(packet) : new Urban_Sleep_Wakeup_Info(packet);
			// The item's hour is the start hour, and its time is the start converted by time().
			SleepItem item = new SleepItem(time(info.getStartSleepYear(), info.getStartSleepMonth(), info.getStartSleepDay(),
					info.getStartSleepHour(), info.getStartSleepMinute()), info.getStartSleepHour(),
					Converter.byteArrayToInt(info.getTotalTime()), Converter.byteArrayToInt(info.getTotalDeep()),
					Converter.byteArrayToInt(info.getTotalLight()), info.getHourDeep() & 0xff, info.getHourLight() & 0xff);
			if (listeners.getBandUrbanDBListener() == null) {
				break;
			}
			if (type == 0x18) {
				listeners.getBandUrbanDBListener().urbanSleepDB(item);
			} else {
				listeners.getBandUrbanDBListener().urbanSleepWakeUp(item);
			}
			break;
		}

		case 0x1C :	// live heart rate and stress, also to the real-time listener as {hrm, stress}
		{
			Urban_PPG_Info info = new Urban_PPG_Info(packet);
			if (listeners.getBandUrbanListener() != null) {
				listeners.getBandUrbanListener().urbanPPGInfo(info.getHrm() & 0xff, info.getStress() & 0xff);
			}
			if (listeners.getBandRealTimeListener() != null) {
				// The real-time listener receives an Object array of Integers, the heart rate and
				// then the stress.
				listeners.getBandRealTimeListener().onEvent(new Object[]{info.getHrm() & 0xff, info.getStress() & 0xff});
			}
			break;
		}

		case 0x2C :	// battery level
			if (listeners.getBandUrbanListener() != null) {
				listeners.getBandUrbanListener().urbanBatteryInfo(new Urban_Batt_Info(packet).getLevel() & 0xff);
			}
			break;

		case 0x30 :	// exercise started on the band (mode): confirmed with 0x31 and the goal the listener
					// returns, {ExerciseGoalItem, Float sea-level pressure}
			if (listeners.getBandExerciseListener() != null) {
				// The listener's return value becomes the confirmation's content: framed bands
				// send all of it with 0x31, unframed ones only its first element. confirm runs
				// only when a listener exists, so without one the band gets no confirmation.
				confirm((byte) 49, packet, listeners.getBandExerciseListener().startExerciseFromBand());
			}
			break;

		case 0x32 :	// exercise stopped on the band: its totals, confirmed with 0x33
		{
			Exercise_BtoA_Stop_Req info = new Exercise_BtoA_Stop_Req(packet);
			if (listeners.getBandExerciseListener() != null) {
				listeners.getBandExerciseListener().stopExerciseFromBand(exerciseInfo(info.getStep(), info.getDistance(),
						info.getCalories(), info.getSpeed(), info.getTime(), info.getAltitude()));
			}
			// Unlike 0x30, this is confirmed whether a listener is registered or not.
			confirm((byte) 51, packet, null);
			break;
		}

		case 0x38 :	// exercise totals
		{
			Exercise_Info info = new Exercise_Info(packet);
			if (listeners.getBandExerciseListener() != null) {
				listeners.getBandExerciseListener().exerciseInfo(exerciseInfo(info.getStep(), info.getDistance(),
						info.getCalories(), info.getSpeed(), info.getTime(), info.getAltitude()));
			}
			break;
		}

		case 0x39 :	// exercise record: time, heart rate, altitude
		{
			Exercise_DB_Info info = new Exercise_DB_Info(packet);
			if (listeners.getBandExerciseListener() != null) {
				// The time is read unsigned and the altitude as a signed short.
				listeners.getBandExerciseListener().exerciseDBInfo(Converter.byteArrayToInt(info.getTime()), info.getHRM() & 0xff,
						(short) Converter.byteArrayToInt(info.getAltitude()));
			}
			break;
		}

		case 0x3A :	// exercise heart rate
			if (listeners.getBandExerciseListener() != null) {
				listeners.getBandExerciseListener().exercisePPGInfo(new Exercise_PPG_Info(packet).getHRM() & 0xff);
			}
			break;

		case 0x3B :	// exercise altitude, one signed byte
			if (listeners.getBandExerciseListener() != null) {
				// Only the first byte is passed, as a signed byte, so an altitude of -5 m stays
				// -5.
				listeners.getBandExerciseListener().exerciseBaroInfo(new Exercise_BARO_Info(packet).getAltitude()[0]);
			}
			break;

		case 0x44 :	// live exercise: step, heart rate, altitude; from PWB_250 on time first. No calories.
			if (listeners.getBandExerciseListener() == null) {
				break;
			}
			if (over250) {
				Exercise_RealTime_Info_Over_250 info = new Exercise_RealTime_Info_Over_250(packet);
				// Calories are passed as 0 in both layouts, and below PWB_250 the time is 0 as
				// well.
				listeners.getBandExerciseListener().exerciseRealTimeInfo(Converter.byteArrayToInt(info.getStep()), 0,
						Converter.byteArrayToInt(info.getTime()));
			} else {
				listeners.getBandExerciseListener().exerciseRealTimeInfo(
						Converter.byteArrayToInt(new Exercise_RealTime_Info(packet).getStep()), 0, 0);
			}
			break;

		case 0x76 :	// goal reached (goal type): confirmed with 0x77
			if (listeners.getBandNotificationListener() != null) {
				listeners.getBandNotificationListener().onBandGoalNotification(new Goal_BtoA_Req(packet).getGoalType() & 0xff);
			}
			// Confirmed even when no notification listener is registered.
			confirm((byte) 119, packet, null);
			break;

		case -54 :	// 0xCA a call rejected on the band: confirmed with 0xCB
			if (listeners.getBandRejectCallListener() != null) {
				listeners.getBandRejectCallListener().onRejectCall();
			}
			confirm((byte) -53, packet, null);
			break;

		default :
			// Types this switch does not know, including chunks of a transfer that was never
			// started, are only logged.
			L.d("not handled : " + Converter.byteToHexString(type));
			break;
		}
	}

	/**
	 * Completes the request at the head of the queue when the reply answers it: status 0 hands the
	 * data to its listener, any other status fails it with that code.
	 */
	private void completeRequest(byte type, byte status, Object data) {
		// answersHead gates both outcomes, so a late or duplicate reply arriving after its request
		// has left the head does nothing.
		if (!answersHead(type)) {
			return;
		}

		if (status == 0) {
			getRequestManager().getBandRequestThread().success(data);
		} else {
			// The failure code goes out as 0 to 255: a status byte 0xFE fails the request with
			// 254, not -2.
			getRequestManager().getBandRequestThread().fail(status & 0xff);
		}
	}

	/**
	 * A frame of a spot measurement (heart rate, temperature, blood pressure) that answers the start
	 * at the head of the queue. While the band reports it measuring, the start is held under the
	 * measure timer, which each frame restarts; when the band stays silent for as long as the queue
	 * would have waited for the start, the timer ends it with time out (2). The result, or a failure
	 * status, goes to the listener that requestPacket stored for the start.
	 */
	private void measure(byte type, byte status, boolean measuring, final SDKRequest listener, Object data) {
		// A frame whose start has no listener is dropped before the head check, leaving any held
		// request and its timer as they were.
		if (listener == null || !answersHead(type)) {
			return;
		}

		// Each frame first cancels the previous timeout, so only the latest frame's timer can
		// fire.
		removeMeasureTimerTask();
		if (status == 0 && measuring) {
			// The head is read before hold so its timeout settings can size the wait; hold then
			// keeps the queue from resending it or timing it out.
			BandRequestManager.Request start = getRequestManager().getBandRequestThread().getRequestList().getFirst();
			getRequestManager().getBandRequestThread().hold();
			mMeasureTimerTask = new BandTimerTask(new BandTimerTask.BandTimerTaskListener() {
				@Override
				public void finish() {
					// Reports status 2 with null data to the start's listener.
					listener.onResult(2, null);
				}
			});
			// The wait is the start's per-try timeout times its try count: timeout 3000 and
			// maxCount 3 give 9000 ms, as schedule reads milliseconds.
			mTimer.schedule(mMeasureTimerTask, (long) start.timeout * start.maxCount);
		} else {
			// The final frame, or a failure, goes straight to the listener and not through
			// completeRequest; a failure carries null data.
			listener.onResult(status & 0xff, status == 0 ? data : null);
		}
	}

	/**
	 * The start reply of a transfer. With chunks to come, the start request at the head of the queue
	 * is held, neither sent again nor timed out, until the end of the transfer (true); with none, or
	 * a bad status, the request ends with the status and, on OK, the empty result.
	 */
	private boolean startTransfer(byte type, byte status, int packetCnt, Object empty) {
		// Checked before answersHead, since completeRequest runs its own head check: a bad status
		// or an empty transfer still only ends a matching request.
		if (status != 0 || packetCnt == 0) {
			completeRequest(type, status, empty);
			return false;
		}
		// This check is needed on the held path as well, because hold acts on whatever request is
		// at the head.
		if (!answersHead(type)) {
			return false;
		}
		// A held start stays at the head, so each chunk that follows is asked for with write or
		// next, outside the queue.
		getRequestManager().getBandRequestThread().hold();
		return true;
	}

	/**
	 * The start reply of a transfer kept in the step fields of data (stored steps; from PWB_600 on
	 * stored temperatures too): status, data length, chunk count. As startTransfer, with the first
	 * chunk's send number counted when chunks are to come.
	 */
	private boolean startStepTransfer(byte type, byte[] packet, SyncData data, Object empty) {
		Urban_Pedo_Sync_Start_Cfm cfm = new Urban_Pedo_Sync_Start_Cfm(packet);
		// The fields are filled even when the transfer ends at once, so a start with no chunks
		// leaves an empty buffer.
		data.manboTotalDataLen = Converter.byteArrayToInt(cfm.getTotalDataLen());
		data.manboPacketCnt = cfm.getPacketCnt() & 0xff;
		data.manboBuff = new byte[data.manboPacketCnt * 12];
		if (!startTransfer(type, cfm.getStatus(), data.manboPacketCnt, empty)) {
			return false;
		}
		// Counts the chunk request the caller sends next, so manboSendCnt is 1 once the first
		// chunk has been asked for.
		data.manboSendCnt++;
		return true;
	}

	/**
	 * Puts a chunk (send number from 1, 12 bytes, as the *_Data_Cfm classes read it) in its place.
	 */
	private static void chunk(byte[] packet, byte[] buff) {
		// The 12 data bytes start at index 4, right after the send number at index 3. Number 1
		// goes to offset 0 and number n to (n - 1) × 12, so number 3 fills bytes 24 to 35; a
		// number outside the announced count makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(packet, 4, buff, ((packet[3] & 0xff) - 1) * 12, 12);
	}

	/**
	 * The two bytes of a record at pos.
	 */
	private static byte[] field(byte[] buff, int pos) {
		// A two-byte copy, pos and pos + 1, which the callers read most significant byte first
		// through byteArrayToInt.
		return Arrays.copyOfRange(buff, pos, pos + 2);
	}

	/**
	 * A transfer step or a confirmation, written outside the queue: no reply to it completes a
	 * request.
	 */
	private void write(byte type, Object[] objects) {
		getRequestManager().getBandRequestThread().response(getRequestManager().getSendPacket(type, objects));
	}

	/**
	 * Asks for a transfer's next chunk: a framed band with type, a band at PWB_600 level or higher
	 * with main and sub.
	 */
	private void next(byte type, int main, int sub) {
		// Decided per call, so every caller passes both the framed type and the unframed main/sub
		// pair; the unframed request carries only the sub as its data.
		if (isOver600()) {
			write((byte) main, new Object[]{(byte) sub});
		} else {
			write(type, null);
		}
	}

	/**
	 * Confirms a message the band sent on its own: a framed band with type and objects; a band at
	 * PWB_600 level or higher with the message's main + 1, its sub and OK or, for an exercise
	 * started on the band, the goal (objects[0]).
	 */
	private void confirm(byte type, byte[] packet, Object[] objects) {
		if (isOver600()) {
			// The confirmation's main is the message's main plus one, and its data is the
			// message's sub followed by the status or goal: a message 0x10/0x26 is confirmed with
			// 0x11, sub 0x26 and 0.
			write((byte) (packet[0] + 1), new Object[]{packet[1], objects != null ? objects[0] : 0});
		} else {
			write(type, objects);
		}
	}

	/**
	 * After a text chunk's answer: the next chunk of the text at the head of the text list (chunkType,
	 * or 0x40 and sub), or the end (a bad status too) to the text's listener, which drops the text.
	 */
	private void nextTextChunk(byte status, boolean more, byte chunkType, int sub, SDKRequest listener) {
		// A bad status ends the text at once, even with chunks left, and reports that status.
		if (status == 0 && more) {
			next(chunkType, 64, sub);
		} else {
			// The status reaches the listener masked into 0 to 255, with null data.
			listener.onResult(status & 0xff, null);
		}
	}

	/**
	 * Asks for the next chunk of a workout (below PWB_250 its one part, from PWB_250 on its totals,
	 * then its heart rates, then its altitudes) or, once all are in, hands the workout in its totals,
	 * kept with setExerciseSyncItem, to the listener.
	 */
	private void nextExerciseChunk(SyncData data, boolean over250) {
		// The parts drain in a fixed order and each call sends at most one request: with 1 totals
		// chunk and 2 heart-rate chunks, the calls ask for the totals, heart rate 1 and heart rate
		// 2, then deliver the workout.
		if (data.exerciseSendCnt < data.exercisePacketCnt) {
			data.exerciseSendCnt++;
			// The one part below PWB_250 and the altitudes are asked for only in the framed form,
			// through write and not next.
			write((byte) 66, null);
		} else if (data.exerciseInfoSendCnt < data.exerciseInfoPacketCnt) {
			data.exerciseInfoSendCnt++;
			next((byte) 72, 32, 17);
		} else if (data.exerciseHrmSendCnt < data.exerciseHrmPacketCnt) {
			data.exerciseHrmSendCnt++;
			next((byte) 74, 32, 18);
		} else if (data.exerciseAltitudeSendCnt < data.exerciseAltitudePacketCnt) {
			data.exerciseAltitudeSendCnt++;
			write((byte) 76, null);
		} else {
			// Six two-byte totals in the order step, distance, calories, speed, time and altitude,
			// taken from the totals buffer from PWB_250 on or from the single buffer below it; a
			// distance of 0x01F4 (500) becomes 5.0 km.
			byte[] totals = over250 ? data.exerciseInfoBuff : data.exerciseBuff;
			ExerciseInfoItem info = exerciseInfo(field(totals, 0), field(totals, 2), field(totals, 4), field(totals, 6),
					field(totals, 8), field(totals, 10));
			ExerciseSyncItem item = new ExerciseSyncItem(info.getStep(), info.getDistance(), info.getCalorie(), info.getSpeed(),
					info.getTime(), info.getAlitude());
			// Stored on the request manager before the listener runs, so it can already be read
			// from within onResult.
			getRequestManager().setExerciseSyncItem(item);
			getRequestManager().getListenerManager().mExerciseSyncRequestListener.onResult(0, item);
		}
	}

	/**
	 * A band time (year of the century, month, day, hour, minute) in ms.
	 */
	private static long time(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// clear() resets every field, seconds and milliseconds included, so the same band time
		// always gives the same value in the default time zone.
		calendar.clear();
		// The year byte is added to 2000 and the month lowered by one, since Calendar counts
		// months from 0.
		calendar.set(2000 + year, month - 1, day, hour, minute);
		return calendar.getTimeInMillis();
	}

	/**
	 * One unframed packet of a band at PWB_600 level or higher: main, sub, length, payload and a
	 * checksum. A reply carries the request's main + 1 and its sub; its payload starts at index 3,
	 * as in the framed packets, so the *_Cfm classes of the same role read it, and its first byte is
	 * the status. Replies with data, transfers and the band's own messages go to the framed code of
	 * the same role (receive).
	 */
	private void receiveUnframedPacket(byte[] packet) {
		// The length byte counts only the payload; main, sub, length and checksum add 4, so a
		// packet with 2 payload bytes has to be 6 bytes long.
		if (packet.length < 4 || packet.length != (packet[2] & 0xff) + 4) {
			L.e("not an unframed packet");
			return;
		}

		byte main = packet[0];
		byte sub = packet[1];
		// Stays null for replies that carry only a status.
		Object data = null;
		// the type of the framed reply of the same role, whose code reads this one
		byte framed = 0;

		// Main and sub make one key with main in the high byte: main 0x11 with sub 0x09 gives
		// 0x1109.
		switch ((main & 0xff) << 8 | (sub & 0xff)) {
		case 0x1122 :	// PIN code: status, the PIN the band shows
			// The PIN is every payload byte after the status, up to the checksum, read as one
			// number.
			data = Converter.byteArrayToInt(Arrays.copyOfRange(packet, 4, packet.length - 1));
			break;

		case 0x3113 :	// temperature unit: status, unit, also to the temperature unit listener
			data = packet[4] & 0xff;
			if (getRequestManager().getListenerManager().getTemperatureUnitListener() != null) {
				// The unit listener fires before the sub check below, so it is told even when no
				// request is waiting.
				getRequestManager().getListenerManager().getTemperatureUnitListener().onTemperatureUnit((Integer) data);
			}
			break;

		// Replies with data and the starts of transfers, read by the framed code of the same role once
		// they answer the head's sub; a transfer asks there for each next chunk with main and sub
		case 0x1109 :	framed = 0x7D;	break;	// battery
		// Both subs are read as urban info, but the reply still has to carry the head's own sub to
		// complete it.
		case 0x110a :							// urban info
		case 0x110b :	framed = 0x1B;	break;
		case 0x2104 :	framed = 0x37;	break;	// exercise stop
		case 0x2107 :	framed = 0x3D;	break;	// exercising values
		case 0x2108 :	framed = 0x3F;	break;	// exercise status
		case 0x3105 :	framed = 0x59;	break;	// firmware version
		case 0x5101 :	framed = -127;	break;	// 0x81 heart-rate measure
		case 0x1110 :	framed = 0x21;	break;	// stored steps; chunks 0x10/0x11
		case 0x1112 :	framed = 0x25;	break;	// stored heart rates; chunks 0x10/0x13
		// stored sleep, in the layout from PWB_250 on (no status); chunks 0x10/0x15
		case 0x1114 :	framed = 0x29;	break;
		// a stored workout, in the layout from PWB_250 on; its totals 0x20/0x11, its heart rates
		// 0x20/0x12 (no altitudes)
		case 0x2110 :	framed = 0x41;	break;
		case 0x4106 :	framed = -103;	break;	// 0x99 an SMS text; chunks 0x40/0x07
		case 0x410a :	framed = -99;	break;	// 0x9D a schedule text; chunks 0x40/0x0B

		case 0x6103 :	// end of a firmware update from a file: status, to the update under way
			if (mManager.getSuOtaManager() != null) {
				// packet[3] is the status; this reply skips the queue checks entirely.
				mManager.getSuOtaManager().onEndAnswer(packet[3]);
			}
			return;

		// the chunks of those transfers
		case 0x1111 :	receive((byte) 0x23, main, packet);		return;
		// Chunks skip the sub check and pass main as the reply, which the chunk cases never use to
		// complete anything, so they reach the framed chunk code whatever is at the head.
		case 0x1113 :	receive((byte) 0x27, main, packet);		return;
		case 0x1115 :	receive((byte) 0x2B, main, packet);		return;
		case 0x2111 :	receive((byte) 0x49, main, packet);		return;
		case 0x2112 :	receive((byte) 0x4B, main, packet);		return;
		case 0x4107 :	receive((byte) -101, main, packet);		return;	// 0x9B
		case 0x410b :	receive((byte) -97, main, packet);		return;	// 0x9F

		// The band's own messages: main is their confirmation's main - 1, with the same sub, and their
		// payload that of the framed message of the same role, whose code reads and confirms them
		case 0x1026 :	receive((byte) 0x76, main, packet);		return;	// goal reached
		case 0x1027 :	receive((byte) -54, main, packet);		return;	// 0xCA a call rejected on the band
		case 0x2001 :	receive((byte) 0x30, main, packet);		return;	// exercise started on the band
		case 0x2002 :	receive((byte) 0x32, main, packet);		return;	// exercise stopped on the band

		// live heart rate and stress, and a record, which the framed bands do not confirm: confirmed
		// here with 0x11, the sub and OK
		case 0x1024 :
			// The listeners run first; the confirmation, with the sub and status 0, then goes out
			// through write, outside the queue.
			receive((byte) 0x1C, main, packet);
			write((byte) 17, new Object[]{sub, 0});
			return;

		case 0x1025 :
			receive((byte) 0x11, main, packet);
			write((byte) 17, new Object[]{sub, 0});
			return;

		case 0x1028 :	// a media key: the MediaPlayState in its order; confirmed as 0x1024
			if (getRequestManager().getListenerManager().getBandMediaPlayerListener() != null) {
				// The band's byte indexes MediaPlayState.values(), so the enum order has to match
				// the band's codes; a byte beyond them makes values() throw
				// ArrayIndexOutOfBoundsException.
				getRequestManager().getListenerManager().getBandMediaPlayerListener().onMediaPlayState(MediaPlayState.values()[packet[3]]);
			}
			write((byte) 17, new Object[]{sub, 0});
			return;

		case 0x1130 :	// stored temperatures, as stored steps (0x21) in the step fields of getTempData()
			// The sub check comes first, and main serves as the reply type that answersHead
			// compares.
			if (answersHeadSub(sub) && startStepTransfer(main, packet, getRequestManager().getTempData(), new ArrayList<Float>())) {
				// Asks for the first temperature chunk with main 0x10 and sub 0x31; these chunk
				// requests have no framed form.
				write((byte) 16, new Object[]{(byte) 49});
			}
			return;

		case 0x1131 :	// a temperature chunk; the records are temperatures in tenths of a degree (2 bytes), each
						// also to the temperature listener
		{
			SyncData sync = getRequestManager().getTempData();
			chunk(packet, sync.manboBuff);
			if (sync.manboSendCnt < sync.manboPacketCnt) {
				sync.manboSendCnt++;
				write((byte) 16, new Object[]{(byte) 49});
				return;
			}
			ListenerManager listeners = getRequestManager().getListenerManager();
			ArrayList<Float> items = new ArrayList<Float>();
			for (int i = 0; i + 2 <= sync.manboTotalDataLen; i += 2) {
				// Each record holds signed tenths of a degree: 0xFF 0xEC (-20) gives -2.0.
				float temperature = (short) Converter.byteArrayToInt(field(sync.manboBuff, i)) / 10f;
				items.add(temperature);
				if (listeners.getTemperatureListener() != null) {
					listeners.getTemperatureListener().onTemperature(temperature);
				}
			}
			// Like the step transfer, the end is a status-0 onResult with the list, and every
			// value has already gone to the temperature listener.
			listeners.mUrbanTemperatureSyncRequestListener.onResult(0, items);
			return;
		}

		case 0x4108 :	// an SNS text: as an SMS text (which it is on the framed bands), chunks 0x40/0x09
			// Reuses the SMS start and data readers and the SMS counters; only the chunk sub, 9,
			// sets it apart.
			if (answersHeadSub(sub) && startTransfer(main, new SMS_Start_Cfm(packet).getStatus(), 1, null)) {
				next((byte) -102, 64, 9);
			}
			return;

		case 0x4109 :	// an SNS text chunk: status, send number
		{
			SyncData sync = getRequestManager().getSyncData();
			// The result goes to the SNS text listener, not the SMS one.
			nextTextChunk(new SMS_Data_Cfm(packet).getStatus(), sync.smsTextCount < sync.smsPacketCount, (byte) -102, 9,
					getRequestManager().getListenerManager().getSnsTextRequestListener());
			return;
		}

		default :	// a status only: connect, PIN result, settings, notifications, urban goal and time
			break;	// offset, exercise start, heart-rate measure stop
		}

		// Everything that breaks out of the switch must carry the head's sub; a mismatch drops the
		// reply.
		if (!answersHeadSub(sub)) {
			return;
		}
		// A mapped reply re-enters receive under its framed type, with main as the reply for
		// retryCheck; otherwise the status at index 3, with any data set above, completes the
		// request.
		if (framed != 0) {
			receive(framed, main, packet);
		} else {
			completeRequest(main, packet[3], data);
		}
	}

	/**
	 * Step, distance (hundredths of a km) and calories.
	 */
	private static UrbanInfoItem urbanInfo(byte[] step, byte[] distance, byte[] calories) {
		// Note the constructor order: calories, distance, then step. A distance of 0x00FA (250)
		// becomes 2.5 km.
		return new UrbanInfoItem(Converter.byteArrayToInt(calories), Converter.byteArrayToInt(distance) / 100f,
				Converter.byteArrayToInt(step));
	}

	/**
	 * Exercise totals: distance in hundredths of a km, speed in tenths of a km/h.
	 */
	private static ExerciseInfoItem exerciseInfo(byte[] step, byte[] distance, byte[] calories, byte[] speed,
			byte[] time, byte[] altitude) {
		// Speed is divided by 10 and altitude cast to a signed short, so 0x00 0x96 (150) is 15.0
		// km/h.
		return new ExerciseInfoItem(Converter.byteArrayToInt(step), Converter.byteArrayToInt(distance) / 100f,
				Converter.byteArrayToInt(calories), Converter.byteArrayToInt(speed) / 10f, Converter.byteArrayToInt(time),
				(short) Converter.byteArrayToInt(altitude));
	}

	/**
	 * ASCII characters, padding trimmed.
	 */
	private static String text(byte[] characters) {
		// US_ASCII decodes bytes above 0x7F to the replacement character, and trim drops leading
		// and trailing spaces and control characters, NUL padding included.
		return new String(characters, StandardCharsets.US_ASCII).trim();
	}

	/**
	 * Whether a reply's type is that of the request at the head of the queue plus one (retryCheck).
	 */
	private boolean answersHead(byte type) {
		// retryCheck makes the decision; this method only adds the log line when nothing matches.
		if (getRequestManager().retryCheck(type)) {
			return true;
		}
		L.d("no request for : " + Converter.byteToHexString(type));
		return false;
	}

	/**
	 * Whether an unframed reply carries the sub of the request at the head of the queue, as it must
	 * to answer it; retryCheck compares the main.
	 */
	private boolean answersHeadSub(byte sub) {
		LinkedList<BandRequestManager.Request> requestList = getRequestManager().getBandRequestThread().getRequestList();
		// The head is checked under the list's own lock.
		synchronized (requestList) {
			// packet[1] is the sub of the head's unframed packet. An empty queue passes this
			// check, and the head check made later still has to match.
			if (!requestList.isEmpty() && requestList.getFirst().packet[1] != sub) {
				L.d("no request for sub : " + Converter.byteToHexString(sub));
				return false;
			}
		}
		return true;
	}
}
