/*
 * Checks the multi-step transfers of a framed PWB_250 band: records pulled from the band in
 * numbered chunks, and texts and custom content pushed to it in 12-byte pieces. Record tests load
 * the band model's lists, run a sync call, and compare the rendered items. Frame checks use
 * receivedTypes for the order of message types and received for the payloads. The sleep helper at
 * the end turns a SleepItem into a space-separated string and is shared with the PWB_600 transfer
 * tests.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alronor.wearable.band.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.band.sdk.core.item.PPGItem;
import com.alronor.wearable.band.sdk.core.item.SleepItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Transfers in several steps on a PWB_250 band: records from the band, texts and content to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends FramedBandTestBase {

	@Test
	public void storedStepsComeInChunksWhileTheStartWaits() throws InterruptedException {
		connect();
		band.stepRecords.add(new int[]{600, 1000, 70, 40});
		band.stepRecords.add(new int[]{630, 250, 18, 10});
		List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
		client.getUrbanMode().getUrbanInfoSync((status, data) -> results.add(new Object[]{status, data}));
		// one main looper task at a time, until the first chunk is asked for
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop fails after ten seconds. It sleeps briefly while the looper is idle, so the
		// band's later tasks have time to be posted.
		for (long end = System.currentTimeMillis() + 10000; received(0x22).isEmpty(); ) {
			assertTrue(System.currentTimeMillis() < end);
			if (looper.isIdle()) Thread.sleep(5);
			else looper.runOneTask();
		}
		// longer than the queue waits for a start it sends three times
		Thread.sleep(3500);
		// Only once the start's three-send window has passed is the result collected, which shows
		// the chunk replies kept the start request from timing out.
		waitFor(() -> !results.isEmpty());
		StringBuilder items = new StringBuilder();
		for (UrbanInfoItem item : (List<UrbanInfoItem>) results.get(0)[1]) {
			items.append(item.getStep() + " " + item.getDistance() + " " + item.getCalories() + ";");
		}
		assertEquals("0:1000 0.7 40;250 0.18 10;", results.get(0)[0] + ":" + items);
		// The start (0x20) appears once: it is not sent again while its chunks are being fetched.
		assertEquals(Arrays.asList("0x09", "0x20", "0x22", "0x22"), receivedTypes());
		// The second chunk request asks for chunk 2.
		assertArrayEquals(bytes(2), received(0x22).get(1));
	}

	@Test
	public void storedHeartRatesAndSleep() {
		connect();
		for (int i = 0; i < 4; i++) band.heartRateRecords.add(new int[]{9, i * 10, 70 + i, 20 + i});
		band.sleepHours.addAll(Arrays.asList(new int[]{20, 40}, new int[]{35, 25}, new int[]{10, 50}));
		Object[] heartRates = call(l -> client.getUrbanMode().getUrbanPPGInfoSync(l));
		StringBuilder items = new StringBuilder();
		for (PPGItem item : (List<PPGItem>) heartRates[1]) items.append(item.getHrm() + "/" + item.getStress() + " ");
		assertEquals("0:70/20 71/21 72/22 73/23 ", heartRates[0] + ":" + items);
		// Four heart-rate records are fetched with two chunk requests of type 0x26.
		assertEquals(2, received(0x26).size());

		Object[] sleep = call(l -> client.getUrbanMode().getUrbanSleepSync(l));
		items.setLength(0);
		for (SleepItem item : (List<SleepItem>) sleep[1]) items.append(sleep(item) + ";");
		// PWB_250 sends no start: an hour's sleepHour is its index
		assertEquals("0:0 0 180 65 115 20 40;0 1 180 65 115 35 25;0 2 180 65 115 10 50;", sleep[0] + ":" + items);
	}

	@Test
	public void theLastWorkoutOfAModeComesWithItsSamples() {
		connect();
		// Two mode-1 workouts and one mode-0 workout; the last mode-1 entry, the third, is the one
		// expected back.
		band.workouts.add(new int[]{1, 500, 40, 20, 80, 300, 0, 90, 5});
		band.workouts.add(new int[]{0, 800, 50, 30, 45, 600, 0});
		// After the seven totals come 14 values in pairs of heart rate and altitude: 80 with 100,
		// 85 with 102, and so on.
		band.workouts.add(new int[]{1, 1200, 95, 60, 82, 900, 12, 80, 100, 85, 102, 88, 104, 90, 103, 92, 101, 95, 99, 97, 98});
		Object[] result = call(l -> client.getExerciseMode().getExerciseSync(ExerciseModeState.RUNNING, l));
		ExerciseSyncItem item = (ExerciseSyncItem) result[1];
		assertEquals("0:1200 0.95 60 8.2 900 12", result[0] + ":" + item.getStep() + " " + item.getDistance() + " "
				+ item.getCalorie() + " " + item.getSpeed() + " " + item.getTime() + " " + item.getAlitude());
		// the totals (1 chunk), 7 heart rates (1), 7 altitudes (2)
		assertEquals(Arrays.asList("0x09", "0x40", "0x48", "0x4A", "0x4C", "0x4C"), receivedTypes());
		// The first frame after the handshake asks for mode 1, which is RUNNING.
		assertArrayEquals(bytes(1), received(0x40).get(0));
		assertArrayEquals(bytes(2), received(0x4C).get(1));
	}

	@Test
	public void textsGoInTwelveByteChunks() {
		connect();
		byte[] sms = "Kim: see you at the station at six".getBytes();
		byte[] schedule = "Dentist 9:30".getBytes();
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().setSmsNotification(sms, l))));
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().setScheduleNotification(schedule, l))));
		assertArrayEquals(sms, band.texts.get(0));
		assertArrayEquals(schedule, band.texts.get(1));
		// The SMS header (0x98) is followed by three 0x9A chunks for 34 bytes; the schedule header
		// (0x9C) is followed by one 0x9E chunk for 12 bytes.
		assertEquals(Arrays.asList("0x09", "0x98", "0x9A", "0x9A", "0x9A", "0x9C", "0x9E"), receivedTypes());
		assertArrayEquals(bytes(sms.length, 3), received(0x98).get(0));
	}

	@Test
	public void customContentGoesInPages() {
		connect();
		// Bytes 1 to 30, so any lost or reordered byte changes the array the band rebuilds.
		byte[] content = new byte[30];
		for (int i = 0; i < content.length; i++) content[i] = (byte) (i + 1);
		assertEquals(Arrays.asList(0, null),
				Arrays.asList(call(l -> client.getBandSettings().setCustomContent(7, true, false, content, l))));
		// The band keeps the id 7 and the two flags as 1 and 0.
		assertArrayEquals(bytes(7, 1, 0), band.settings.get(0x90));
		// The content is padded with zeros to whole 12-byte pages: 30 bytes need 3 pages, 36
		// bytes.
		assertArrayEquals(Arrays.copyOf(content, 36), band.content.toByteArray());
		assertEquals(Arrays.asList("0x09", "0x90", "0x92", "0x92", "0x92"), receivedTypes());

		byte[] shortContent = bytes(1, 2, 3, 4, 5);
		// A second upload of 5 bytes must replace the earlier content, not add to it, and fills a
		// single 12-byte page.
		assertEquals(0, call(l -> client.getBandSettings().setCustomContent(7, true, false, shortContent, l))[0]);
		assertArrayEquals(Arrays.copyOf(shortContent, 12), band.content.toByteArray());
		// A plain request after the page uploads must still get its answer, so the transfer leaves
		// the queue usable.
		assertEquals(Arrays.asList(0, "PWB_250"), Arrays.asList(call(l -> client.getBandSettings().getBandDeviceName(l))));
	}

	/**
	 * Renders the start time, sleep hour, total, total deep, total light, hour deep and hour
	 * light, in that order, separated by spaces.
	 */
	static String sleep(SleepItem item) {
		return item.getStartSleepTime() + " " + item.getSleepHour() + " " + item.getTotalTime() + " " + item.getTotalDeep() + " "
				+ item.getTotalLight() + " " + item.getHourDeep() + " " + item.getHourLight();
	}
}
