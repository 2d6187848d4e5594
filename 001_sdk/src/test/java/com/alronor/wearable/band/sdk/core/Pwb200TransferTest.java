/*
 * Reads a sleep record and a workout from a PWB_200 band. It checks the decoded items and the
 * request frames 0x28, 0x2A, 0x40 and 0x42 that go out after the handshake.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.item.ExerciseSyncItem;
import com.alronor.wearable.band.sdk.core.item.SleepItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The layouts below PWB_250: sleep with its start, a workout in one part.
 */
@RunWith(RobolectricTestRunner.class)
public class Pwb200TransferTest extends FramedBandTestBase {

	@Override
	protected BandUUID model() {
		return BandUUID.PWB_200;
	}

	@Test
	public void sleepComesWithItsStartAndAWorkoutInOnePart() {
		connect();
		band.sleepStart = new int[]{25, 3, 14, 23, 30};
		band.sleepHours.addAll(Arrays.asList(new int[]{20, 40}, new int[]{35, 25}));
		Object[] sleep = call(l -> client.getUrbanMode().getUrbanSleepSync(l));
		StringBuilder items = new StringBuilder();
		for (SleepItem item : (List<SleepItem>) sleep[1]) items.append(TransferTest.sleep(item) + ";");
		// The band's start is a two-digit year, a one-based month, then day, hour and minute; the
		// expected time adds 2000 to the year and uses Calendar's zero-based month.
		long start = new GregorianCalendar(2025, 2, 14, 23, 30).getTimeInMillis();
		// Each sleep hour carries the same start, and the band's two values for that hour come at
		// the end.
		assertEquals("0:" + start + " 23 120 55 65 20 40;" + start + " 0 120 55 65 35 25;", sleep[0] + ":" + items);

		band.workouts.add(new int[]{2, 3000, 410, 190, 101, 1500, 35});
		Object[] workout = call(l -> client.getExerciseMode().getExerciseSync(ExerciseModeState.CLIMBING, l));
		ExerciseSyncItem item = (ExerciseSyncItem) workout[1];
		// Distance 410 is in hundredths, giving 4.1, and speed 101 is in tenths, giving 10.1.
		assertEquals("0:3000 4.1 190 10.1 1500 35", workout[0] + ":" + item.getStep() + " " + item.getDistance() + " "
				+ item.getCalorie() + " " + item.getSpeed() + " " + item.getTime() + " " + item.getAlitude());
		assertEquals(Arrays.asList("0x09", "0x28", "0x2A", "0x40", "0x42"), receivedTypes());
	}
}
