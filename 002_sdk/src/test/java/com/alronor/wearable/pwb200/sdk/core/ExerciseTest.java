/*
 * Runs each exercise-mode request against a connected StandInBand and checks the status, the data
 * handed to the listener and the band's state afterwards. running() puts the band into an exercise
 * with known totals in band units, so the decoded values can be compared as text.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.pwb200.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest extends BandTestBase {

	/** A running exercise on the band: 1200 steps, 0.95 km, 60 kcal, 8.2 km/h, 900 s, 12 m. */
	private void running() {
		// Totals are in band units: distance 95 in hundredths of a km and speed 82 in tenths of a
		// km/h, which decode to 0.95 and 8.2.
		band.exerciseMode = 1;
		band.exercise = new int[]{1200, 95, 60, 82, 900, 12};
	}

	private static String totals(Object item) {
		ExerciseInfoItem info = (ExerciseInfoItem) item;
		return info.getStep() + " " + info.getDistance() + " " + info.getCalorie() + " " + info.getSpeed() + " "
				+ info.getTime() + " " + info.getAlitude();
	}

	@Test
	public void startExercise() {
		connect();
		ExerciseGoalItem goal = new ExerciseGoalItem(ExerciseModeState.RUNNING, 5000, 4.2f, 30, 0);
		// The status is 0 and the band switches to mode 1. The 0x34 payload holds 1, steps 5000 =
		// 0x1388, 4.2 km as 420 = 0x01A4, 30, two zero bytes, and 1013.2 hPa as 10132 = 0x2794.
		assertEquals(0, call(l -> client.getExerciseMode().startExercise(goal, 1013.2f, l))[0]);
		assertEquals(1, band.exerciseMode);
		assertArrayEquals(bytes(1, 0x13, 0x88, 0x01, 0xA4, 0, 30, 0, 0, 0x27, 0x94), band.settings.get(0x34));
	}

	@Test
	public void stopExercise() {
		connect();
		running();
		Object[] result = call(l -> client.getExerciseMode().stopExercise(l));
		assertEquals(0, result[0]);
		assertEquals("1200 0.95 60 8.2 900 12", totals(result[1]));
		// Stopping returns the final totals as an ExerciseInfoItem and leaves the band at mode -1.
		assertEquals(-1, band.exerciseMode);
	}

	@Test
	public void getExercisingSync() {
		connect();
		running();
		Object[] result = call(l -> client.getExerciseMode().getExercisingSync(ExerciseModeState.RUNNING, l));
		assertEquals(0, result[0]);
		assertEquals("1200 0.95 60 8.2 900 12", totals(result[1]));
	}

	@Test
	public void getExerciseStatus() {
		connect();
		band.exerciseMode = 2;
		Object[] result = call(l -> client.getExerciseMode().getExerciseStatus(l));
		assertEquals(0, result[0]);
		// The listener data is an int array whose first value is the band's mode, 2 here.
		assertArrayEquals(new int[]{2, 1}, (int[]) result[1]);
	}

	@Test
	public void requestExercisePPG() {
		connect();
		// Without running() the request gets status 1. Once the band is exercising it gets 0.
		assertEquals(1, call(l -> client.getExerciseMode().requestExercisePPG(l))[0]);
		running();
		assertEquals(0, call(l -> client.getExerciseMode().requestExercisePPG(l))[0]);
	}
}
