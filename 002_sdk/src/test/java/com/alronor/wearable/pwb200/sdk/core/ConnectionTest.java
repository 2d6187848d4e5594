/*
 * Checks scanning, connecting and disconnecting against the StandInBand. Scan callbacks are logged
 * as status:device:rssi: status 0 carries the found band, and status 5 with no device and rssi 0
 * marks the end of the scan. The timeout tests step virtual time on the main looper to show that a
 * restarted scan gets its own timeout, on both the default scan path and with SDK_INT forced to
 * 19. The connect tests read the state log kept by BandTestBase.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Looper;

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
	public void scanFindsTheBandAndReportsTheTimeout() {
		List<String> seen = new ArrayList<String>();
		client.bandScan();
		// registered after the first bandScan(): it must still reach the scanner
		client.registerBandScanCallback((status, device, rssi) ->
				seen.add(status + ":" + (device == null ? null : device.getAddress() + "/" + device.getName()) + ":" + rssi));
		// start takes the timeout in ms. The first callback is the band with its name and RSSI,
		// and status 5 follows once the timeout has passed.
		client.bandScan().start(1000);
		waitFor(() -> !seen.isEmpty());
		assertEquals("0:" + ADDRESS + "/PWB200:-60", seen.get(0));
		waitFor(() -> seen.contains("5:null:0"));

		// Stopping right after start still ends with status 5 and reports no band.
		seen.clear();
		client.bandScan().start(1000);
		client.bandScan().stop();
		waitFor(() -> seen.contains("5:null:0"));
		assertFalse(seen.contains("0:" + ADDRESS + "/PWB200:-60"));
	}

	@Test
	public void aScanStartedAgainRunsItsOwnTimeout() {
		scanStartedAgainRunsItsOwnTimeout();
	}

	@Test
	public void aKitkatScanStartedAgainRunsItsOwnTimeout() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static field, so the old value is put back in finally to keep other tests
		// in the same JVM at the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			scanStartedAgainRunsItsOwnTimeout();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	private void scanStartedAgainRunsItsOwnTimeout() {
		List<String> seen = new ArrayList<String>();
		client.registerBandScanCallback((status, device, rssi) -> seen.add(status + ":" + rssi));
		client.bandScan().start(1000);
		// After 600 ms of virtual time the first scan's 1000 ms timeout is still pending when that
		// scan is stopped and restarted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		client.bandScan().stop();
		client.bandScan().start(1000);
		// the first scan's timeout has passed, the second's has not
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// At 1200 ms the first scan's timer would already have fired, so a status 5 here could
		// only come from it. The second scan's timeout falls at 1600 ms, and waitFor reaches it.
		assertFalse(seen.contains("5:0"));
		waitFor(() -> seen.contains("5:0"));
	}

	@Test
	public void connectsWithTheHandshakeAndDisconnects() {
		assertTrue(client.isBluetoothAdapterEnabled());
		assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState());
		connect();
		assertEquals(ConnectionState.CONNECTED, client.getConnectionState());
		assertEquals("[0:CONNECTING, 0:CONNECTED]", states.toString());
		// The first frame the band receives during the handshake has message type 0x09.
		assertEquals(0x09, band.received().get(0)[1]);

		client.bandDisconnect();
		// The log now holds three states: CONNECTING, CONNECTED and then DISCONNECTED.
		waitFor(() -> !client.isBandConnected() && states.size() == 3);
		assertEquals("0:DISCONNECTED", states.get(2));
		assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState());
	}

	@Test
	public void connectingWithBluetoothOffReportsCode3() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		assertFalse(client.isBluetoothAdapterEnabled());
		client.bandConnect(ADDRESS);
		// With the adapter off, the connect attempt reports code 3 with DISCONNECTED.
		waitFor(() -> states.contains("3:DISCONNECTED"));
		assertFalse(client.isBandConnected());
	}
}
