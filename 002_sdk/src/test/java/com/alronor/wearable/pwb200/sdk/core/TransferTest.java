/*
 * Checks the transfers that take several chunks: syncing step, heart-rate, sleep and exercise
 * records from the band, and sending custom content and firmware images to it. Each test fills the
 * band's record lists in band units, runs the request through call or a progress listener, and
 * compares the decoded values. chunks counts the SDK's chunk requests of one message type, showing
 * how many round trips a sync took.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.pwb200.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.pwb200.sdk.core.item.SleepSyncItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoSyncItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanPPGInfoSyncItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TransferTest extends BandTestBase {

	/** The number of chunk requests of this message type the band received. */
	private long chunks(int messageType) {
		return band.received().stream().filter(f -> (f[1] & 0xFF) == messageType).count();
	}

	@Test
	public void getUrbanInfoSync() {
		connect();
		// Each record is time, steps, distance in hundredths of a km and calories, so 70 decodes
		// to 0.7 and 18 to 0.18.
		band.stepRecords.add(new int[]{600, 1000, 70, 40});
		band.stepRecords.add(new int[]{630, 250, 18, 10});
		Object[] result = call(l -> client.getUrbanMode().getUrbanInfoSync(l));
		assertEquals(0, result[0]);
		StringBuilder items = new StringBuilder();
		for (UrbanInfoSyncItem item : (List<UrbanInfoSyncItem>) result[1]) {
			items.append(item.getTime() + " " + item.getStep() + " " + item.getDistance() + " " + item.getCalories() + ";");
		}
		assertEquals("600 1000 0.7 40;630 250 0.18 10;", items.toString());
		// Two records took two 0x22 chunk requests.
		assertEquals(2, chunks(0x22));
	}

	@Test
	public void getUrbanPPGInfoSync() {
		connect();
		// Four records at hour 9, minutes 0 to 30, with heart rate 70 to 73 and stress 20 to 23.
		for (int i = 0; i < 4; i++) band.heartRateRecords.add(new int[]{9, i * 10, 70 + i, 20 + i});
		Object[] result = call(l -> client.getUrbanMode().getUrbanPPGInfoSync(l));
		assertEquals(0, result[0]);
		assertEquals("[UrbanPPGInfoSyncItem{hour=9, minute=0, hrm=70, stress=20}, UrbanPPGInfoSyncItem{hour=9, minute=10, hrm=71, stress=21}, "
				+ "UrbanPPGInfoSyncItem{hour=9, minute=20, hrm=72, stress=22}, UrbanPPGInfoSyncItem{hour=9, minute=30, hrm=73, stress=23}]",
				result[1].toString());
		// Four records took two 0x26 chunk requests.
		assertEquals(2, chunks(0x26));
	}

	@Test
	public void getUrbanSleepSync() {
		connect();
		// The start bytes are year within the century, month, day, hour and minute. Each
		// sleepHours entry holds one hour's deep and light minutes.
		band.sleepStart = new int[]{25, 3, 14, 23, 30};
		band.sleepHours.addAll(Arrays.asList(new int[]{20, 40}, new int[]{35, 25}, new int[]{10, 50}));
		Object[] result = call(l -> client.getUrbanMode().getUrbanSleepSync(l));
		assertEquals(0, result[0]);
		List<SleepSyncItem> items = (List<SleepSyncItem>) result[1];
		assertEquals(3, items.size());
		SleepSyncItem second = items.get(1);
		long start = new GregorianCalendar(2025, 2, 14, 23, 30).getTimeInMillis();
		assertEquals(start, second.getStartSleepTime());
		// The second hour starts one hour after the sleep start, and its hour wraps from 23 + 1 to
		// 0.
		assertEquals(start + 3600000L, second.getSleepTime());
		// The totals cover all three hours: 180 = 3 × 60, deep 20 + 35 + 10 = 65 and light 40 + 25
		// + 50 = 115. The values 35 and 25 are this hour's own.
		assertEquals("0 180 65 115 35 25", second.getSleepHour() + " " + second.getTotalTime() + " " + second.getTotalDeep() + " "
				+ second.getTotalLight() + " " + second.getHourDeep() + " " + second.getHourLight());
	}

	@Test
	public void getExerciseSync() {
		connect();
		// Each workout is mode, steps, distance in hundredths, calories, speed in tenths, time and
		// altitude.
		band.workouts.add(new int[]{1, 1200, 95, 60, 82, 900, 12});
		band.workouts.add(new int[]{0, 800, 50, 30, 45, 600, 0});
		band.workouts.add(new int[]{1, 3000, 410, 190, 101, 1500, 3});
		Object[] result = call(l -> client.getExerciseMode().getExerciseSync(ExerciseModeState.RUNNING, l));
		assertEquals(0, result[0]);
		StringBuilder items = new StringBuilder();
		for (ExerciseSyncItem item : (List<ExerciseSyncItem>) result[1]) {
			items.append(item.getStep() + " " + item.getDistance() + " " + item.getCalorie() + " " + item.getSpeed() + " "
					+ item.getTime() + " " + item.getAlitude() + ";");
		}
		// Only the two mode-1 workouts come back for RUNNING. 410 decodes to 4.1 and 101 to 10.1.
		assertEquals("1200 0.95 60 8.2 900 12;3000 4.1 190 10.1 1500 3;", items.toString());
	}

	@Test
	public void setCustomContent() {
		connect();
		byte[] content = new byte[30];
		for (int i = 0; i < content.length; i++) content[i] = (byte) (i + 1);
		assertEquals(0, call(l -> client.getBandSettings().setCustomContent(7, true, false, content, l))[0]);
		// The 0x90 header holds the index 7 and the two flags as 1 and 0.
		assertArrayEquals(bytes(7, 1, 0), band.settings.get(0x90));
		// The 30 bytes arrive zero-padded to 36, and the 5 bytes below are padded to 12, both
		// multiples of 12.
		assertArrayEquals(Arrays.copyOf(content, 36), band.content.toByteArray());

		byte[] shortContent = bytes(1, 2, 3, 4, 5);
		assertEquals(0, call(l -> client.getBandSettings().setCustomContent(7, true, false, shortContent, l))[0]);
		assertArrayEquals(Arrays.copyOf(shortContent, 12), band.content.toByteArray());
		// A later request still succeeds, so the content transfer released the queue.
		assertEquals(0, call(l -> client.getBandSettings().setRTC(l))[0]);
	}

	@Test
	public void setBandFirmwareUpdate() {
		connect();
		byte[] image = new byte[600];
		for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
		List<String> progress = new CopyOnWriteArrayList<String>();
		List<Object> end = new CopyOnWriteArrayList<Object>();
		client.getBandSettings().setBandFirmwareUpdate(image, (status, data) -> {
			// Status 16 carries progress as {bytes sent, total}. Any other status ends the update.
			if (status == 16) progress.add(((int[]) data)[0] + "/" + ((int[]) data)[1]);
			else end.add(status);
		});
		waitFor(() -> !end.isEmpty());
		assertEquals(0, end.get(0));
		assertArrayEquals(image, band.firmware);
		// 3 pages of 22 packets
		assertEquals(66, progress.size());
		// The first packet carried 12 bytes.
		assertEquals("12/600", progress.get(0));
		// Report 22 is the second page's first packet: 268 = 256 + 12.
		assertEquals("268/600", progress.get(22));
		// The last report reaches the full 600 bytes.
		assertEquals("600/600", progress.get(65));
	}

	@Test
	public void anEmptyFirmwareImageFailsAndFreesTheQueue() {
		connect();
		List<Object> end = new CopyOnWriteArrayList<Object>();
		client.getBandSettings().setBandFirmwareUpdate(new byte[0], (status, data) -> end.add(status));
		waitFor(() -> !end.isEmpty());
		// An empty image ends at once with status 1 and no progress reports.
		assertEquals("[1]", end.toString());
		// setRTC then succeeds, so the failed update did not hold on to the queue.
		assertEquals(0, call(l -> client.getBandSettings().setRTC(l))[0]);
	}
}
