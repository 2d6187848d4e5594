package com.alronor.wearable.band.sdk.core;

import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.item.ExerciseInfoItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_AtoB_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_AtoB_Stop_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_PPG_Start_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Status_Cfm;
import com.alronor.wearable.band.sdk.packet.exercise.Exercise_Sync_Cfm;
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
import com.alronor.wearable.band.sdk.packet.notice.SMS_Cfm;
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
import com.alronor.wearable.band.sdk.packet.urban.Urban_Goal_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sleep_Status_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Sync_Info_Cfm;
import com.alronor.wearable.band.sdk.packet.urban.Urban_Time_Offset_Cfm;
import com.alronor.wearable.band.sdk.util.BandTimerTask;
import com.alronor.wearable.band.sdk.util.Converter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;

/**
 * The receive side. WbBluetoothLeManager hands it every RX notification. A reply completes the
 * request at the head of the queue: BandRequestManager.retryCheck tells whether the reply type is
 * the head's type plus one; BandRequestThread.success hands an OK reply's data to the request's
 * listener, and fail any other status, and the listener advances the queue.
 */
class BandResponseManager {

	private PWB_SDKManager mManager;

	/**
	 * Timer of the running spot measurement. A stop request cancels it through
	 * removeMeasureTimerTask.
	 */
	private BandTimerTask mMeasureTimerTask;
	private final Timer mTimer = new Timer(true);

	/**
	 * The measure status of a spot measurement frame while the band still measures.
	 */
	private static final byte MEASURING = 0x01;

	public BandResponseManager() {
	}

	/**
	 * A second call only re-binds the manager.
	 */
	public void init(PWB_SDKManager manager) {
		mManager = manager;
	}

	private BandRequestManager getRequestManager() {
		return mManager.getBandRequestManager();
	}

	public void removeMeasureTimerTask() {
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
		L.e("[Response Packet] : " + Converter.ByteArrayToHexString(packet));

		if (packet == null || getRequestManager() == null) {
			return;
		}

		// Bands at PWB_600 level or higher send unframed main/sub packets.
		if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level()) {
			receiveUnframedPacket(packet);
			return;
		}

		if (packet.length < 7 || (packet[0] & 0xff) != 0xaa) {
			L.e("not a framed packet");
			return;
		}

		byte type = packet[1];

		// Each reply's payload starts with its status. Two-byte values are read most significant
		// byte first, distances in hundredths of a km, speeds in tenths of a km/h (or m/s for a
		// swing) and temperatures in tenths of a degree.
		switch (type) {
		case 10 :	// BLE_MSG_CONNECTION_CFM, the answer to 9
			completeRequest(type, packet[3], null);
			break;

		// a status only
		case 0x17 :	completeRequest(type, new Urban_Goal_Cfm(packet).getStatus(), null);					break;
		case 0x1E :	completeRequest(type, new Urban_Time_Offset_Cfm(packet).getStatus(), null);			break;
		case 0x35 :	completeRequest(type, new Exercise_AtoB_Start_Cfm(packet).getStatus(), null);		break;
		case 0x47 :	completeRequest(type, new Exercise_PPG_Start_Cfm(packet).getStatus(), null);		break;
		case 0x51 :	completeRequest(type, new RTC_Cfm(packet).getStatus(), null);						break;
		case 0x53 :	completeRequest(type, new UserProfile_Cfm(packet).getStatus(), null);				break;
		case 0x55 :	completeRequest(type, new Language_Cfm(packet).getStatus(), null);					break;
		case 0x57 :	completeRequest(type, new Unit_Cfm(packet).getStatus(), null);						break;
		case 0x5B :	completeRequest(type, new User_PPG_Cfm(packet).getStatus(), null);					break;
		case 0x5D :	completeRequest(type, new Sleep_Time_Cfm(packet).getStatus(), null);				break;
		case 0x5F :	completeRequest(type, new PPG_Interval_Cfm(packet).getStatus(), null);				break;
		case 0x61 :	completeRequest(type, new Exercise_Display_Item_Cfm(packet).getStatus(), null);		break;
		case 0x63 :	completeRequest(type, new BLE_Alarm_Cfm(packet).getStatus(), null);					break;
		case 0x65 :	completeRequest(type, new Tilt_Cfm(packet).getStatus(), null);						break;
		case 0x67 :	completeRequest(type, new Urban_PPG_Interval_Cfm(packet).getStatus(), null);		break;
		case 0x69 :	completeRequest(type, new OLED_Display_Cfm(packet).getStatus(), null);				break;
		case 0x6B :	completeRequest(type, new Sleep_Alarm_Cfm(packet).getStatus(), null);				break;
		case 0x6D :	completeRequest(type, new TimeFormat_Cfm(packet).getStatus(), null);				break;
		case 0x71 :	completeRequest(type, new Call_Cfm(packet).getStatus(), null);						break;
		case 0x73 :	completeRequest(type, new Call_Accept_Cfm(packet).getStatus(), null);				break;
		case 0x75 :	completeRequest(type, new SMS_Cfm(packet).getStatus(), null);						break;
		case 0x79 :	completeRequest(type, new Goal_AtoB_Cfm(packet).getStatus(), null);					break;
		case 0x7B :	completeRequest(type, new App_Noti_Cfm(packet).getStatus(), null);					break;
		case -125 :	completeRequest(type, new Urban_PPG_Stop_Cfm(packet).getStatus(), null);			break;	// 0x83
		case -121 :	completeRequest(type, new Urban_Baro_Stop_Cfm(packet).getStatus(), null);			break;	// 0x87
		case -117 :	completeRequest(type, new Urban_Thermo_Stop_Cfm(packet).getStatus(), null);			break;	// 0x8B
		case -113 :	completeRequest(type, new Urban_Swing_Stop_Cfm(packet).getStatus(), null);			break;	// 0x8F

		case 0x1B :	// urban info: status, step, distance, calories, heart rate
		{
			Urban_Sync_Info_Cfm cfm = new Urban_Sync_Info_Cfm(packet);
			completeRequest(type, cfm.getStatus(), urbanInfo(cfm));
			break;
		}

		case 0x2E :	// sleep status: status, sleep status
		{
			Urban_Sleep_Status_Cfm cfm = new Urban_Sleep_Status_Cfm(packet);
			completeRequest(type, cfm.getStatus(), cfm.getSleepStatus() & 0xff);
			break;
		}

		case 0x37 :	// exercise stop: status, then step, distance, calories, speed, time, altitude
		{
			Exercise_AtoB_Stop_Cfm cfm = new Exercise_AtoB_Stop_Cfm(packet);
			completeRequest(type, cfm.getStatus(), exerciseInfo(cfm.getStep(), cfm.getDistance(), cfm.getCalories(),
					cfm.getSpeed(), cfm.getTime(), cfm.getAltitude()));
			break;
		}

		case 0x3D :	// exercising sync: the same layout
		{
			Exercise_Sync_Cfm cfm = new Exercise_Sync_Cfm(packet);
			completeRequest(type, cfm.getStatus(), exerciseInfo(cfm.getStep(), cfm.getDistance(), cfm.getCalories(),
					cfm.getSpeed(), cfm.getTime(), cfm.getAltitude()));
			break;
		}

		case 0x3F :	// exercise status: status, mode, exercise status
		{
			Exercise_Status_Cfm cfm = new Exercise_Status_Cfm(packet);
			completeRequest(type, cfm.getStatus(), new int[]{cfm.getExerciseMode(), cfm.getExerciseStatus()});
			break;
		}

		case 0x59 :	// firmware version: status, 6 version characters, binary type
		{
			Version_Cfm cfm = new Version_Cfm(packet);
			completeRequest(type, cfm.getStatus(), text(cfm.getVersion()));
			break;
		}

		case 0x6F :	// water lock display: status, the sub-message (32 set, 33 get), the value
			completeRequest(type, packet[3], packet[4] == 33 ? (Object) (packet[5] & 0xff) : null);
			break;

		case 0x7D :	// battery: status, level
		{
			Batt_Info_Cfm cfm = new Batt_Info_Cfm(packet);
			completeRequest(type, cfm.getStatus(), cfm.getLevel() & 0xff);
			break;
		}

		case -55 :	// 0xC9 band name: status, 8 name characters
		{
			Device_Name_Cfm cfm = new Device_Name_Cfm(packet);
			completeRequest(type, cfm.getStatus(), text(cfm.getName()));
			break;
		}

		case -127 :	// 0x81 heart-rate measure: status, measure status, heart rate, stress
		{
			Urban_PPG_Start_Cfm cfm = new Urban_PPG_Start_Cfm(packet);
			measure(type, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
					getRequestManager().getListenerManager().getMeasurePPGRequestListener(),
					new int[]{cfm.getMeasureStatus() & 0xff, cfm.getHRM() & 0xff, cfm.getStress() & 0xff});
			break;
		}

		case -123 :	// 0x85 altitude measure: status, altitude in m
		{
			Urban_BARO_Start_Cfm cfm = new Urban_BARO_Start_Cfm(packet);
			completeRequest(type, cfm.getStatus(), (int) (short) Converter.byteArrayToInt(cfm.getBaro()));
			break;
		}

		case -119 :	// 0x89 temperature measure: status, measure status, temperature
		{
			Urban_Thermo_Start_Cfm cfm = new Urban_Thermo_Start_Cfm(packet);
			measure(type, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
					getRequestManager().getListenerManager().getMeasureThermometerRequestListener(),
					new Object[]{(short) Converter.byteArrayToInt(cfm.getThermo()) / 10f, cfm.getMeasureStatus() & 0xff});
			break;
		}

		case -115 :	// 0x8D swing: status, speed, head speed
		{
			Urban_Swing_Start_Cfm cfm = new Urban_Swing_Start_Cfm(packet);
			completeRequest(type, cfm.getStatus(), new float[]{Converter.byteArrayToInt(cfm.getSpeed()) / 10f,
					Converter.byteArrayToInt(cfm.getHeadSpeed()) / 10f});
			break;
		}

		case -27 :	// 0xE5 blood pressure: a stop's status, or a measure frame
		{
			if (packet[2] == 1) {
				completeRequest(type, new Urban_BP_Stop_Cfm(packet).getStatus(), null);
				break;
			}
			// status, sub-message (the frame's index), measure status, systolic, diastolic; the
			// band waits for each measuring frame's acknowledgement (0xE5, its index)
			Urban_BP_Cfm cfm = new Urban_BP_Cfm(packet);
			measure(type, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
					getRequestManager().getListenerManager().getMeasureBPRequestListener(),
					new int[]{cfm.getMeasureStatus() & 0xff, cfm.getSYS() & 0xff, cfm.getDIA() & 0xff});
			if (cfm.getStatus() == 0 && cfm.getMeasureStatus() == MEASURING) {
				getRequestManager().getBandRequestThread().response(getRequestManager().getSendPacket((byte) -27,
						new Object[]{packet[Urban_BP_Cfm.PL.SUB_MSG.getPos()] & 0xff}));
			}
			break;
		}

		default :
			L.d("not handled : " + Converter.byteToHexString(type));
			break;
		}
	}

	/**
	 * Completes the request at the head of the queue when the reply answers it: status 0 hands the
	 * data to its listener, any other status fails it with that code.
	 */
	private void completeRequest(byte type, byte status, Object data) {
		if (!getRequestManager().retryCheck(type)) {
			L.d("no request for : " + Converter.byteToHexString(type));
			return;
		}

		if (status == 0) {
			getRequestManager().getBandRequestThread().success(data);
		} else {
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
		if (listener == null || !getRequestManager().retryCheck(type)) {
			L.d("no request for : " + Converter.byteToHexString(type));
			return;
		}

		removeMeasureTimerTask();
		if (status == 0 && measuring) {
			BandRequestManager.Request start = getRequestManager().getBandRequestThread().getRequestList().getFirst();
			getRequestManager().getBandRequestThread().hold();
			mMeasureTimerTask = new BandTimerTask(new BandTimerTask.BandTimerTaskListener() {
				@Override
				public void finish() {
					listener.onResult(2, null);
				}
			});
			mTimer.schedule(mMeasureTimerTask, (long) start.timeout * start.maxCount);
		} else {
			listener.onResult(status & 0xff, status == 0 ? data : null);
		}
	}

	/**
	 * One unframed packet of a band at PWB_600 level or higher: main, sub, length, payload and a
	 * checksum. A reply carries the request's main + 1 and its sub; its payload starts at index 3,
	 * as in the framed packets, so the *_Cfm classes of the same role read it, and its first byte is
	 * the status. Two-byte values are read most significant byte first, distances in hundredths of a
	 * km and speeds in tenths of a km/h.
	 */
	private void receiveUnframedPacket(byte[] packet) {
		if (packet.length < 5 || packet.length != (packet[2] & 0xff) + 4) {
			L.e("not an unframed packet");
			return;
		}

		byte main = packet[0];
		byte sub = packet[1];
		Object data = null;

		switch ((main & 0xff) << 8 | (sub & 0xff)) {
		case 0x1122 :	// PIN code: status, the PIN the band shows
			data = Converter.byteArrayToInt(Arrays.copyOfRange(packet, 4, packet.length - 1));
			break;

		case 0x1109 :	// battery: status, level
			data = new Batt_Info_Cfm(packet).getLevel() & 0xff;
			break;

		case 0x110a :	// urban info: status, step, distance, calories, heart rate
		case 0x110b :
		{
			data = urbanInfo(new Urban_Sync_Info_Cfm(packet));
			break;
		}

		case 0x2104 :	// exercise stop: status, then step, distance, calories, speed, time, altitude
		case 0x2107 :	// exercising values: the same
		{
			Exercise_Sync_Cfm cfm = new Exercise_Sync_Cfm(packet);
			data = exerciseInfo(cfm.getStep(), cfm.getDistance(), cfm.getCalories(), cfm.getSpeed(), cfm.getTime(),
					cfm.getAltitude());
			break;
		}

		case 0x2108 :	// exercise status: status, mode, exercise status
		{
			Exercise_Status_Cfm cfm = new Exercise_Status_Cfm(packet);
			data = new int[]{cfm.getExerciseMode(), cfm.getExerciseStatus()};
			break;
		}

		case 0x3105 :	// firmware version: status, 6 version characters, binary type
			data = text(new Version_Cfm(packet).getVersion());
			break;

		case 0x3113 :	// temperature unit: status, unit, also to the temperature unit listener
			data = packet[4] & 0xff;
			if (getRequestManager().getListenerManager().getTemperatureUnitListener() != null) {
				getRequestManager().getListenerManager().getTemperatureUnitListener().onTemperatureUnit((Integer) data);
			}
			break;

		case 0x5101 :	// heart-rate measure: status, measure status, heart rate, stress
		{
			Urban_PPG_Start_Cfm cfm = new Urban_PPG_Start_Cfm(packet);
			if (answersHeadSub(sub)) {
				measure(main, cfm.getStatus(), cfm.getMeasureStatus() == MEASURING,
						getRequestManager().getListenerManager().getMeasurePPGRequestListener(),
						new int[]{cfm.getMeasureStatus() & 0xff, cfm.getHRM() & 0xff, cfm.getStress() & 0xff});
			}
			return;
		}

		default :	// a status only: connect, PIN result, settings, notifications, urban goal and time
			break;	// offset, exercise start, heart-rate measure stop
		}

		if (answersHeadSub(sub)) {
			completeRequest(main, packet[3], data);
		}
	}

	/**
	 * Step, distance (hundredths of a km), calories and heart rate.
	 */
	private static UrbanInfoItem urbanInfo(Urban_Sync_Info_Cfm cfm) {
		UrbanInfoItem item = new UrbanInfoItem(Converter.byteArrayToInt(cfm.getCalories()),
				Converter.byteArrayToInt(cfm.getDistance()) / 100f, Converter.byteArrayToInt(cfm.getStep()));
		item.setHrm(cfm.getHrm() & 0xff);
		return item;
	}

	/**
	 * Exercise totals: distance in hundredths of a km, speed in tenths of a km/h.
	 */
	private static ExerciseInfoItem exerciseInfo(byte[] step, byte[] distance, byte[] calories, byte[] speed,
			byte[] time, byte[] altitude) {
		return new ExerciseInfoItem(Converter.byteArrayToInt(step), Converter.byteArrayToInt(distance) / 100f,
				Converter.byteArrayToInt(calories), Converter.byteArrayToInt(speed) / 10f, Converter.byteArrayToInt(time),
				(short) Converter.byteArrayToInt(altitude));
	}

	/**
	 * ASCII characters, padding trimmed.
	 */
	private static String text(byte[] characters) {
		return new String(characters, StandardCharsets.US_ASCII).trim();
	}

	/**
	 * Whether an unframed reply carries the sub of the request at the head of the queue, as it must
	 * to answer it; retryCheck compares the main.
	 */
	private boolean answersHeadSub(byte sub) {
		LinkedList<BandRequestManager.Request> requestList = getRequestManager().getBandRequestThread().getRequestList();
		synchronized (requestList) {
			if (!requestList.isEmpty() && requestList.getFirst().packet[1] != sub) {
				L.d("no request for sub : " + Converter.byteToHexString(sub));
				return false;
			}
		}
		return true;
	}
}
