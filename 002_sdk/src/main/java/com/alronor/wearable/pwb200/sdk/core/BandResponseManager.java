/*
 * Parses each notification from the band and routes it. onCharacteristicChanged checks the frame
 * with Packet and switches on its message type. A reply goes to responseRequest, which checks it
 * against the queue head under the queue lock through BandRequestManager.retryCheck. A
 * band-initiated message goes to a listener taken from ListenerManager. Transfers in several steps
 * first hold the head through BandRequestThread.hold, then drive each step with writePacket, which
 * bypasses the queue; their state lives in the SyncData and OTAData objects the request manager
 * owns. The constructor registers this object as the LE manager's callback, so it must exist
 * before notifications arrive.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothGattCharacteristic;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.CharacteristicChangedCallback;
import com.alronor.wearable.pwb200.sdk.core.item.ConditionInfoItem;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseInfoItem;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.pwb200.sdk.core.item.SleepItem;
import com.alronor.wearable.pwb200.sdk.core.item.SleepSyncItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoSyncItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanPPGInfoSyncItem;
import com.alronor.wearable.pwb200.sdk.packet.Packet;
import com.alronor.wearable.pwb200.sdk.packet.message.PageInfoPacket;
import com.alronor.wearable.pwb200.sdk.packet.message.StatusReplyPacket;
import com.alronor.wearable.pwb200.sdk.packet.sleepsummary.SleepSummaryPacket;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The receive side. Each frame the band notifies on RX is checked (STX, checksum, footer) and
 * handled by the case of its message type; a reply goes to the listener of the queued request it
 * answers, and a band-initiated message to the listener registered for it. Two-byte values are
 * read most significant byte first, distances in hundredths of a km and speeds in tenths of a
 * km/h.
 *
 * A transfer in several steps holds its start request at the head of the queue: each next step is
 * written outside the queue, and the end goes to the start request's listener, which
 * setDelayRequestListener keeps in ListenerManager. Stored records come in 12-byte chunks, one per
 * send number from 1, that together hold the data length of the start reply: steps of 8 bytes
 * (time, step, distance, calories), heart rates of 4 (hour, minute, heart rate, stress), sleep of 2
 * a sleep hour (deep and light minutes) and workouts of 12 (the totals of Exercise_Info).
 */
class BandResponseManager implements CharacteristicChangedCallback {
	private PWB_200_SDKManager sdkManager;
	/**
	 * The firmware update under way, made on the OK of its start.
	 */
	private OTAManager otaManager;

	public BandResponseManager(PWB_200_SDKManager manager) {
		this.sdkManager = manager;
		// From here on, each RX notification reaches onCharacteristicChanged.
		manager.getLeManager().setCharacteristicChangedCallback(this);
	}

	/**
	 * A frame that fails a check, or is too short to read, is dropped.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
		try {
			// Replies read their fields from byte 4, after the status. Band-initiated messages and
			// transfer chunks read theirs from byte 3.
			byte[] data = characteristic.getValue();
			Packet packet = new Packet(data);
			// All three checks must pass. A frame that fails any of them reaches neither a
			// listener nor the queue, so a request waiting for it later times out.
			if (!packet.isStxValid() || !packet.isChecksumValid() || !packet.isFooterValid()) {
				L.e("invalid packet");
				return;
			}
			// Declared final so that the anonymous SleepSummaryPacket below can return it.
			final byte messageType = packet.getMessageType();
			BandRequestManager requestManager = sdkManager.getBandRequestManager();
			ListenerManager listenerManager = requestManager.getListenerManager();
			BandUrbanListener urbanListener = listenerManager.getBandUrbanListener();
			BandUrbanDBListener urbanDBListener = listenerManager.getBandUrbanDBListener();
			BandExerciseListener exerciseListener = listenerManager.getBandExerciseListener();
			// The first payload byte, the status of a reply.
			int status = new StatusReplyPacket(data).getStatus();
			switch (messageType) {
			// Replies with a status only: connect, settings, notifications, urban goal, exercise
			// start and heart rate, measure stops
			case (byte) 0x0A:
			case (byte) 0x51: case (byte) 0x53: case (byte) 0x55: case (byte) 0x57: case (byte) 0x5B:
			case (byte) 0x5D: case (byte) 0x5F: case (byte) 0x61: case (byte) 0x63: case (byte) 0x65:
			case (byte) 0x67: case (byte) 0x71: case (byte) 0x73: case (byte) 0x75: case (byte) 0x79:
			case (byte) 0x7B: case (byte) 0x17: case (byte) 0x35: case (byte) 0x47: case (byte) 0x83:
			case (byte) 0x87:
				// The data is null, so the listener sees only the status.
				responseRequest(messageType, status, null);
				break;
			// Firmware version: status, 6 version characters, binary type
			case (byte) 0x59:
				// Bytes 4 to 9 are decoded as US-ASCII, and trim removes leading and trailing
				// spaces and control bytes.
				responseRequest(messageType, status, new String(data, 4, 6, "US-ASCII").trim());
				break;
			// Battery (status, level) and sleep status (status, sleep status)
			case (byte) 0x7D:
			case (byte) 0x2E:
				// The byte is masked to 0 to 255 and boxed as an Integer.
				responseRequest(messageType, status, data[4] & 0xFF);
				break;
			// Urban info: status, step, distance, calories, heart rate
			case (byte) 0x1B: {
				UrbanInfoItem item = urbanInfo(data, 4);
				// The heart rate comes after the three 2-byte values that urbanInfo reads from
				// byte 4.
				item.setHrm(data[10] & 0xFF);
				responseRequest(messageType, status, item);
				break;
			}
			// Heart-rate measure: status, measure status, heart rate, stress
			case (byte) 0x81:
				// The measure status stays a signed byte, while heart rate and stress are masked
				// to 0 to 255.
				responseRequest(messageType, status, new int[]{data[4], data[5] & 0xFF, data[6] & 0xFF});
				break;
			// Altitude measure: status, altitude in m
			case (byte) 0x85:
				// The cast through short makes the altitude signed: bytes 0xFF 0xF6 give 65526 as
				// unsigned, which becomes -10 m.
				responseRequest(messageType, status, (int) (short) u16(data, 4));
				break;
			// Exercise stop and exercising sync: status, then the totals
			case (byte) 0x37:
			case (byte) 0x3D:
				responseRequest(messageType, status, exerciseInfo(new ExerciseInfoItem(), data, 4));
				break;
			// Exercise status: status, mode, exercise status
			case (byte) 0x3F:
				// Both values stay signed bytes, widened to int.
				responseRequest(messageType, status, new int[]{data[4], data[5]});
				break;

			// Stored steps: status, data length (2), chunk count, then 0x22/0x23 a chunk
			case (byte) 0x21:
				// The data length at bytes 4 and 5 counts record bytes, and the chunk count is at
				// byte 6. Example: length 160 in 14 chunks is read as 20 records of 8 bytes, and
				// the 8 spare bytes of the last chunk are ignored.
				if (startSync(messageType, status, u16(data, 4), data[6] & 0xFF, requestManager.getManboData())) {
					// syncIndex is the next chunk expected, so it starts at 1 before the first
					// chunk is asked for.
					requestManager.getManboData().syncIndex = 1;
					writePacket((byte) 0x22, null);
				}
				break;
			case (byte) 0x23: {
				SyncData syncData = requestManager.getManboData();
				// The chunk's own send number places it, not syncIndex, and the index then becomes
				// that number plus 1.
				syncData.syncIndex = addChunk(data, syncData);
				// While chunks remain, the next one is asked for. The listener is called only
				// after chunk syncCount has arrived.
				if (syncData.syncIndex <= syncData.syncCount) {
					writePacket((byte) 0x22, null);
					break;
				}
				ArrayList<UrbanInfoSyncItem> items = new ArrayList<UrbanInfoSyncItem>();
				// Only whole 8-byte records inside recordLength are read, so a recordLength of 0
				// gives an empty list.
				for (int i = 0; i + 8 <= syncData.recordLength; i += 8) {
					byte[] b = syncData.syncPayload;
					// The distance is divided by 100, so 150 becomes 1.5.
					items.add(new UrbanInfoSyncItem(u16(b, i), u16(b, i + 2), u16(b, i + 4) / 100f, u16(b, i + 6)));
				}
				// The listener kept for the held start request gets status 0, and only its
				// checkRetry releases the held head.
				listenerManager.mUrbanSyncRequestListener.onResult(0, items);
				break;
			}
			// Stored heart rate: the same steps with 0x26/0x27
			case (byte) 0x25:
				if (startSync(messageType, status, u16(data, 4), data[6] & 0xFF, requestManager.getPPGData())) {
					// ppgSendCnt plays the part that syncIndex plays for steps.
					requestManager.getPPGData().ppgSendCnt = 1;
					writePacket((byte) 0x26, null);
				}
				break;
			case (byte) 0x27: {
				SyncData syncData = requestManager.getPPGData();
				syncData.ppgSendCnt = addChunk(data, syncData);
				if (syncData.ppgSendCnt <= syncData.syncCount) {
					writePacket((byte) 0x26, null);
					break;
				}
				ArrayList<UrbanPPGInfoSyncItem> items = new ArrayList<UrbanPPGInfoSyncItem>();
				for (int i = 0; i + 4 <= syncData.recordLength; i += 4) {
					byte[] b = syncData.syncPayload;
					// Hour and minute stay signed, while heart rate and stress are masked.
					items.add(new UrbanPPGInfoSyncItem(b[i], b[i + 1], b[i + 2] & 0xFF, b[i + 3] & 0xFF));
				}
				listenerManager.mUrbanPPGSyncRequestListener.onResult(0, items);
				break;
			}
			// Stored sleep: data length, chunk count, start (year, month, day, hour, minute), total,
			// deep and light minutes (2 each), then 0x2A/0x2B a chunk
			case (byte) 0x29:
				// This start reply has no status byte, so 0 is passed as the status. The length is
				// one byte at 3 and the chunk count is at 4, so only a chunk count of 0 gives an
				// empty list.
				if (startSync(messageType, 0, data[3] & 0xFF, data[4] & 0xFF, requestManager.getSleepData())) {
					// The whole start frame is kept, because its start time and totals are read
					// when the last chunk arrives.
					requestManager.getSleepData().extraPayload = data;
					requestManager.getSleepData().sleepSendCnt = 1;
					writePacket((byte) 0x2A, null);
				}
				break;
			case (byte) 0x2B: {
				SyncData syncData = requestManager.getSleepData();
				syncData.sleepSendCnt = addChunk(data, syncData);
				if (syncData.sleepSendCnt <= syncData.syncCount) {
					writePacket((byte) 0x2A, null);
					break;
				}
				byte[] start = syncData.extraPayload;
				Calendar calendar = Calendar.getInstance();
				// clear zeroes seconds and milliseconds, so the start time is exact to the minute.
				calendar.clear();
				// The year is an offset from 2000, and the month is made 0-based for Calendar.
				calendar.set(2000 + start[5], start[6] - 1, start[7], start[8], start[9]);
				ArrayList<SleepSyncItem> items = new ArrayList<SleepSyncItem>();
				for (int i = 0; i + 2 <= syncData.recordLength; i += 2) {
					SleepSyncItem item = new SleepSyncItem();
					item.setStartSleepTime(calendar.getTimeInMillis());
					// Pair i/2 is that many hours after the start. Example: i = 6 gives the start
					// plus 3 h, and a sleep hour of (start hour + 3) % 24.
					item.setSleepTime(calendar.getTimeInMillis() + i / 2 * 3600000L);
					item.setSleepHour((start[8] + i / 2) % 24);
					// The night's totals are repeated in every item.
					item.setTotalTime(u16(start, 10));
					item.setTotalDeep(u16(start, 12));
					item.setTotalLight(u16(start, 14));
					item.setHourDeep(syncData.syncPayload[i] & 0xFF);
					item.setHourLight(syncData.syncPayload[i + 1] & 0xFF);
					items.add(item);
				}
				listenerManager.mUrbanSleepSyncRequestListener.onResult(0, items);
				break;
			}
			// Stored workouts: status, data length (2), chunk count, rest time (2), then 0x42/0x43 a
			// chunk
			case (byte) 0x41:
				// The rest time at bytes 7 and 8 is not read.
				if (startSync(messageType, status, u16(data, 4), data[6] & 0xFF, requestManager.getExerciseData())) {
					requestManager.getExerciseData().exerciseSendCnt = 1;
					writePacket((byte) 0x42, null);
				}
				break;
			case (byte) 0x43: {
				SyncData syncData = requestManager.getExerciseData();
				syncData.exerciseSendCnt = addChunk(data, syncData);
				if (syncData.exerciseSendCnt <= syncData.syncCount) {
					writePacket((byte) 0x42, null);
					break;
				}
				ArrayList<ExerciseSyncItem> items = new ArrayList<ExerciseSyncItem>();
				for (int i = 0; i + 12 <= syncData.recordLength; i += 12) {
					// Each 12-byte record is read like the live totals: unsigned 2-byte fields
					// with a signed altitude.
					items.add(exerciseInfo(new ExerciseSyncItem(), syncData.syncPayload, i));
				}
				listenerManager.mExerciseSyncRequestListener.onResult(0, items);
				break;
			}
			// Custom content: the start's status, then 0x92/0x93 a 12-byte page until all is sent
			case (byte) 0x91:
				// A failed start, or a reply with no matching head, goes to responseRequest; in
				// the second case responseRequest drops it as well.
				if (status != 0 || !holdHead(messageType)) {
					responseRequest(messageType, status, null);
					break;
				}
				// Each page packet gets the whole content. contentSendCnt, which this class never
				// changes, decides below when the last page is done.
				writePacket((byte) 0x92, new Object[]{requestManager.getCustomContentsData().contentData});
				break;
			case (byte) 0x93: {
				SyncData contentsData = requestManager.getCustomContentsData();
				// Example: 30 bytes need 3 pages. At contentSendCnt 2, 24 < 30 sends another page;
				// at 3, 36 is not below 30, so the transfer ends.
				if (contentsData.contentSendCnt * 12 < contentsData.contentData.length) {
					writePacket((byte) 0x92, new Object[]{contentsData.contentData});
					break;
				}
				// Reset before the listener runs, so a new content request starts from fresh
				// state.
				requestManager.initCustomContentsData();
				listenerManager.getContentRequestListener().onResult(0, null);
				break;
			}
			// Firmware update: on the start's OK, OTAManager sends the pages; each page reply
			// (status, pages received) starts the next, or ends the update
			case (byte) 0x95:
				if (status != 0 || !holdHead(messageType)) {
					responseRequest(messageType, status, null);
					break;
				}
				// A new OTAManager is made for each update and kept in the field for the page
				// replies.
				otaManager = new OTAManager(sdkManager.getContext(), sdkManager);
				otaManager.setOTAData(requestManager.getOTAData());
				otaManager.setOTASdkRequestListener(listenerManager.getBandFirmwareUpdateListener());
				otaManager.setOTAOnCompleteListener(listenerManager.getBandFirmwareOnCompleteListener());
				otaManager.onOTAStart();
				break;
			case (byte) 0x97: {
				PageInfoPacket pageInfoPacket = new PageInfoPacket(data);
				OTAData otaData = requestManager.getOTAData();
				// The pages received are read as 2 bytes from the start of getPageNum.
				otaData.pageNum = u16(pageInfoPacket.getPageNum(), 0);
				// Example: with totalPageNum 50, pageNum 49 sends the next page and pageNum 50
				// completes the update.
				if (pageInfoPacket.getStatus() != 0) {
					otaManager.onOTAFail();
				} else if (otaData.pageNum < otaData.totalPageNum) {
					otaManager.onOTAStart();
				} else {
					otaManager.onOTAComplete();
				}
				break;
			}

			// Band-initiated messages
			// Live pedometer: step, distance, calories
			case (byte) 0x10:
				if (urbanListener != null) urbanListener.urbanPedoInfo(urbanInfo(data, 3));
				break;
			// Pedometer for the DB, the same layout: a step count with its top bit set is pedometer
			// data
			case (byte) 0x11: {
				UrbanInfoItem item = urbanInfo(data, 3);
				if (urbanDBListener == null) break;
				// Example: 0x8064 has its top bit set, so 100 steps go to urbanInfoPedoDB, while
				// 0x0064 goes to urbanInfoDB unchanged.
				if ((item.getStep() & 0x8000) != 0) {
					item.setStep(item.getStep() & 0x7FFF);
					urbanDBListener.urbanInfoPedoDB(item);
				} else {
					urbanDBListener.urbanInfoDB(item);
				}
				break;
			}
			// Live urban info: step, distance, calories, heart rate, stress
			case (byte) 0x12: {
				UrbanInfoItem item = urbanInfo(data, 3);
				item.setHrm(data[9] & 0xFF);
				item.setStress(data[10] & 0xFF);
				if (urbanListener != null) urbanListener.urbanInfo(item);
				break;
			}
			// Heart rate and stress for the DB
			case (byte) 0x14:
				if (urbanDBListener != null) urbanDBListener.urbanPPGInfoDB(data[3] & 0xFF, data[4] & 0xFF);
				break;
			// Condition: condition, sleep, total, deep and light sleep (2 each), recover, stress
			case (byte) 0x15:
				// The single bytes at 3, 4, 11 and 12 stay signed, and the 2-byte fields are
				// unsigned.
				if (urbanListener != null) urbanListener.urbanConditionInfo(new ConditionInfoItem(data[3], u16(data, 7),
						u16(data, 9), data[11], data[4], data[12], u16(data, 5)));
				break;
			// Sleep summary and wake-up: start (year, month, day, hour, minute), total, deep and
			// light (2 each), this hour's deep and light
			case (byte) 0x18:
			case (byte) 0x19: {
				// The subclass only reports this frame's own type from getPacketType, so one
				// parser serves both messages.
				SleepSummaryPacket sleepPacket = new SleepSummaryPacket(data) {
					@Override
					public byte getPacketType() {
						return messageType;
					}
				};
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.set(2000 + sleepPacket.getStartSleepYear(), sleepPacket.getStartSleepMonth() - 1,
						sleepPacket.getStartSleepDay(), sleepPacket.getStartSleepHour(), sleepPacket.getStartSleepMinute());
				SleepItem item = new SleepItem(calendar.getTimeInMillis(), sleepPacket.getStartSleepHour(),
						u16(sleepPacket.getTotalTime(), 0), u16(sleepPacket.getTotalDeep(), 0), u16(sleepPacket.getTotalLight(), 0),
						sleepPacket.getHourDeep(), sleepPacket.getHourLight());
				if (urbanDBListener == null) break;
				if (messageType == (byte) 0x18) {
					urbanDBListener.urbanSleepDB(item);
				} else {
					urbanDBListener.urbanSleepWakeUp(item);
				}
				break;
			}
			// Live heart rate and stress, also to the real-time PPG listener as {hrm, stress}
			case (byte) 0x1C:
				if (urbanListener != null) urbanListener.urbanPPGInfo(data[3] & 0xFF, data[4] & 0xFF);
				if (listenerManager.getBandRealTimeListener() != null) {
					// The array holds boxed Integers, heart rate first.
					listenerManager.getBandRealTimeListener().onEvent(new Object[]{data[3] & 0xFF, data[4] & 0xFF});
				}
				break;
			// Battery level
			case (byte) 0x2C:
				if (urbanListener != null) urbanListener.urbanBatteryInfo(data[3] & 0xFF);
				break;
			// Exercise started on the band (mode): confirmed with 0x31 and the goal the listener
			// returns, {ExerciseGoalItem, Float pressure}
			case (byte) 0x30:
				// The listener's return value becomes the arguments of 0x31. With no exercise
				// listener the band gets no confirmation.
				if (exerciseListener != null) writePacket((byte) 0x31, exerciseListener.startExerciseFromBand());
				break;
			// Exercise stopped on the band: its totals, confirmed with 0x33
			case (byte) 0x32:
				if (exerciseListener != null) exerciseListener.stopExerciseFromBand(exerciseInfo(new ExerciseInfoItem(), data, 3));
				// Confirmed even when no listener is set.
				writePacket((byte) 0x33, null);
				break;
			// Exercise totals
			case (byte) 0x38:
				if (exerciseListener != null) exerciseListener.exerciseInfo(exerciseInfo(new ExerciseInfoItem(), data, 3));
				break;
			// Exercise time (2), heart rate, altitude (2)
			case (byte) 0x39:
				// Heart rate is at byte 5, and the altitude at 6 and 7 is cast to short to keep
				// its sign.
				if (exerciseListener != null) exerciseListener.exerciseDBInfo(u16(data, 3), data[5] & 0xFF, (short) u16(data, 6));
				break;
			// Exercise heart rate
			case (byte) 0x3A:
				if (exerciseListener != null) exerciseListener.exercisePPGInfo(data[3] & 0xFF);
				break;
			// Exercise altitude, one signed byte
			case (byte) 0x3B:
				// A signed byte, so the range is -128 to 127.
				if (exerciseListener != null) exerciseListener.exerciseBaroInfo(data[3]);
				break;
			// Exercise live step (2), heart rate, altitude (2): this frame carries no calories or time
			case (byte) 0x44:
				if (exerciseListener != null) exerciseListener.exerciseRealTimeInfo(u16(data, 3), 0, 0);
				break;
			// Goal reached (goal type): confirmed with 0x77
			case (byte) 0x76:
				if (listenerManager.getBandNotificationListener() != null) {
					listenerManager.getBandNotificationListener().onBandGoalNotification(data[3] & 0xFF);
				}
				// Confirmed whether or not a listener is set.
				writePacket((byte) 0x77, null);
				break;
			default:
				L.d("not handled : " + messageType);
				break;
			}
		} catch (Exception e) {
			// Any parse error ends here, such as a frame too short for an index.
			e.printStackTrace();
		}
	}

	/**
	 * Passes status and data to the listener of the request at the head of the queue when the
	 * reply answers it (reply id = request id + 1). Any other reply is dropped.
	 */
	private void responseRequest(byte messageType, int status, Object data) {
		BandRequestManager requestManager = sdkManager.getBandRequestManager();
		ArrayList<BandRequestManager.Request> requestList = requestManager.getBandRequestThread().getRequestList();
		BandRequestManager.Request request;
		synchronized (requestList) {
			// retryCheck runs under the queue lock, so the head cannot be removed between the
			// match and get(0).
			if (!requestManager.retryCheck(messageType)) {
				L.d("no request for : " + messageType);
				return;
			}
			request = requestList.get(0);
		}
		// Called outside the lock, so the worker is not blocked while the listener runs.
		request.listener.onResult(status, data);
	}

	/**
	 * Holds the head of the queue for the transfer it starts, when this reply answers it.
	 */
	private boolean holdHead(byte messageType) {
		BandRequestManager requestManager = sdkManager.getBandRequestManager();
		synchronized (requestManager.getBandRequestThread().getRequestList()) {
			if (!requestManager.retryCheck(messageType)) {
				L.d("no request for : " + messageType);
				return false;
			}
			// This runs under the same lock as retryCheck, so the head held is the one just
			// matched.
			requestManager.getBandRequestThread().hold();
			return true;
		}
	}

	/**
	 * A stored-record start reply: with records, its request is held and the chunk buffer made
	 * (true). With none, or a bad status, the request gets the status and an empty list, or null.
	 */
	private boolean startSync(byte messageType, int status, int dataLength, int packetCount, SyncData syncData) {
		// Example: status 0 with chunk count 0 gives the listener 0 and an empty list, while a
		// nonzero status gives that status and null.
		if (status != 0 || packetCount == 0 || !holdHead(messageType)) {
			responseRequest(messageType, status, status == 0 ? new ArrayList<Object>() : null);
			return false;
		}
		syncData.recordLength = dataLength;
		syncData.syncCount = packetCount;
		// Sized in whole chunks, so a partial last chunk still fits: 3 chunks give 36 bytes.
		syncData.syncPayload = new byte[packetCount * 12];
		return true;
	}

	/**
	 * Stores a chunk (send number, 12 bytes) in its place and returns the next send number.
	 */
	private static int addChunk(byte[] data, SyncData syncData) {
		int sendNum = data[3] & 0xFF;
		// Send number n lands at (n - 1) * 12, so chunk 2 fills bytes 12 to 23.
		System.arraycopy(data, 4, syncData.syncPayload, (sendNum - 1) * 12, 12);
		return sendNum + 1;
	}

	/**
	 * Writes a transfer step or a confirmation outside the queue.
	 */
	private void writePacket(byte commandId, Object[] arg) {
		BandRequestManager requestManager = sdkManager.getBandRequestManager();
		// Built by the request manager and written at once, ahead of anything queued.
		requestManager.getBandRequestThread().response(requestManager.getSendPacket(commandId, arg));
	}

	/**
	 * Step, distance and calories, 2 bytes each from pos.
	 */
	private static UrbanInfoItem urbanInfo(byte[] data, int pos) {
		return new UrbanInfoItem(u16(data, pos + 4), u16(data, pos + 2) / 100f, u16(data, pos));
	}

	/**
	 * Step, distance, calories, speed, time and altitude, 2 bytes each from pos.
	 */
	private static <T extends ExerciseInfoItem> T exerciseInfo(T item, byte[] data, int pos) {
		item.setStep(u16(data, pos));
		item.setDistance(u16(data, pos + 2) / 100f);
		item.setCalorie(u16(data, pos + 4));
		// Speed is in tenths, so 125 gives 12.5.
		item.setSpeed(u16(data, pos + 6) / 10f);
		item.setTime(u16(data, pos + 8));
		// The cast through short makes the altitude signed.
		item.setAlitude((short) u16(data, pos + 10));
		return item;
	}

	private static int u16(byte[] data, int pos) {
		// Big-endian and unsigned, 0 to 65535: bytes 0x01, 0x2C give 300.
		return (data[pos] & 0xFF) << 8 | (data[pos + 1] & 0xFF);
	}

	/**
	 * No measure timer runs on this side, so a measure stop has nothing to cancel.
	 */
	public void removeMeasureTimerTask() {
	}
}
