/*
 * Sends each notification, exercise, urban and heart-rate request to a connected PWB_600 band and
 * checks what the band stored or answered. Setting requests go through the base class's set(),
 * compared against the payload expected under their main and sub codes. Read requests go through
 * call() and check the decoded item. The last two tests start a heart-rate measure and show that a
 * stop sent after the start frame leaves no result.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alronor.wearable.band.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.band.sdk.core.interfaces.ExerciseMode;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseInfoItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifications, exercise, urban and heart-rate measure requests on a PWB_600 band.
 */
@RunWith(RobolectricTestRunner.class)
public class Pwb600RequestsTest extends Pwb600TestBase {
	private BandNotifications notifications;
	private ExerciseMode exercise;

	/**
	 * This runs after the base class's setup, so each test starts connected with both modes at
	 * hand.
	 */
	@Before
	public void connectAndGetModes() {
		connect();
		notifications = client.getNotification();
		exercise = client.getExerciseMode();
	}

	@Test
	public void callRinging() {
		// The number bytes go out as given, with no padding to 13 bytes as on the framed bands.
		assertArrayEquals(new byte[]{'0', '1', '0'}, set(0x40, 0x01, l -> notifications.callRinging(new byte[]{'0', '1', '0'}, l)));
	}

	@Test
	public void callOffhook() {
		// An off-hook notice sends an empty payload under 0x40/0x02.
		assertArrayEquals(new byte[0], set(0x40, 0x02, notifications::callOffhook));
	}

	@Test
	public void goalNoti() {
		ExerciseGoalItem goal = new ExerciseGoalItem(ExerciseModeState.RUNNING, 5000, 3.5f, 30, 0);
		// The payload is mode 1 for RUNNING, the 2 given, then 5000 steps as 0x1388.
		assertArrayEquals(new byte[]{1, 2, 0x13, (byte) 0x88}, set(0x40, 0x04, l -> notifications.goalNoti(2, goal, l)));
	}

	@Test
	public void appNoti() {
		assertArrayEquals(new byte[0], set(0x40, 0x05, notifications::appNoti));
	}

	@Test
	public void setWeather() {
		assertArrayEquals(new byte[]{3, 21}, set(0x40, 0x0C, l -> notifications.setWeather(new byte[]{3, 21}, l)));
	}

	@Test
	public void batteryInfoReqReadsTheBandsLevel() {
		band.battery = 64;
		assertEquals(Arrays.asList(0, 64), Arrays.asList(call(notifications::batteryInfoReq)));
	}

	@Test
	public void startExerciseStartsTheBandsExercise() {
		ExerciseGoalItem goal = new ExerciseGoalItem(ExerciseModeState.BICYCLE, 1000, 2.5f, 45, 0);
		assertEquals(0, call(l -> exercise.startExercise(goal, 1013.2f, l))[0]);
		assertEquals(3, band.exerciseMode);
		// Mode 3 for BICYCLE, 1000 as 0x03E8, 2.5 km as 250, then 45; the 1013.2 reference is not
		// among the bytes stored under 0x2003.
		assertArrayEquals(new byte[]{3, 0x03, (byte) 0xE8, 0, (byte) 250, 0, 45}, band.settings.get(0x2003));
	}

	@Test
	public void stopExerciseReadsTheTotals() {
		band.exerciseMode = 1;
		band.exercise = new int[]{1200, 95, 80, 114, 500, 12};
		Object[] result = call(exercise::stopExercise);
		assertEquals(0, result[0]);
		// 95 hundredths are read as 0.95 km and 114 tenths as 11.4.
		assertEquals("ExerciseInfoItem{alitude=12, step=1200, distance=0.95, calorie=80, speed=11.4, time=500}", result[1].toString());
		assertEquals(-1, band.exerciseMode);
	}

	@Test
	public void getExercisingSyncReadsTheValuesSoFar() {
		band.exerciseMode = 2;
		band.exercise = new int[]{300, 20, 15, 40, 90, -3};
		Object[] result = call(l -> exercise.getExercisingSync(ExerciseModeState.CLIMBING, l));
		assertEquals(0, result[0]);
		ExerciseInfoItem item = (ExerciseInfoItem) result[1];
		assertEquals(Arrays.asList(300, 0.2f, 15, 4.0f, 90, -3),
				Arrays.asList(item.getStep(), item.getDistance(), item.getCalorie(), item.getSpeed(), item.getTime(), item.getAlitude()));
	}

	@Test
	public void getExerciseStatusReadsTheModeAndWhetherItRuns() {
		band.exerciseMode = 4;
		Object[] result = call(exercise::getExerciseStatus);
		assertEquals(0, result[0]);
		// The result is the band's mode, 4, then 1 while an exercise runs.
		assertArrayEquals(new int[]{4, 1}, (int[]) result[1]);
	}

	@Test
	public void getUrbanInfoReadsTheBandsTotals() {
		band.step = 4321;
		band.distance = 287;
		band.calories = 150;
		band.heartRate = 71;
		Object[] result = call(client.getUrbanMode()::getUrbanInfo);
		assertEquals(0, result[0]);
		UrbanInfoItem item = (UrbanInfoItem) result[1];
		// 287 is in hundredths, giving 2.87.
		assertEquals(Arrays.asList(4321, 2.87f, 150, 71), Arrays.asList(item.getStep(), item.getDistance(), item.getCalories(), item.getHrm()));
	}

	@Test
	public void setUrbanGoalStepSetsTheBandsGoal() {
		assertEquals(0, call(l -> client.getUrbanMode().setUrbanGoalStep(12000, l))[0]);
		assertEquals(12000, band.goalStep);
	}

	@Test
	public void setTimeOffset() {
		// -5 goes out as the byte 0xFB.
		assertArrayEquals(new byte[]{(byte) -5, 1}, set(0x10, 0x21, l -> client.getUrbanMode().setTimeOffset(-5, 1, l)));
	}

	@Test
	public void ppgMeasureReadsTheBandsHeartRate() {
		band.heartRate = 158;
		band.stress = 42;
		List<int[]> results = new CopyOnWriteArrayList<int[]>();
		client.getMeasureMode().ppgMeasure(new PpgListener(results));
		waitFor(() -> !results.isEmpty());
		// The result is {id, status, hrm, stress}: id and status 0, with the band's values.
		assertArrayEquals(new int[]{0, 0, 158, 42}, results.get(0));
	}

	@Test
	public void stopPPGMeasureEndsTheMeasureUnderWay() throws InterruptedException {
		List<int[]> results = new CopyOnWriteArrayList<int[]>();
		// Frames already received are counted so the loop below can see the start frame arrive.
		int sent = band.received().size();
		client.getMeasureMode().ppgMeasure(new PpgListener(results));
		// The stop comes once the start is written, before its answer is read.
		for (long end = System.currentTimeMillis() + 5000; band.received().size() == sent && System.currentTimeMillis() < end; ) {
			Thread.sleep(5);
		}
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(client.getMeasureMode()::stopPPGMeasure)));
		// The stop is the last frame the band received.
		assertEquals(0x5002, lastReceived());
		// Neither the band nor a measure timer ends the dropped measure later.
		long end = System.currentTimeMillis() + 3 * BandRequestThread.REQUEST_TIME_OUT + 500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(results.isEmpty());
	}

	/** Keeps each heart-rate result as {id, status, hrm, stress}. */
	private static class PpgListener implements com.alronor.wearable.band.sdk.core.interfaces.BandUrbanMeasureListener {
		private final List<int[]> results;

		PpgListener(List<int[]> results) {
			this.results = results;
		}

		@Override
		public void onPPGResult(int id, int status, int hrm, int stress) {
			results.add(new int[]{id, status, hrm, stress});
		}

		@Override
		public void onBPResult(int id, int status, int sys, int dia) {
		}

		@Override
		public void onAlitudeResult(int id, int altitude) {
		}
	}
}
