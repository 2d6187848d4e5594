/*
 * Drives each SDK end to end against a StandInBand installed on Robolectric's default adapter,
 * after enabling that adapter. Each run builds a client with a user profile, registers scan and
 * connection callbacks, scans until the first device is reported with status 0, connects to its
 * address, and then disconnects and removes the band. The PWB_200 run also asks for the firmware
 * version, the battery and the stored step records, each through an Answer whose print blocks
 * until the reply arrives. Nothing moves forward unless waitFor idles the main looper, because the
 * band posts every advert, connection and reply there.
 */
package com.alronor.wearable.example;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.alronor.wearable.band.sdk.core.BandUUID;
import com.alronor.wearable.band.sdk.core.PWB_ClientManager;
import com.alronor.wearable.band.sdk.core.interfaces.PWB_Client;
import com.alronor.wearable.pwb200.sdk.core.PWB_200_ClientManager;
import com.alronor.wearable.pwb200.sdk.core.interfaces.PWB_200_Client;
import com.alronor.wearable.stub.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What an app does with the SDKs, played against the stand-in band: scan, connect, ask, disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class BandExample {

	@Test
	public void pwb200() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		StandInBand band = StandInBand.install(StandInBand.Model.PWB_200, "00:11:22:33:44:55", "PWB200", -58);
		Context context = RuntimeEnvironment.getApplication();

		com.alronor.wearable.pwb200.sdk.core.UserProfile profile = new com.alronor.wearable.pwb200.sdk.core.UserProfile();
		profile.setAge(34);
		profile.setGender(1);
		profile.setHeight(178);
		profile.setWeight(72);
		PWB_200_Client client = PWB_200_ClientManager.getInstance().create(context, profile);

		// A one-element array lets the scan lambda set the address. Only the first status-0 result
		// is kept, because the band advertises again every interval and would otherwise be printed
		// once per advert.
		final String[] found = new String[1];
		client.registerBandScanCallback((status, device, rssi) -> {
			if (status == 0 && found[0] == null) {
				found[0] = device.getAddress();
				System.out.println("002 scan: " + device.getName() + " " + device.getAddress() + " rssi " + rssi);
			}
		});
		client.registerBandConnectStateCallback((code, state) -> System.out.println("002 connect state: " + code + " " + state));
		client.bandScan().start(2000);
		waitFor(() -> found[0] != null);
		client.bandScan().stop();

		client.bandConnect(found[0]);
		waitFor(client::isBandConnected);
		System.out.println("002 connected: " + client.getConnectionState());

		Answer version = new Answer();
		client.getBandSettings().getFirmwareVersion(version);
		version.print("002 firmware version");
		Answer battery = new Answer();
		client.getNotification().batteryInfoReq(battery);
		battery.print("002 battery");
		// These are two step records for the band to send: minute of the day 480 (08:00) and 540
		// (09:00), then step, distance in hundredths of a km, and calories, in the layout the
		// band's stepRecords uses.
		band.stepRecords.add(new int[]{480, 1200, 85, 51});
		band.stepRecords.add(new int[]{540, 3400, 240, 140});
		Answer steps = new Answer();
		client.getUrbanMode().getUrbanInfoSync(steps);
		steps.print("002 stored step records");

		client.bandDisconnect();
		waitFor(() -> !client.isBandConnected());
		band.remove();
	}

	@Test
	public void pwb250() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		StandInBand band = StandInBand.install(StandInBand.Model.PWB_250, "00:11:22:33:44:66", "PWB250", -61);
		Context context = RuntimeEnvironment.getApplication();

		com.alronor.wearable.band.sdk.core.UserProfile profile = new com.alronor.wearable.band.sdk.core.UserProfile();
		profile.setAge(34);
		profile.setGender(1);
		profile.setHeight(178);
		profile.setWeight(72);
		PWB_Client client = PWB_ClientManager.getInstance().create(context, profile, BandUUID.PWB_250);

		final String[] found = new String[1];
		client.registerBandScanCallback((status, device, rssi) -> {
			if (status == 0 && found[0] == null) {
				found[0] = device.getAddress();
				System.out.println("001 scan: " + device.getName() + " " + device.getAddress() + " rssi " + rssi);
			}
		});
		client.registerBandConnectStateCallback((code, state) -> System.out.println("001 connect state: " + code + " " + state));
		client.bandScan().start(2000);
		waitFor(() -> found[0] != null);
		client.bandScan().stop();

		client.bandConnect(found[0]);
		waitFor(client::isBandConnected);
		System.out.println("001 connected: " + client.getConnectionState());

		client.bandDisconnect();
		waitFor(() -> !client.isBandConnected());
		band.remove();
	}

	/** One request's answer, for either SDK. */
	static class Answer implements com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener,
			com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener {
		/**
		 * The field is volatile because onResult may run on a thread other than the one polling it
		 * in print.
		 */
		private volatile String text;

		@Override
		public void onResult(int status, Object data) {
			// Only the first answer is kept, so a later callback for the same request cannot
			// overwrite it before it is printed.
			if (text == null) {
				// A List is shown by its size; for example, a two-element list prints as "status
				// 0, 2 records".
				text = "status " + status + ", " + (data instanceof java.util.List ? ((java.util.List<?>) data).size() + " records" : data);
			}
		}

		void print(String what) {
			waitFor(() -> text != null);
			System.out.println(what + ": " + text);
		}
	}

	/** Runs the main looper, with real time for the SDK's request thread, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// The deadline is ten seconds of wall-clock time, after which the wait fails as if the
		// band had never answered.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer from the band");
			}
			// Each pass advances the main looper by 50 ms so posted adverts, connections and
			// replies run, then sleeps 5 ms of real time so work on other threads can progress
			// before the next check.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
