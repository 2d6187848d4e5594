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
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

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
	public static final long ADVERTISING_INTERVAL_MS = 100;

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

	// The band's own state: what the phone gave it.
	/** The band's clock as last set, and the elapsedRealtime at which it was set. */
	private Calendar clock;
	private long clockSetAt;
	private int age, gender, height, weight;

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
		dropConnection();
		mainHandler.post(links::clear);
	}

	public Model model() {
		return model;
	}

	public String address() {
		return address;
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

	/** A band-initiated unframed message (main sub len payload cs), posted to the main looper. */
	public void sendUnframed(int main, int sub, byte... payload) {
		byte[] p = payload.clone();
		mainHandler.post(() -> notifyUnframed(main, sub, p));
	}

	/** The band ends the link (status 0, state DISCONNECTED), posted to the main looper. */
	public void dropConnection() {
		mainHandler.post(() -> {
			for (Link link : links) {
				if (link.shadow.isConnected()) link.shadow.notifyDisconnection(address);
			}
		});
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
		default:
			break;
		}
	}

	/** Unframed requests (PWB_600 and up), by main << 8 | sub. An id the band does not play gets no answer. */
	private void answerUnframed(int main, int sub, byte[] p) {
		switch (main << 8 | sub) {
		case 0x1020: // connection: clock 8, profile 4, 0x01 -> 0x11/0x20 status
			if (p.length < 12) return;
			takeClockAndProfile(p);
			notifyUnframed(0x11, 0x20, OK);
			break;
		default:
			break;
		}
	}

	/**
	 * The 8 clock bytes as the SDKs write them (BCD year of the century, month, day, hour 1-12,
	 * minute, second, weekday, AM 0 / PM 1), then age, gender, height, weight.
	 */
	private void takeClockAndProfile(byte[] p) {
		int hour = bcd(p[3]) % 12 + (bcd(p[7]) == 1 ? 12 : 0);
		clock = new GregorianCalendar(2000 + bcd(p[0]), bcd(p[1]) - 1, bcd(p[2]), hour, bcd(p[4]), bcd(p[5]));
		clockSetAt = SystemClock.elapsedRealtime();
		age = p[8] & 0xFF;
		gender = p[9] & 0xFF;
		height = p[10] & 0xFF;
		weight = p[11] & 0xFF;
	}

	private static int bcd(byte b) {
		return (b >> 4 & 0x0F) * 10 + (b & 0x0F);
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
