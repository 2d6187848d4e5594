/*
 * Checks the multi-step transfers of a PWB_600 band. Records are loaded into the band model's
 * lists, the client's sync call is run, and the items it returns are rendered as a compact string
 * and compared. A second check then uses sendNumbers to read which numbered chunk requests the
 * client sent under each main/sub pair. Texts go the other way: each text is sent as a header
 * frame followed by chunk frames, and the band model reassembles them into its texts list.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.band.sdk.core.item.PPGItem;
import com.alronor.wearable.band.sdk.core.item.SleepItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Transfers in several steps on a PWB_600 band: records from the band, texts to it.
 */
@RunWith(RobolectricTestRunner.class)
public class Pwb600TransferTest extends Pwb600TestBase {

	@Before
	public void connectFirst() {
		connect();
	}

	@Test
	public void storedStepsComeInChunks() {
		// Each record carries step, distance and calories in slots 1 to 3. The distance is in
		// hundredths, so 70 becomes 0.7 and 18 becomes 0.18.
		band.stepRecords.add(new int[]{600, 1000, 70, 40});
		band.stepRecords.add(new int[]{630, 250, 18, 10});
		Object[] result = call(client.getUrbanMode()::getUrbanInfoSync);
		StringBuilder items = new StringBuilder();
		for (UrbanInfoItem item : (List<UrbanInfoItem>) result[1]) {
			items.append(item.getStep() + " " + item.getDistance() + " " + item.getCalories() + ";");
		}
		assertEquals("0:1000 0.7 40;250 0.18 10;", result[0] + ":" + items);
		// Chunk requests are numbered from 1. Two requests, [1] and [2], show that two records
		// came in two chunks.
		assertEquals("[[1], [2]]", sendNumbers(0x10, 0x11));
	}

	@Test
	public void storedHeartRatesAndSleep() {
		// Slots 2 and 3 of each record become the item's heart rate and stress, so record i yields
		// 70+i over 20+i.
		for (int i = 0; i < 4; i++) band.heartRateRecords.add(new int[]{9, i * 10, 70 + i, 20 + i});
		// Each pair is one hour's deep and light sleep. The totals add up across the hours: deep
		// 20+35+10 = 65, light 40+25+50 = 115, total 180.
		band.sleepHours.addAll(Arrays.asList(new int[]{20, 40}, new int[]{35, 25}, new int[]{10, 50}));
		Object[] heartRates = call(l -> client.getUrbanMode().getUrbanPPGInfoSync(l));
		StringBuilder items = new StringBuilder();
		for (PPGItem item : (List<PPGItem>) heartRates[1]) items.append(item.getHrm() + "/" + item.getStress() + " ");
		assertEquals("0:70/20 71/21 72/22 73/23 ", heartRates[0] + ":" + items);
		assertEquals("[[1], [2]]", sendNumbers(0x10, 0x13));

		Object[] sleep = call(l -> client.getUrbanMode().getUrbanSleepSync(l));
		items.setLength(0);
		for (SleepItem item : (List<SleepItem>) sleep[1]) items.append(TransferTest.sleep(item) + ";");
		// The sleep hour runs 0, 1, 2 over the three hours, and each item repeats the same totals
		// next to its own hour's deep and light values.
		assertEquals("0:0 0 180 65 115 20 40;0 1 180 65 115 35 25;0 2 180 65 115 10 50;", sleep[0] + ":" + items);
		assertEquals("[[1]]", sendNumbers(0x10, 0x15));
	}

	@Test
	public void storedTemperaturesAlsoReachTheTemperatureListener() {
		List<Float> heard = new CopyOnWriteArrayList<Float>();
		client.getUrbanMode().registerTemperatureListener(heard::add);
		// Temperatures are kept in tenths of a degree, so 365 is read as 36.5.
		for (int t : new int[]{365, 371, 368, 359, 362, 370, 374}) band.temperatureRecords.add(new int[]{t});
		Object[] result = call(client.getUrbanMode()::getUrbanTemperatureSync);
		List<Float> temperatures = Arrays.asList(36.5f, 37.1f, 36.8f, 35.9f, 36.2f, 37.0f, 37.4f);
		assertEquals(Arrays.asList(0, temperatures), Arrays.asList(result));
		// The listener must get the same seven values in the same order as the sync result.
		assertEquals(temperatures, heard);
		assertEquals("[[1], [2]]", sendNumbers(0x10, 0x31));
	}

	@Test
	public void theLastWorkoutOfAModeComesAsTotalsThenHeartRates() {
		// Slot 0 is the mode. Both workouts have mode 1, which matches RUNNING, so only the later
		// one should be returned.
		band.workouts.add(new int[]{1, 500, 40, 20, 80, 300, 0, 90, 5});
		// Seven totals followed by 13 pairs of samples. The copy pads the array with zeros to 7 +
		// 2 * 13 = 33 slots.
		int[] last = Arrays.copyOf(new int[]{1, 1200, 95, 60, 82, 900, 12}, 7 + 2 * 13);
		// Fills only the first slot of each pair with a heart rate of 80+i; the second slot stays
		// 0.
		for (int i = 7; i < last.length; i += 2) last[i] = 80 + i;
		band.workouts.add(last);
		Object[] result = call(l -> client.getExerciseMode().getExerciseSync(ExerciseModeState.RUNNING, l));
		ExerciseSyncItem item = (ExerciseSyncItem) result[1];
		// Distance is in hundredths (95 becomes 0.95) and speed in tenths (82 becomes 8.2).
		assertEquals("0:1200 0.95 60 8.2 900 12", result[0] + ":" + item.getStep() + " " + item.getDistance() + " "
				+ item.getCalorie() + " " + item.getSpeed() + " " + item.getTime() + " " + item.getAlitude());
		// the mode asked for, the totals (1 chunk), 13 heart rates (2)
		assertArrayEquals(bytes(1), received(0x20, 0x10).get(0));
		assertEquals("[[1]]", sendNumbers(0x20, 0x11));
		assertEquals("[[1], [2]]", sendNumbers(0x20, 0x12));
	}

	@Test
	public void textsGoInTwelveByteChunks() {
		byte[] sms = "Kim: see you at the station at six".getBytes();
		byte[] sns = "Lee: running late".getBytes();
		byte[] schedule = "Dentist 9:30".getBytes();
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().setSmsNotification(sms, l))));
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().setSnsNotification(sns, true, l))));
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().setScheduleNotification(schedule, l))));
		assertEquals(Arrays.asList(new String(sms), new String(sns), new String(schedule)),
				Arrays.asList(new String(band.texts.get(0)), new String(band.texts.get(1)), new String(band.texts.get(2))));
		// The SMS header carries the text length and the chunk count. 34 bytes in 12-byte chunks
		// need 3 chunks.
		assertArrayEquals(bytes(sms.length, 3), received(0x40, 0x06).get(0));
		// The SNS header adds the boolean passed to setSnsNotification as 1 after the length and
		// the 2 chunks needed for 17 bytes.
		assertArrayEquals(bytes(sns.length, 2, 1), received(0x40, 0x08).get(0));
		// Chunk frames per text: 3 for the SMS, 2 for the 17-byte SNS, and 1 for the 12-byte
		// schedule.
		assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(received(0x40, 0x07).size(), received(0x40, 0x09).size(),
				received(0x40, 0x0B).size()));
	}

	/** The payloads of the chunk requests of this main and sub, as "[[n], ...]". */
	private String sendNumbers(int main, int sub) {
		StringBuilder numbers = new StringBuilder();
		// Joins each payload's Arrays.toString form with commas, so payloads {1} and {2} give
		// "[[1], [2]]".
		for (byte[] payload : received(main, sub)) numbers.append(numbers.length() == 0 ? "" : ", ").append(Arrays.toString(payload));
		return "[" + numbers + "]";
	}
}
