/*
 * Checks scanning, connecting and disconnecting against the installed band. It covers scan results
 * and their stop, a scan restarted on an API 19 platform, the handshake sizes of the two framed
 * models, a reconnect after gattClose(), and the error code when Bluetooth is off.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Looper;

import com.alronor.wearable.stub.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest extends BandTestBase {

	@Test
	public void scanFindsTheBandUntilStopped() {
		List<String> seen = new ArrayList<String>();
		client.registerBandScanCallback((status, device, rssi) ->
				seen.add(status + ":" + (device == null ? null : device.getAddress() + "/" + device.getName()) + ":" + rssi));
		client.bandScan().start(5000);
		assertTrue(client.isScanning());
		waitFor(() -> !seen.isEmpty());
		// Status 0 carries the band's address, the model name it was installed with and the -60
		// RSSI from setup.
		assertEquals("0:" + ADDRESS + "/PWB_250:-60", seen.get(0));

		client.bandScan().stop();
		assertFalse(client.isScanning());
		seen.clear();
		// Half a second of looper time after stop() must bring no further result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(seen.isEmpty());
	}

	@Test
	public void aKitkatScanStoppedAndStartedAgainRunsItsWholePeriod() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 19 and restored in finally, so later tests in the same process see
		// the real value.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			List<Integer> codes = new ArrayList<Integer>();
			client.registerBandScanCallback((status, device, rssi) -> codes.add(status));
			client.bandScan().start(1000);
			client.bandScan().stop();
			client.bandScan().start(5000);
			// 1500 ms passes the end of the first 1000 ms period, so a scan still running and no
			// status 5 show that the restart dropped that period.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertTrue(client.isScanning());
			assertFalse(codes.contains(5));
			assertTrue(codes.contains(0));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void connectsWithTheOver250HandshakeAndDisconnects() {
		assertTrue(client.isBluetoothAdapterEnabled());
		connect();
		assertEquals(ConnectionState.CONNECTED, client.getConnectionState());
		assertTrue(states.contains("0:CONNECTED"));
		// The first frame the band got is the handshake: MT 0x09 with a 13-byte payload here,
		// against 12 for PWB_200.
		byte[] handshake = band.received().get(0);
		assertEquals(0x09, handshake[1]);
		assertEquals(13, handshake[2]);

		// a listener may unregister from inside its own callback
		client.registerBandConnectStateCallback((code, state) -> {
			if (state == ConnectionState.DISCONNECTED) client.unRegisterBandConnectStateCallback();
		});
		client.bandDisconnect();
		waitFor(() -> states.contains("0:DISCONNECTED"));
		assertFalse(client.isBandConnected());
		assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState());

		// After gattClose(), a second connect() must reach CONNECTED again.
		client.gattClose();
		connect();
	}

	@Test
	public void aPwb200BandConnectsWithout133WithTheShortHandshake() {
		band.remove();
		band = StandInBand.install(StandInBand.Model.PWB_200, "00:11:22:33:44:77", "PWB_200", -50);
		// registerBandUUID switches the client to the PWB_200 layout before it connects to the
		// second band.
		client.registerBandUUID(BandUUID.PWB_200);
		client.bandConnectWithOut133("00:11:22:33:44:77");
		waitFor(client::isBandConnected);
		assertEquals(12, band.received().get(0)[2]);
	}

	@Test
	public void connectingWithBluetoothOffReportsCode3() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		assertFalse(client.isBluetoothAdapterEnabled());
		client.bandConnect(ADDRESS);
		waitFor(() -> states.contains("3:DISCONNECTED"));
		assertFalse(client.isBandConnected());
	}
}
