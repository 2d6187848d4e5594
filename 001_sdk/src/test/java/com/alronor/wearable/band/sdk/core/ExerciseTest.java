/*
 * Runs a whole exercise on a framed band: start, status, running totals, heart-rate request and
 * stop. It checks both the decoded results and the frames the band received, and a second start
 * while one runs must come back with the band's refusal status.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.interfaces.ExerciseMode;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest extends FramedBandTestBase {

	private static final ExerciseGoalItem GOAL = new ExerciseGoalItem(ExerciseModeState.RUNNING, 5000, 4.2f, 40, 0);

	@Test
	public void anExerciseRunsFromStartToStop() {
		connect();
		ExerciseMode exercise = client.getExerciseMode();
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> exercise.startExercise(GOAL, 1013.0f, l))));
		assertEquals(1, band.exerciseMode);
		// The band keeps distance in hundredths and speed in tenths, so 150 is read as 1.5 and 95
		// as 9.5.
		band.exercise = new int[]{1234, 150, 89, 95, 600, -12};

		Object[] status = call(exercise::getExerciseStatus);
		assertEquals(0, status[0]);
		assertArrayEquals(new int[]{1, 1}, (int[]) status[1]);
		Object[] sync = call(l -> exercise.getExercisingSync(ExerciseModeState.RUNNING, l));
		assertEquals("0:" + totals(1234, 1.5f, 89, 9.5f, 600, -12), sync[0] + ":" + totals((ExerciseInfoItem) sync[1]));
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(exercise::requestExercisePPG)));
		band.exercise[0] = 1300;
		Object[] stop = call(exercise::stopExercise);
		assertEquals("0:" + totals(1300, 1.5f, 89, 9.5f, 600, -12), stop[0] + ":" + totals((ExerciseInfoItem) stop[1]));

		assertEquals(-1, band.exerciseMode);
		// There is one frame per call, in call order after the handshake: start 0x34, status 0x3E,
		// sync 0x3C, PPG 0x46, stop 0x36.
		assertEquals(Arrays.asList("0x09", "0x34", "0x3E", "0x3C", "0x46", "0x36"), receivedTypes());
		// Mode 1 comes first, then big-endian pairs: 5000 as 0x1388, 4.2 km as 420 or 0x01A4, 40,
		// 0, and the 1013.0 reference as 10130 or 0x2792.
		assertArrayEquals(bytes(1, 0x13, 0x88, 0x01, 0xA4, 0, 40, 0, 0, 0x27, 0x92), received(0x34).get(0));
	}

	@Test
	public void aRefusedRequestCarriesTheBandsStatus() {
		connect();
		assertEquals(0, call(l -> client.getExerciseMode().startExercise(GOAL, 1013.0f, l))[0]);
		assertEquals(Arrays.asList(1, null), Arrays.asList(call(l -> client.getExerciseMode().startExercise(GOAL, 1013.0f, l))));
	}

	/**
	 * Both overloads build the same slash-joined string, so expected and decoded totals compare in
	 * one assertion.
	 */
	private static String totals(int step, float distance, int calorie, float speed, int time, int altitude) {
		return step + "/" + distance + "/" + calorie + "/" + speed + "/" + time + "/" + altitude;
	}

	private static String totals(ExerciseInfoItem item) {
		return totals(item.getStep(), item.getDistance(), item.getCalorie(), item.getSpeed(), item.getTime(), item.getAlitude());
	}
}
