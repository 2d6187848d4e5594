/*
 * Connects to a PWB_600 band, both plainly and with a PIN. It checks the handshake's header, the
 * profile and clock it carries, and how a confirmed or a declined PIN ends.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class Pwb600ConnectTest extends Pwb600TestBase {

	@Test
	public void connectsWithTheClockAndProfileHandshake() {
		connect();
		assertEquals(ConnectionState.CONNECTED, client.getConnectionState());
		assertTrue(states.contains("0:CONNECTED"));
		byte[] handshake = band.received().get(0);
		// The handshake opens with 0x10, 0x20 and its length, 13.
		assertArrayEquals(new byte[]{0x10, 0x20, 13}, Arrays.copyOf(handshake, 3));
		// The band holds the profile set in setUpBand.
		assertArrayEquals(new int[]{30, 1, 175, 70}, new int[]{band.age, band.gender, band.height, band.weight});
		assertEquals(0x01, handshake[15]);
		// The band's clock must be within a minute of the phone's.
		assertTrue(Math.abs(band.clock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) < 60000);
	}

	@Test
	public void connectsWithThePinTheBandShowsOnceTheAppConfirmsIt() {
		List<Integer> pins = new CopyOnWriteArrayList<Integer>();
		client.getUrbanMode().registerBandPinCodeListener(pins::add);
		client.bandConnectWithPin(ADDRESS);
		waitFor(() -> !pins.isEmpty());
		assertEquals(band.pin, (int) pins.get(0));
		// Only the connect handshake makes the link CONNECTED.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(client.isBandConnected());
		assertFalse(states.contains("0:CONNECTED"));
		// Until the app confirms, the PIN request 0x1022 is the only frame sent.
		assertEquals(1, band.received().size());
		assertEquals(0x1022, lastReceived());

		// setConnectionMsg() is the app's confirmation; it sends 0x1020.
		client.setConnectionMsg();
		waitFor(client::isBandConnected);
		assertTrue(states.contains("0:CONNECTED"));
		assertEquals(0x1020, lastReceived());
	}

	@Test
	public void aDeclinedPinDropsTheLink() {
		List<Integer> pins = new CopyOnWriteArrayList<Integer>();
		client.getUrbanMode().registerBandPinCodeListener(pins::add);
		band.pinDeclined = true;
		client.bandConnectWithPin(ADDRESS);
		// A link dropped before the connect handshake is a connect error.
		waitFor(() -> states.contains("4:DISCONNECTED"));
		// With the PIN declined, the listener never hears a code and no handshake follows the
		// 0x1022 request.
		assertTrue(pins.isEmpty());
		assertFalse(client.isBandConnected());
		assertEquals(0x1022, lastReceived());
	}
}
