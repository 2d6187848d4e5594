/*
 * Sends each notification request to a connected band and checks the OK status and the payload the
 * band stored under that message type. assertNotice covers the requests that send no payload.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends BandTestBase {

	/** Sends one notice: the band answers OK and holds the payload it was sent. */
	private void assertNotice(int messageType, BiConsumer<BandNotifications, OnCompleteListener> request, int... payload) {
		connect();
		assertEquals(0, call(l -> request.accept(client.getNotification(), l))[0]);
		assertArrayEquals(bytes(payload), band.settings.get(messageType));
	}

	@Test
	public void callRinging() {
		byte[] number = "01012345678".getBytes();
		connect();
		assertEquals(0, call(l -> client.getNotification().callRinging(number, l))[0]);
		// The number's ASCII bytes are zero-padded to 13 in the 0x70 payload: 11 digits plus 2
		// zeros.
		assertArrayEquals(Arrays.copyOf(number, 13), band.settings.get(0x70));
	}

	@Test
	public void callOffhook() {
		// No payload ints are given, so bytes() returns an empty array and the band must have
		// stored an empty payload.
		assertNotice(0x72, BandNotifications::callOffhook);
	}

	@Test
	public void sms() {
		assertNotice(0x74, BandNotifications::sms);
	}

	@Test
	public void goalNoti() {
		assertNotice(0x78, BandNotifications::goalNoti);
	}

	@Test
	public void appNoti() {
		assertNotice(0x7A, BandNotifications::appNoti);
	}

	@Test
	public void batteryInfoReq() {
		connect();
		band.battery = 57;
		Object[] result = call(l -> client.getNotification().batteryInfoReq(l));
		assertEquals(0, result[0]);
		// The battery percentage comes back as the listener's data, boxed as an Integer.
		assertEquals(57, result[1]);
	}
}
