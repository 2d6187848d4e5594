/*
 * Sends a 5000-byte image to a framed band through setBandFirmwareUpdate. It checks that the band
 * ends up with the same bytes, that the progress reports are right, and that requests work
 * afterwards.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends FramedBandTestBase {

	@Test
	public void theFirmwareGoesPageByPageToTheLastPartOfAPage() {
		connect();
		// 2048-byte pages on PWB_250: two full pages and 904 bytes
		byte[] image = new byte[5000];
		// i * 7 makes neighbouring bytes differ, so a misplaced packet changes band.firmware.
		for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
		List<String> progress = new CopyOnWriteArrayList<String>();
		List<Object> end = new CopyOnWriteArrayList<Object>();
		client.getBandSettings().setBandFirmwareUpdate(image, (status, data) -> {
			// Status 16 is progress with {bytes sent, image size}; any other status ends the
			// update.
			if (status == 16) progress.add(((int[]) data)[0] + "/" + ((int[]) data)[1]);
			else end.add(status);
		});
		waitFor(() -> !end.isEmpty());
		assertEquals(0, end.get(0));
		assertArrayEquals(image, band.firmware);
		assertEquals(1, received(0x94).size());
		// 171 packets of 12 bytes a page
		assertEquals(3 * 171, progress.size());
		assertEquals("12/5000", progress.get(0));
		assertEquals("2048/5000", progress.get(170));
		// Entry 170 reports the page end at 2048 and entry 171 adds one 12-byte packet; the short
		// third page still yields 171 reports.
		assertEquals("2060/5000", progress.get(171));
		assertEquals("5000/5000", progress.get(3 * 171 - 1));
		// the queue works again
		assertEquals(0, call(client.getNotification()::batteryInfoReq)[0]);
	}
}
