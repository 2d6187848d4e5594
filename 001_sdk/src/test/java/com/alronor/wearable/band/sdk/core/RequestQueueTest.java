/*
 * Checks that a request that times out does not block or swallow the request queued behind it on a
 * framed band.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest extends FramedBandTestBase {

	@Test
	public void aTimedOutRequestLeavesTheNextOneQueued() throws InterruptedException {
		// Set before connect, so the battery request has a known level to report.
		band.battery = 64;
		connect();
		List<Object> clock = new CopyOnWriteArrayList<Object>();
		List<Object> battery = new CopyOnWriteArrayList<Object>();
		client.getBandSettings().setRTC((status, data) -> clock.add(status));
		client.getNotification().batteryInfoReq((status, data) -> battery.add(status + ":" + data));
		// The band's answers wait on the main looper, longer than the 3 sends of 1000 ms.
		Thread.sleep(3500);
		// After three unanswered RTC sends the queue reports status 2 to the RTC listener, and
		// only once.
		assertEquals("[2]", clock.toString());
		waitFor(() -> !battery.isEmpty());
		// The late answers to the RTC sends must not reach its listener again. Meanwhile the
		// battery request (0x7C) goes out only after the third RTC send (0x50) and is answered
		// with the band's 64.
		assertEquals("[2]", clock.toString());
		assertEquals("[0:64]", battery.toString());
		assertEquals(Arrays.asList("0x09", "0x50", "0x50", "0x50", "0x7C"), receivedTypes());
	}
}
