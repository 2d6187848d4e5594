/*
 * Checks how the SDK's request queue handles overlapping requests and slow answers. One test
 * starts a firmware update and shows that a second request is refused at once without disturbing
 * the update. The other holds the band's answer to a chunk request on the main looper past the
 * start packet's resend time, and checks that nothing is resent and the sync does not fail.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class QueueTest extends BandTestBase {

	@Test
	public void aRefusedRequestLeavesTheQueuedOneAlone() {
		connect();
		List<Object> end = new CopyOnWriteArrayList<Object>();
		// Status 16 is the update's progress report, so only the final status goes into end.
		client.getBandSettings().setBandFirmwareUpdate(new byte[10], (status, data) -> {
			if (status != 16) end.add(status);
		});
		// Refused at once while the update's start waits for its answer.
		assertEquals(16, call(l -> client.getBandSettings().setRTC(l))[0]);
		waitFor(() -> !end.isEmpty());
		// The update still ends with 0 after the refused request.
		assertEquals(0, end.get(0));
	}

	@Test
	public void aTransferLongerThanItsStartsTimeoutIsNeitherResentNorTimedOut() throws InterruptedException {
		connect();
		band.stepRecords.add(new int[]{600, 1000, 70, 40});
		band.stepRecords.add(new int[]{630, 250, 18, 10});
		List<Object> results = new CopyOnWriteArrayList<Object>();
		client.getUrbanMode().getUrbanInfoSync((status, data) -> results.add(status));
		// One task at a time until the SDK asks for the first chunk; the band's answer then waits
		// on the main looper longer than 3 sends of 1000 ms.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs one main-looper task at a time, so the band's reply to the 0x22 chunk request is
		// left queued once the request has gone out.
		while (received(0x22) == null) {
			if (looper.isIdle()) Thread.sleep(5);
			else looper.runOneTask();
		}
		// Real time passes while the looper is not run, so the reply stays undelivered past three
		// 1000 ms sends. waitFor then delivers it.
		Thread.sleep(3500);
		waitFor(() -> !results.isEmpty());
		assertEquals("[0]", results.toString());
		// The 0x20 start frame went out once, so the start was not resent while it waited.
		assertTrue(band.received().stream().filter(f -> f[1] == 0x20).count() == 1);
	}
}
