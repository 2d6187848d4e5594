/*
 * Sends an image file to a PWB_600 band with startOta and checks that the band gets it whole, with
 * progress reports ending in success. A missing file must fail once, without sending the band any
 * frame of the transfer.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class Pwb600OtaTest extends Pwb600TestBase {

	@Test
	public void startOtaSendsTheImageFileToTheBandWhole() throws Exception {
		connect();
		byte[] image = new byte[1000];
		// A fixed seed makes the image bytes the same on every run.
		new Random(7).nextBytes(image);
		File file = File.createTempFile("image", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), image);

		List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
		client.startOta(file.getPath(), (status, data) -> results.add(new Object[]{status, data}));
		// Status 16 is a progress report, so the wait ends on the first other status.
		waitFor(() -> !results.isEmpty() && (Integer) results.get(results.size() - 1)[0] != 16);

		assertArrayEquals(image, band.firmware);
		assertTrue(results.size() > 2);
		for (Object[] result : results.subList(0, results.size() - 1)) {
			assertEquals(16, result[0]);
		}
		// The last report before the end is {1000, 1000}, the whole file.
		assertArrayEquals(new int[]{1000, 1000}, (int[]) results.get(results.size() - 2)[1]);
		assertEquals(0, results.get(results.size() - 1)[0]);
	}

	@Test
	public void startOtaWithAMissingFileFails() {
		connect();
		// nanoTime in the name keeps the file from existing.
		File file = new File(System.getProperty("java.io.tmpdir"), "no-such-image-" + System.nanoTime() + ".bin");

		List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
		client.startOta(file.getPath(), (status, data) -> results.add(new Object[]{status, data}));
		waitFor(() -> !results.isEmpty());
		// A further second of looper time would show any second result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(1, results.size());
		assertEquals(1, results.get(0)[0]);
		assertNull(band.firmware);
		for (byte[] frame : band.received()) {
			// No frame opening with 0x60 reaches the band.
			assertFalse(frame[0] == 0x60);
		}
	}
}
