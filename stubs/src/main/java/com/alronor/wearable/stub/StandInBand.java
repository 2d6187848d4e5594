/*
 * Plays a band on Robolectric's Bluetooth shadows. install hooks accept as the device's GATT
 * connection interceptor and starts the self-reposting advertise runnable; accept offers the
 * model's service and places a Link between the shadow and the SDK's callback. The Link copies
 * each successful TX write into received and posts answer, which drops malformed frames and
 * dispatches by model to answerFramed or answerUnframed. Those update the public state and reply
 * through notifyFramed or notifyUnframed, which reach only links whose RX descriptor enables
 * notifications or indications. Record syncs keep each stream in streams under the id of its chunk
 * request, so a start must come before its chunks are asked for. A measurement's delayed result is
 * held in measurement so that a stop can cancel it.
 */
package com.alronor.wearable.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A stand-in for the band, a device: it plays one wrist band of a chosen model behind
 * Robolectric's Bluetooth shadows, for the tests and the example. It is no part of either SDK.
 *
 * Once installed it advertises on the default adapter (each active LE scan gets one result every
 * ADVERTISING_INTERVAL_MS, through the main looper), accepts GATT connections with the model's
 * service (TX written by the phone, RX notifying, with its 0x2902 descriptor), reads every frame
 * written to TX and answers it from its own state. Robolectric calls the GATT callbacks inside the
 * call, so connection, answers and band-initiated messages are all posted to the main looper: a
 * test must idle it (shadowOf(getMainLooper()).idle() / idleFor(...)) to see them.
 *
 * Bands below PWB_600 speak the framed protocol (AA MT DL payload CS A5 5A 7E, CS the low 8 bits
 * of MT + DL + payload; the reply has MT + 1); PWB_600 and up the unframed one (main sub len
 * payload cs, cs the low 8 bits of every byte before it; the reply has main + 1 and the same sub).
 */
public class StandInBand {

	public enum Model { PWB_100, PWB_200, PWB_250, PWB_400, PWB_500, PWB_600, PWB_600T }

	/** Each active LE scan gets one result per interval (main looper time). */
	private static final long ADVERTISING_INTERVAL_MS = 100;

	/** The status byte of a request the band accepted. */
	private static final byte OK = 0x00;

	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final Model model;
	private final String address;
	private final String name;
	private final int rssi;
	private final UUID serviceUuid, txUuid, rxUuid, flowCtrlUuid;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final BluetoothDevice device;
	private final ScanRecord scanRecord;
	private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
	private final List<Link> links = new CopyOnWriteArrayList<Link>();
	private boolean advertising;

	// The band's own state: what the phone gave it. Tests may read and set all public state.
	/** The band's clock as last set. */
	public Calendar clock;
	public int age, gender, height, weight;
	/** The payload of the last request of each MT that only sets or shows something, by MT (main << 8 | sub from PWB_600 on). */
	public final Map<Integer, byte[]> settings = new ConcurrentHashMap<Integer, byte[]>();
	public int goalStep;
	/** The custom content as received, and the firmware once all its pages are in, or a file update's end matched (else null). */
	public final ByteArrayOutputStream content = new ByteArrayOutputStream();
	public byte[] firmware;

	// The band's own data: what it measures and keeps. Two-byte values go most significant byte
	// first; distances are in hundredths of a km, speeds in tenths of a km/h.
	public String firmwareVersion = "V1.0.0";
	public int binaryType, battery = 100, sleepStatus;
	/** Today's pedometer totals, the heart rate and stress now, and the air pressure in hPa. */
	public int step, distance, calories, heartRate, stress;
	public float pressure = 1013.25f;
	/** The exercise under way, by mode (0-3; -1: none), and its step, distance, calories, speed, time, altitude. */
	public int exerciseMode = -1;
	/** Body temperature in 0.1 degrees, the last swing's speed and head speed in 0.1 m/s, blood pressure. */
	public int temperature = 365, swingSpeed, swingHeadSpeed, systolic, diastolic;
	/** The water lock display setting (0 or 1). */
	public int waterLock;
	/** A heart-rate or temperature measurement takes this long (main looper time) from PWB_250 on. */
	private static final long MEASURE_MS = 2000;
	/** Measuring blood pressure sends this many frames, each acknowledged, before the result. */
	private static final int BP_FRAMES = 3;
	/** The result of the measurement under way; the blood-pressure frame last sent (0: none runs). */
	private Runnable measurement = () -> { };
	private int bpFrame;
	public int[] exercise = new int[6];
	/**
	 * Stored records, sent in 12-byte chunks: steps {time, step, distance, calories} (2 bytes each,
	 * time in minutes of the day), heart rates {hour, minute, heart rate, stress} (1 each), sleep
	 * hours {deep, light} in minutes (1 each) of the sleep begun at sleepStart {year % 100, month,
	 * day, hour, minute}, workouts {mode, then the six exercise totals} (2 each, the mode left out)
	 * and, from PWB_250 on, its samples {heart rate, altitude} (1 and 2 bytes), one a sampleInterval; from
	 * PWB_600 on temperatures {temperature in 0.1 degrees} (2 bytes).
	 */
	public final List<int[]> stepRecords = new CopyOnWriteArrayList<int[]>(), heartRateRecords = new CopyOnWriteArrayList<int[]>(),
			sleepHours = new CopyOnWriteArrayList<int[]>(), workouts = new CopyOnWriteArrayList<int[]>(),
			temperatureRecords = new CopyOnWriteArrayList<int[]>();
	public int[] sleepStart = new int[5];
	public int sampleInterval = 10;
	/** The texts (SMS, schedule; from PWB_600 on SNS too) received, each once all its chunks are in. */
	public final List<byte[]> texts = new CopyOnWriteArrayList<byte[]>();
	private final ByteArrayOutputStream text = new ByteArrayOutputStream();
	private int textLength;
	/** The record stream being sent, by the MT (main << 8 | sub from PWB_600 on) that asks for its chunks; the firmware received so far. */
	private final Map<Integer, byte[]> streams = new ConcurrentHashMap<Integer, byte[]>();
	private int firmwareLength;
	private final ByteArrayOutputStream firmwarePages = new ByteArrayOutputStream(), firmwarePage = new ByteArrayOutputStream();

	private StandInBand(Model model, String address, String name, int rssi) {
		this.model = model;
		this.address = address;
		this.name = name;
		this.rssi = rssi;
		switch (model) {
		case PWB_100:
			serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
			txUuid = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
			rxUuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
			flowCtrlUuid = null;
			break;
		case PWB_600:
		case PWB_600T:
			serviceUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
			txUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
			rxUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
			flowCtrlUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb9");
			break;
		default:
			serviceUuid = UUID.fromString("D973F2E0-B19E-11E2-9E96-0800200C9A66");
			txUuid = UUID.fromString("D973F2E2-B19E-11E2-9E96-0800200C9A66");
			rxUuid = UUID.fromString("D973F2E1-B19E-11E2-9E96-0800200C9A66");
			flowCtrlUuid = null;
			break;
		}
		device = adapter.getRemoteDevice(address);
		scanRecord = ScanRecord.parseFromBytes(advertisingData());
	}

	/**
	 * Puts the band on the default adapter: it advertises with this name and RSSI, and accepts
	 * GATT connections with the model's service.
	 */
	public static StandInBand install(Model model, String address, String name, int rssi) {
		StandInBand band = new StandInBand(model, address, name, rssi);
		ShadowBluetoothDevice shadowDevice = Shadow.extract(band.device);
		shadowDevice.setName(name);
		shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
		shadowDevice.setGattConnectionInterceptor(band::accept);
		band.advertising = true;
		band.mainHandler.post(band.advertise);
		return band;
	}

	/** Stops advertising, refuses new connections and drops the open ones. */
	public void remove() {
		advertising = false;
		mainHandler.removeCallbacks(advertise);
		ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
		shadowDevice.setGattConnectionInterceptor(null);
		mainHandler.post(() -> {
			for (Link link : links) {
				if (link.shadow.isConnected()) link.shadow.notifyDisconnection(address);
			}
			links.clear();
		});
	}

	public Model model() {
		return model;
	}

	/** Every frame the SDK wrote to TX, in order (copies). */
	public List<byte[]> received() {
		synchronized (received) {
			return new ArrayList<byte[]>(received);
		}
	}

	/** A band-initiated framed message (AA MT DL payload CS A5 5A 7E), posted to the main looper. */
	public void sendFramed(int mt, byte... payload) {
		byte[] p = payload.clone();
		mainHandler.post(() -> notifyFramed(mt, p));
	}

	/**
	 * The wearer starts an exercise of this mode on the band: 0x30 mode, which the phone confirms with 0x31 (from
	 * PWB_600 on 0x20/0x01 mode, confirmed with 0x21/0x01).
	 */
	public void startExerciseOnBand(int mode) {
		mainHandler.post(() -> {
			exerciseMode = mode;
			exercise = new int[6];
			if (model.compareTo(Model.PWB_600) >= 0) notifyUnframed(0x20, 0x01, (byte) mode);
			else notifyFramed(0x30, (byte) mode);
		});
	}

	/**
	 * The wearer stops the exercise on the band: 0x32 its six totals, which the phone confirms with 0x33 (from PWB_600
	 * on 0x20/0x02, confirmed with 0x21/0x02).
	 */
	public void stopExerciseOnBand() {
		mainHandler.post(() -> {
			byte[] totals = Arrays.copyOfRange(stopExercise(), 1, 13);
			if (model.compareTo(Model.PWB_600) >= 0) notifyUnframed(0x20, 0x02, totals);
			else notifyFramed(0x32, totals);
		});
	}

	/** A band-initiated unframed message (main sub len payload cs), posted to the main looper. */
	public void sendUnframed(int main, int sub, byte... payload) {
		byte[] p = payload.clone();
		mainHandler.post(() -> notifyUnframed(main, sub, p));
	}

	// Answering

	/** Checks a frame written to TX and hands it to the answer of its protocol; a bad frame gets no answer. */
	private void answer(byte[] f) {
		if (model.compareTo(Model.PWB_600) >= 0) {
			int len = f.length >= 4 ? f[2] & 0xFF : -1;
			if (len < 0 || f.length != len + 4 || (byte) sum(f, 0, len + 3) != f[len + 3]) return;
			answerUnframed(f[0] & 0xFF, f[1] & 0xFF, Arrays.copyOfRange(f, 3, 3 + len));
		} else {
			int dl = f.length >= 7 ? f[2] & 0xFF : -1;
			if (dl < 0 || f.length != dl + 7 || f[0] != (byte) 0xAA || (byte) sum(f, 1, dl + 2) != f[dl + 3]
					|| f[dl + 4] != (byte) 0xA5 || f[dl + 5] != (byte) 0x5A || f[dl + 6] != (byte) 0x7E) return;
			answerFramed(f[1] & 0xFF, Arrays.copyOfRange(f, 3, 3 + dl));
		}
	}

	/** Framed requests (bands below PWB_600), by MT. An id the band does not play gets no answer. */
	private void answerFramed(int mt, byte[] p) {
		switch (mt) {
		case 0x09: // connection: RTC 8, profile 4 (and a model byte from PWB_250 on) -> 0x0A status
			if (p.length < 12) return;
			takeClockAndProfile(p);
			notifyFramed(0x0A, OK);
			break;
		case 0x50: // clock 8 -> 0x51 status
			if (p.length < 8) return;
			takeClock(p);
			notifyFramed(0x51, OK);
			break;
		case 0x52: // profile: age, gender, height, weight -> 0x53 status
			if (p.length < 4) return;
			takeProfile(p, 0);
			notifyFramed(0x53, OK);
			break;
		case 0x54: case 0x56: case 0x5A: case 0x5C: case 0x5E: case 0x60: case 0x62: case 0x64: case 0x66: // settings
		case 0x68: case 0x6A: case 0x6C: case 0x1D: // display orientation, sleep alarm, time format, time offset
		case 0x70: case 0x72: case 0x74: case 0x78: case 0x7A: // a call, its end, a text, a goal, an app notice
			settings.put(mt, p);
			notifyFramed(mt + 1, OK);
			break;
		case 0x13: // real-time pedometer on (1) or off (0): no answer
			settings.put(mt, p);
			break;
		case 0x58: // firmware version -> 0x59 status, 6 version characters, binary type
			notifyFramed(0x59, version());
			break;
		case 0x7C: // battery -> 0x7D status, level
			notifyFramed(0x7D, OK, (byte) battery);
			break;
		case 0x2D: // sleep status -> 0x2E status, sleep status
			notifyFramed(0x2E, OK, (byte) sleepStatus);
			break;
		case 0x16: // urban goal step (2) -> 0x17 status
			goalStep = u16(p, 0);
			notifyFramed(0x17, OK);
			break;
		case 0x1A: // urban info -> 0x1B status, step, distance, calories (2 each), heart rate
			notifyFramed(0x1B, urbanInfo());
			break;
		case 0x80: // heart-rate measure -> 0x81 status, measure status (0: normal), heart rate, stress
			if (model.compareTo(Model.PWB_250) >= 0) { // first 0x81 with measure status 1 (measuring), the result MEASURE_MS later
				measure(a -> notifyFramed(0x81, a), () -> bytes(OK, 0, heartRate, stress));
				break;
			}
			notifyFramed(0x81, bytes(OK, 0, heartRate, stress));
			break;
		case 0x88: // temperature measure -> 0x89 as 0x81 from PWB_250 on, with the temperature (2) in 0.1 degrees
			measure(a -> notifyFramed(0x89, a), () -> bytes(OK, 0, temperature >> 8, temperature));
			break;
		case 0x8C: // swing -> 0x8D status, speed, head speed (2 each, 0.1 m/s) of the last swing
			notifyFramed(0x8D, bytes(OK, swingSpeed >> 8, swingSpeed, swingHeadSpeed >> 8, swingHeadSpeed));
			break;
		case 0xE4: // blood pressure: 0x10 starts -> 0xE5 frames {status, index, 1 (measuring), 0, 0} until
			// BP_FRAMES are acknowledged, then {status, index, 0, systolic, diastolic}; 0x12 stops -> 0xE5 status
			if (p.length < 1) return;
			if (p[0] == 0x12) {
				bpFrame = 0;
				notifyFramed(0xE5, OK);
				break;
			}
			bpFrame = 1;
			notifyFramed(0xE5, bytes(OK, bpFrame, 1, 0, 0));
			break;
		case 0xE5: // the acknowledgement of a blood-pressure frame: its index -> the next frame
			if (p.length < 1 || bpFrame == 0 || p[0] != bpFrame) return;
			bpFrame++;
			notifyFramed(0xE5, bpFrame > BP_FRAMES ? bytes(OK, bpFrame, 0, systolic, diastolic) : bytes(OK, bpFrame, 1, 0, 0));
			if (bpFrame > BP_FRAMES) bpFrame = 0;
			break;
		case 0x6E: // water lock display: 32 and the value sets it, 33 asks -> 0x6F status, the sub-message, the value
			if (p.length < 1) return;
			if (p[0] == 32 && p.length > 1) waterLock = p[1] & 0xFF;
			notifyFramed(0x6F, bytes(OK, p[0], waterLock));
			break;
		case 0xC8: { // band name -> 0xC9 status, the advertised name (8 characters)
			byte[] a = new byte[9];
			byte[] n = name.getBytes(StandardCharsets.US_ASCII);
			System.arraycopy(n, 0, a, 1, Math.min(n.length, 8));
			notifyFramed(0xC9, a);
			break;
		}
		case 0x84: { // altitude measure: sea-level pressure in 0.1 hPa (2) -> 0x85 status, altitude in m (2)
			int altitude = (int) Math.round(44330 * (1 - Math.pow(pressure * 10 / u16(p, 0), 1 / 5.255)));
			notifyFramed(0x85, bytes(OK, altitude >> 8, altitude));
			break;
		}
		case 0x82: case 0x86: case 0x8A: case 0x8E: // heart-rate, altitude and temperature measure and swing stops -> MT + 1 status
			mainHandler.removeCallbacks(measurement);
			notifyFramed(mt + 1, OK);
			break;
		case 0x34: // exercise start: mode, goal step, distance, time, altitude, base pressure -> 0x35 status (1: one runs)
			settings.put(mt, p);
			notifyFramed(0x35, startExercise(p[0]));
			break;
		case 0x36: // exercise stop -> 0x37 status (1: none runs), the totals
			notifyFramed(0x37, stopExercise());
			break;
		case 0x3C: // exercising sync: mode -> 0x3D status (1: that mode does not run), the totals
			notifyFramed(0x3D, totals(exerciseMode == p[0] ? OK : 1));
			break;
		case 0x3E: // exercise status -> 0x3F status, mode, running (1) or not (0)
			notifyFramed(0x3F, bytes(OK, Math.max(exerciseMode, 0), exerciseMode < 0 ? 0 : 1));
			break;
		case 0x46: // exercise heart rate -> 0x47 status (1: no exercise runs)
			notifyFramed(0x47, (byte) (exerciseMode < 0 ? 1 : OK));
			break;
		case 0x20: // stored steps -> 0x21 status, data length (2), chunk count (from PWB_250 on the last record's time); chunks by 0x22
			notifyFramed(0x21, stepSync(0x22));
			break;
		case 0x24: // stored heart rates -> 0x25 as 0x21; chunks by 0x26
			notifyFramed(0x25, heartRateSync(0x26));
			break;
		case 0x40: { // stored workouts of a mode -> 0x41 as 0x21, then rest time (2); chunks by 0x42. From PWB_250 on the
			// last workout of the mode -> 0x41 status, sampleInterval, the data length (2) and chunk count of its totals
			// (chunks by 0x48), heart rates (0x4A) and altitudes (0x4C), rest time (2)
			if (model.compareTo(Model.PWB_250) < 0) {
				notifyFramed(0x41, startSync(0x42, records(workouts, p[0], 0, 2, 2, 2, 2, 2, 2), (byte) 0, (byte) 0));
				break;
			}
			notifyFramed(0x41, workoutStart(p[0], 0x48, 0x4A, 0x4C));
			break;
		}
		case 0x28: { // stored sleep -> 0x29 data length, chunk count, sleepStart, total, deep, light minutes (2 each); chunks by 0x2A
			byte[] a = sleepSync(0x2A);
			if (model.compareTo(Model.PWB_250) >= 0) { // from PWB_250 on: data length (2), chunk count, total, deep, light
				notifyFramed(0x29, a);
				break;
			}
			notifyFramed(0x29, bytes(a[1], a[2], sleepStart[0], sleepStart[1], sleepStart[2], sleepStart[3], sleepStart[4], a[3], a[4],
					a[5], a[6], a[7], a[8]));
			break;
		}
		case 0x22: case 0x26: case 0x2A: case 0x42: case 0x48: case 0x4A: case 0x4C: { // a chunk: send number from 1 -> MT + 1 send number, 12 bytes
			byte[] chunk = chunk(mt, p);
			if (chunk == null) return;
			notifyFramed(mt + 1, chunk);
			break;
		}
		case 0x98: case 0x9C: // a text start (an SMS, a schedule): length, chunk count -> MT + 1 status
			if (p.length < 1) return;
			textLength = p[0] & 0xFF;
			text.reset();
			notifyFramed(mt + 1, OK);
			break;
		case 0x9A: case 0x9E: // a text chunk: send number, 12 bytes -> MT + 1 status, send number
			takeTextChunk(p);
			notifyFramed(mt + 1, OK, p[0]);
			break;
		case 0x90: // custom content start: display time, vibrate, storage -> 0x91 status
			settings.put(mt, p);
			content.reset();
			notifyFramed(0x91, OK);
			break;
		case 0x92: // a custom content page: send number, 12 bytes -> 0x93 send number
			content.write(p, 1, p.length - 1);
			notifyFramed(0x93, p[0]);
			break;
		case 0x94: // firmware start: length (4), page count (2) -> 0x95 status
			startFirmware(p);
			notifyFramed(0x95, OK);
			break;
		case 0x96: { // firmware data: send number, 12 bytes; 22 make a 256-byte page (171 a 2048-byte page from PWB_250 on)
			// -> 0x97 status, pages received (2)
			int pageLength = model.compareTo(Model.PWB_250) >= 0 ? 2048 : 256;
			firmwarePage.write(p, 1, p.length - 1);
			if ((p[0] & 0xFF) < (pageLength + 11) / 12) break;
			firmwarePages.write(firmwarePage.toByteArray(), 0, pageLength);
			firmwarePage.reset();
			int pages = firmwarePages.size() / pageLength;
			if (firmwarePages.size() >= firmwareLength) firmware = Arrays.copyOf(firmwarePages.toByteArray(), firmwareLength);
			notifyFramed(0x97, bytes(OK, pages >> 8, pages));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * A spot measurement (PWB_250 on): at once a reply with OK and measure status 1 (measuring),
	 * MEASURE_MS later the reply with the result, unless a stop comes first.
	 */
	private void measure(Consumer<byte[]> reply, Supplier<byte[]> result) {
		reply.accept(bytes(OK, 1, 0, 0));
		mainHandler.removeCallbacks(measurement);
		measurement = () -> reply.accept(result.get());
		mainHandler.postDelayed(measurement, MEASURE_MS);
	}

	/** A record start reply's payload: OK, data length (2), chunk count, then tail; the chunks wait for chunkMt. */
	private byte[] startSync(int chunkMt, byte[] stream, byte... tail) {
		streams.put(chunkMt, stream);
		byte[] a = Arrays.copyOf(bytes(OK, stream.length >> 8, stream.length, (stream.length + 11) / 12), 4 + tail.length);
		System.arraycopy(tail, 0, a, 4, tail.length);
		return a;
	}

	/** The chunk of send number p[0] (from 1) of the stream waiting for chunkMt: send number, 12 bytes; null: none. */
	private byte[] chunk(int chunkMt, byte[] p) {
		byte[] s = streams.get(chunkMt), chunk = new byte[13];
		int from = ((p[0] & 0xFF) - 1) * 12;
		if (s == null || from < 0 || from >= s.length) return null;
		chunk[0] = p[0];
		System.arraycopy(s, from, chunk, 1, Math.min(12, s.length - from));
		return chunk;
	}

	/**
	 * From PWB_250 on, the start reply's payload of the last workout of a mode: OK, sampleInterval, the data length (2) and
	 * chunk count of its totals, heart rates and altitudes, rest time (2). The parts wait for chunkMts in this order; a
	 * part without one is not sent (length and count 0).
	 */
	private byte[] workoutStart(int mode, int... chunkMts) {
		List<int[]> last = new ArrayList<int[]>(), samples = new ArrayList<int[]>();
		for (int[] w : workouts) if (w[0] == mode) last = Collections.singletonList(w);
		for (int[] w : last) for (int i = 7; i + 1 < w.length; i += 2) samples.add(new int[]{w[i], w[i + 1]});
		ByteArrayOutputStream a = new ByteArrayOutputStream();
		a.write(OK);
		a.write(sampleInterval);
		byte[][] parts = {records(last, -1, 0, 2, 2, 2, 2, 2, 2), records(samples, -1, 1), records(samples, -1, 0, 2)};
		for (int i = 0; i < 3; i++) {
			byte[] part = i < chunkMts.length ? parts[i] : new byte[0];
			if (i < chunkMts.length) streams.put(chunkMts[i], part);
			a.write(bytes(part.length >> 8, part.length, (part.length + 11) / 12), 0, 3);
		}
		a.write(bytes(0, 0), 0, 2);
		return a.toByteArray();
	}

	/** The stored steps start reply's payload (from PWB_250 on with the last record's time); the chunks wait for chunkMt. */
	private byte[] stepSync(int chunkMt) {
		int[] last = stepRecords.isEmpty() ? new int[1] : stepRecords.get(stepRecords.size() - 1);
		return startSync(chunkMt, records(stepRecords, -1, 2, 2, 2, 2), endTime(last[0] / 60, last[0] % 60));
	}

	/** The stored heart rates start reply's payload, as stepSync's. */
	private byte[] heartRateSync(int chunkMt) {
		int[] last = heartRateRecords.isEmpty() ? new int[2] : heartRateRecords.get(heartRateRecords.size() - 1);
		return startSync(chunkMt, records(heartRateRecords, -1, 1, 1, 1, 1), endTime(last[0], last[1]));
	}

	/** The stored sleep start reply's payload from PWB_250 on: data length (2), chunk count, total, deep, light minutes (2 each). */
	private byte[] sleepSync(int chunkMt) {
		byte[] s = records(sleepHours, -1, 1, 1);
		streams.put(chunkMt, s);
		int deep = 0, light = 0;
		for (int[] h : sleepHours) {
			deep += h[0];
			light += h[1];
		}
		return bytes(s.length >> 8, s.length, (s.length + 11) / 12, (deep + light) >> 8, deep + light, deep >> 8, deep, light >> 8, light);
	}

	/** The firmware version reply's payload: OK, 6 version characters, binary type. */
	private byte[] version() {
		byte[] a = new byte[8];
		System.arraycopy(Arrays.copyOf(firmwareVersion.getBytes(StandardCharsets.US_ASCII), 6), 0, a, 1, 6);
		a[7] = (byte) binaryType;
		return a;
	}

	/** The urban info reply's payload: OK, step, distance, calories (2 each), heart rate. */
	private byte[] urbanInfo() {
		return bytes(OK, step >> 8, step, distance >> 8, distance, calories >> 8, calories, heartRate);
	}

	/** A firmware update starts: the image length (4) first; what came before is dropped. */
	private void startFirmware(byte[] p) {
		firmwareLength = u16(p, 0) << 16 | u16(p, 2);
		firmware = null;
		firmwarePages.reset();
		firmwarePage.reset();
	}

	/** A text chunk (send number, 12 bytes); the text is kept once all its bytes are in. */
	private void takeTextChunk(byte[] p) {
		text.write(p, 1, p.length - 1);
		if (text.size() >= textLength && textLength > 0) {
			texts.add(Arrays.copyOf(text.toByteArray(), textLength));
			textLength = 0;
		}
	}

	/** From PWB_250 on, the time of the last record: year % 100, month, day of the band's clock, then hour, minute. */
	private byte[] endTime(int hour, int minute) {
		if (model.compareTo(Model.PWB_250) < 0) return new byte[0];
		Calendar day = clock != null ? clock : Calendar.getInstance();
		return bytes(day.get(Calendar.YEAR) % 100, day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute);
	}

	/** The records (those of this mode in field 0, unless mode < 0), each field in its width (0: left out). */
	private static byte[] records(List<int[]> list, int mode, int... widths) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int[] r : list) {
			if (mode >= 0 && r[0] != mode) continue;
			for (int i = 0; i < widths.length; i++) {
				for (int b = widths[i] - 1; b >= 0; b--) out.write(r[i] >> (8 * b));
			}
		}
		return out.toByteArray();
	}

	/** An exercise of this mode starts unless one runs: the status (1: one runs). */
	private byte startExercise(int mode) {
		if (exerciseMode >= 0) return 1;
		exerciseMode = mode;
		exercise = new int[6];
		return OK;
	}

	/** The exercise ends: the status (1: none ran) and its totals. */
	private byte[] stopExercise() {
		byte[] a = totals(exerciseMode < 0 ? 1 : OK);
		exerciseMode = -1;
		return a;
	}

	/** A status, then the six exercise totals (2 bytes each). */
	private byte[] totals(int status) {
		byte[] a = new byte[13];
		a[0] = (byte) status;
		for (int i = 0; i < 6; i++) {
			a[1 + 2 * i] = (byte) (exercise[i] >> 8);
			a[2 + 2 * i] = (byte) exercise[i];
		}
		return a;
	}

	/** PWB_600 and up: the PIN the band shows (-1: none yet), its wearer declining a PIN connect, the temperature unit. */
	public int pin = -1;
	public boolean pinDeclined;
	public int temperatureUnit;

	/** Unframed requests (PWB_600 and up), by main << 8 | sub. An id the band does not play gets no answer. */
	private void answerUnframed(int main, int sub, byte[] p) {
		switch (main << 8 | sub) {
		case 0x1020: // connection: clock 8, profile 4, 0x01 -> 0x11/0x20 status
			if (p.length < 12) return;
			takeClockAndProfile(p);
			notifyUnframed(0x11, 0x20, OK);
			break;
		case 0x1022: // PIN connect -> 0x11/0x22 status, the PIN it shows (2); status 1 when its wearer declines
			if (pinDeclined) {
				notifyUnframed(0x11, 0x22, (byte) 1);
				break;
			}
			pin = new Random().nextInt(10000);
			notifyUnframed(0x11, 0x22, bytes(OK, pin >> 8, pin));
			break;
		case 0x1009: // battery -> status, level
			notifyUnframed(0x11, sub, bytes(OK, battery));
			break;
		case 0x100A: case 0x100B: // urban info -> status, step, distance, calories (2 each), heart rate
			notifyUnframed(0x11, sub, urbanInfo());
			break;
		case 0x100C: // urban goal step (2) -> status
			if (p.length < 2) return;
			goalStep = u16(p, 0);
			notifyUnframed(0x11, sub, OK);
			break;
		case 0x3001: // clock 8 -> status
			if (p.length < 8) return;
			takeClock(p);
			notifyUnframed(0x31, sub, OK);
			break;
		case 0x3002: // profile: age, gender, height, weight -> status
			if (p.length < 4) return;
			takeProfile(p, 0);
			notifyUnframed(0x31, sub, OK);
			break;
		case 0x1021: case 0x1023: // time offset, PIN result
		case 0x3003: case 0x3004: case 0x3006: case 0x3007: case 0x3008: case 0x3009: case 0x300A: case 0x300B: // settings
		case 0x300C: case 0x300D: case 0x3010: case 0x3011: case 0x3012:
		case 0x4001: case 0x4002: case 0x4004: case 0x4005: case 0x400C: // a call, its end, a goal, an app notice, the weather
			settings.put(main << 8 | sub, p);
			notifyUnframed(main + 1, sub, OK);
			break;
		case 0x3005: // firmware version -> status, 6 version characters, binary type
			notifyUnframed(0x31, sub, version());
			break;
		case 0x3013: // temperature unit -> status, unit
			notifyUnframed(0x31, sub, bytes(OK, temperatureUnit));
			break;
		case 0x2003: // exercise start: mode, goal step, distance, time (2 each) -> status (1: one runs)
			settings.put(main << 8 | sub, p);
			notifyUnframed(0x21, sub, startExercise(p[0]));
			break;
		case 0x2004: // exercise stop -> status (1: none runs), the totals
			notifyUnframed(0x21, sub, stopExercise());
			break;
		case 0x2007: // exercising values: mode -> status (1: that mode does not run), the totals
			notifyUnframed(0x21, sub, totals(exerciseMode == p[0] ? OK : 1));
			break;
		case 0x2008: // exercise status -> status, mode, running (1) or not (0)
			notifyUnframed(0x21, sub, bytes(OK, Math.max(exerciseMode, 0), exerciseMode < 0 ? 0 : 1));
			break;
		case 0x5001: // heart-rate measure -> status, measure status 1 (measuring), then MEASURE_MS later 0 (normal), heart rate, stress
			measure(a -> notifyUnframed(0x51, sub, a), () -> bytes(OK, 0, heartRate, stress));
			break;
		case 0x5002: // heart-rate measure stop -> status
			mainHandler.removeCallbacks(measurement);
			notifyUnframed(0x51, sub, OK);
			break;
		// Stored records, in the framed layouts from PWB_250 on: a start -> status, data length (2), chunk count and the
		// rest of the framed start reply; then each chunk asked for (send number from 1) -> send number, 12 bytes
		case 0x1010: // stored steps, as 0x20 (with the last record's time); chunks by 0x10/0x11
			notifyUnframed(0x11, sub, stepSync(0x1011));
			break;
		case 0x1012: // stored heart rates, as 0x24; chunks by 0x10/0x13
			notifyUnframed(0x11, sub, heartRateSync(0x1013));
			break;
		case 0x1014: // stored sleep, as 0x28 (no status); chunks by 0x10/0x15
			notifyUnframed(0x11, sub, sleepSync(0x1015));
			break;
		case 0x1030: // stored temperatures, as the steps (no time); chunks by 0x10/0x31
			notifyUnframed(0x11, sub, startSync(0x1031, records(temperatureRecords, -1, 2)));
			break;
		case 0x2010: // the last stored workout of a mode, as 0x40; its totals by 0x20/0x11, its heart rates by 0x20/0x12 (no
			// altitudes: nothing asks for them)
			if (p.length < 1) return;
			notifyUnframed(0x21, sub, workoutStart(p[0], 0x2011, 0x2012));
			break;
		case 0x1011: case 0x1013: case 0x1015: case 0x1031: case 0x2011: case 0x2012: { // a chunk
			byte[] chunk = chunk(main << 8 | sub, p);
			if (chunk == null) return;
			notifyUnframed(main + 1, sub, chunk);
			break;
		}
		case 0x4006: case 0x4008: case 0x400A: // a text start (SMS, SNS, schedule): length, chunk count (SNS: and its app) -> status
			if (p.length < 1) return;
			textLength = p[0] & 0xFF;
			text.reset();
			notifyUnframed(main + 1, sub, OK);
			break;
		case 0x4007: case 0x4009: case 0x400B: // a text chunk: index from 0, 12 bytes -> status, index
			takeTextChunk(p);
			notifyUnframed(main + 1, sub, OK, p[0]);
			break;
		// A firmware update from a file: each frame is written once the previous write completed, only the end is answered.
		case 0x6001: // its start: the image length (4) -> no answer
			if (p.length < 4) return;
			startFirmware(p);
			break;
		case 0x6002: // its data: the next image bytes (up to 16), in order -> no answer
			firmwarePages.write(p, 0, p.length);
			break;
		case 0x6003: { // its end: the low 32 bits of the sum of the image bytes (4) -> 0x61/0x03 status (1: the length or the sum differs)
			byte[] image = firmwarePages.toByteArray();
			int status = p.length >= 4 && image.length == firmwareLength && sum(image, 0, image.length) == (u16(p, 0) << 16 | u16(p, 2)) ? OK : 1;
			if (status == OK) firmware = image;
			notifyUnframed(0x61, sub, (byte) status);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The 8 clock bytes as the SDKs write them (BCD year of the century, month, day, hour 1-12,
	 * minute, second, weekday, AM 0 / PM 1), then age, gender, height, weight.
	 */
	private void takeClockAndProfile(byte[] p) {
		takeClock(p);
		takeProfile(p, 8);
	}

	private void takeClock(byte[] p) {
		int hour = bcd(p[3]) % 12 + (bcd(p[7]) == 1 ? 12 : 0);
		clock = new GregorianCalendar(2000 + bcd(p[0]), bcd(p[1]) - 1, bcd(p[2]), hour, bcd(p[4]), bcd(p[5]));
	}

	private void takeProfile(byte[] p, int from) {
		age = p[from] & 0xFF;
		gender = p[from + 1] & 0xFF;
		height = p[from + 2] & 0xFF;
		weight = p[from + 3] & 0xFF;
	}

	private static int bcd(byte b) {
		return (b >> 4 & 0x0F) * 10 + (b & 0x0F);
	}

	/** The low byte of each value. */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}

	private static int u16(byte[] b, int at) {
		return (b[at] & 0xFF) << 8 | (b[at + 1] & 0xFF);
	}

	private static int sum(byte[] b, int from, int count) {
		int s = 0;
		for (int i = from; i < from + count; i++) s += b[i] & 0xFF;
		return s;
	}

	// Sending (on the main looper)

	private void notifyFramed(int mt, byte... payload) {
		byte[] f = new byte[payload.length + 7];
		f[0] = (byte) 0xAA;
		f[1] = (byte) mt;
		f[2] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 3, payload.length);
		f[payload.length + 3] = (byte) sum(f, 1, payload.length + 2);
		f[payload.length + 4] = (byte) 0xA5;
		f[payload.length + 5] = (byte) 0x5A;
		f[payload.length + 6] = (byte) 0x7E;
		notifyRx(f);
	}

	private void notifyUnframed(int main, int sub, byte... payload) {
		byte[] f = new byte[payload.length + 4];
		f[0] = (byte) main;
		f[1] = (byte) sub;
		f[2] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 3, payload.length);
		f[payload.length + 3] = (byte) sum(f, 0, payload.length + 3);
		notifyRx(f);
	}

	/** Notifies RX on every open link whose client switched notifications on through 0x2902. */
	private void notifyRx(byte[] frame) {
		for (Link link : links) {
			byte[] cccd = link.rx.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG).getValue();
			if (!link.shadow.isConnected() || link.shadow.isClosed()
					|| !(Arrays.equals(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
						|| Arrays.equals(cccd, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE))) continue;
			link.rx.setValue(frame.clone());
			link.client.onCharacteristicChanged(link.gatt, link.rx, frame.clone());
		}
	}

	// Advertising

	private final Runnable advertise = new Runnable() {
		@Override
		public void run() {
			if (!advertising) return;
			if (adapter.isEnabled()) {
				ScanResult result = new ScanResult(device, scanRecord, rssi, SystemClock.elapsedRealtimeNanos());
				BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
				if (scanner != null) {
					ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
					for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowScanner.getActiveScans())) {
						ScanCallback callback = scan.scanCallback();
						if (callback != null && matches(scan.scanFilters(), result)) {
							callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
						}
					}
				}
				ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
				for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter.getLeScanCallbacks())) {
					callback.onLeScan(device, rssi, scanRecord.getBytes());
				}
			}
			mainHandler.postDelayed(this, ADVERTISING_INTERVAL_MS);
		}
	};

	private static boolean matches(List<ScanFilter> filters, ScanResult result) {
		if (filters == null || filters.isEmpty()) return true;
		for (ScanFilter filter : filters) {
			if (filter.matches(result)) return true;
		}
		return false;
	}

	/** Flags, the complete 128-bit service UUID and the complete local name. */
	private byte[] advertisingData() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2);
		out.write(ScanRecord.DATA_TYPE_FLAGS);
		out.write(0x06);
		out.write(17);
		out.write(ScanRecord.DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE);
		for (int i = 0; i < 8; i++) out.write((int) (serviceUuid.getLeastSignificantBits() >>> (8 * i)));
		for (int i = 0; i < 8; i++) out.write((int) (serviceUuid.getMostSignificantBits() >>> (8 * i)));
		byte[] n = name.getBytes(StandardCharsets.UTF_8);
		out.write(n.length + 1);
		out.write(ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE);
		out.write(n, 0, n.length);
		return out.toByteArray();
	}

	// Connections

	/** A new GATT client: offer the service, hook its callback, and report the link up (posted). */
	private void accept(BluetoothGatt gatt) {
		ShadowBluetoothGatt shadow = Shadow.extract(gatt);
		BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(txUuid,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE));
		service.addCharacteristic(notifying(rxUuid));
		if (flowCtrlUuid != null) service.addCharacteristic(notifying(flowCtrlUuid));
		shadow.addDiscoverableService(service);
		for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
			if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) shadow.allowCharacteristicNotification(c);
		}
		Link link = new Link(gatt, shadow, shadow.getGattCallback(), service.getCharacteristic(rxUuid));
		shadow.setGattCallback(link);
		links.add(link);
		mainHandler.post(() -> {
			if (advertising && !shadow.isClosed()) shadow.notifyConnection(address);
		});
	}

	private static BluetoothGattCharacteristic notifying(UUID uuid) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		return c;
	}

	/**
	 * One GATT client. It stands between the shadow and the client's callback: every TX write is
	 * kept and its answer posted, and every callback is passed on unchanged.
	 */
	private final class Link extends BluetoothGattCallback {
		final BluetoothGatt gatt;
		final ShadowBluetoothGatt shadow;
		final BluetoothGattCallback client;
		final BluetoothGattCharacteristic rx;

		Link(BluetoothGatt gatt, ShadowBluetoothGatt shadow, BluetoothGattCallback client, BluetoothGattCharacteristic rx) {
			this.gatt = gatt;
			this.shadow = shadow;
			this.client = client;
			this.rx = rx;
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS && txUuid.equals(c.getUuid()) && c.getValue() != null) {
				byte[] frame = c.getValue().clone();
				received.add(frame);
				mainHandler.post(() -> answer(frame));
			}
			client.onCharacteristicWrite(g, c, status);
		}

		@Override public void onPhyUpdate(BluetoothGatt g, int tx, int rx, int status) { client.onPhyUpdate(g, tx, rx, status); }
		@Override public void onPhyRead(BluetoothGatt g, int tx, int rx, int status) { client.onPhyRead(g, tx, rx, status); }
		@Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { client.onConnectionStateChange(g, status, state); }
		@Override public void onServicesDiscovered(BluetoothGatt g, int status) { client.onServicesDiscovered(g, status); }
		@SuppressWarnings("deprecation")
		@Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { client.onCharacteristicRead(g, c, status); }
		@Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int status) { client.onCharacteristicRead(g, c, v, status); }
		@SuppressWarnings("deprecation")
		@Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { client.onCharacteristicChanged(g, c); }
		@Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v) { client.onCharacteristicChanged(g, c, v); }
		@SuppressWarnings("deprecation")
		@Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { client.onDescriptorRead(g, d, status); }
		@Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] v) { client.onDescriptorRead(g, d, status, v); }
		@Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { client.onDescriptorWrite(g, d, status); }
		@Override public void onReliableWriteCompleted(BluetoothGatt g, int status) { client.onReliableWriteCompleted(g, status); }
		@Override public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) { client.onReadRemoteRssi(g, rssi, status); }
		@Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { client.onMtuChanged(g, mtu, status); }
		@Override public void onServiceChanged(BluetoothGatt g) { client.onServiceChanged(g); }
	}
}
