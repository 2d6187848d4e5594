/*
 * Drives a simulated band through FramedBandTestBase. Each test sends framed messages by type and
 * payload, then checks the ordered list of listener calls, recorded as strings, or the answer
 * payloads the band received by type. register wires one Recorder into every listener before
 * connect, so no message arrives unheard. The expected strings show how raw fields convert: 2-byte
 * values are read most significant byte first, distances arrive in hundredths, and speeds arrive
 * in tenths.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandNotificationListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandRealTimeListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandRejectCallListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.band.sdk.core.item.ConditionInfoItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseInfoItem;
import com.alronor.wearable.band.sdk.core.item.SleepItem;
import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages a PWB_250 band sends on its own reach the app's registered listeners, and those it
 * waits on are confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class BandMessageTest extends FramedBandTestBase {
	/**
	 * Appended to from listener callbacks while the test thread polls it, which is why it is a
	 * list that allows concurrent use.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	@Before
	public void register() {
		Recorder recorder = new Recorder(events);
		client.getUrbanMode().registerBandUrbanListener(recorder);
		client.getUrbanMode().registerBandUrbanDBListener(recorder);
		client.getUrbanMode().registerBandRealTimePPGListener(recorder);
		client.getExerciseMode().registerBandExerciseListener(recorder);
		client.getNotification().registerBandNotificationListener(recorder);
		client.getNotification().registerBandRejectCallListener(recorder);
		connect();
	}

	/** Waits for count events and returns them. */
	private List<String> events(int count) {
		// Returns the live list, so a single extra event makes the equality check fail.
		waitFor(() -> events.size() >= count);
		return events;
	}

	@Test
	public void urbanMessages() {
		// 1234 steps (0x04D2), a distance of 156 reported as 1.56, and 88 calories.
		band.sendFramed(0x10, bytes(0x04, 0xD2, 0, 156, 0, 88));
		// The first byte has its high bit set, and the test expects urbanInfoPedoDB with 500 steps
		// (0x01F4 once that bit is cleared); the next line, with the bit clear, goes to
		// urbanInfoDB.
		band.sendFramed(0x11, bytes(0x81, 0xF4, 0, 40, 0, 30));
		band.sendFramed(0x11, bytes(0x01, 0xF4, 0, 40, 0, 30));
		band.sendFramed(0x12, bytes(0x04, 0xD2, 0, 156, 0, 88, 72, 25));
		// Stored heart rate 70 and stress 20, reported through urbanPPGInfoDB.
		band.sendFramed(0x14, bytes(70, 20));
		// Condition 3, sleep 1, totals 0x01A4 = 420, 150 and 0x010E = 270, recover 80, stress 25.
		band.sendFramed(0x15, bytes(3, 1, 0x01, 0xA4, 0, 150, 0x01, 0x0E, 80, 25));
		// The year byte 25 and month byte 3 become 2025 and March, hence month index 2 in the
		// calendars below; the start hour 23 becomes sleepHour.
		band.sendFramed(0x18, bytes(25, 3, 14, 23, 30, 0x01, 0xA4, 0, 150, 0x01, 0x0E, 20, 40));
		band.sendFramed(0x19, bytes(25, 3, 15, 6, 45, 0x01, 0xA4, 0, 150, 0x01, 0x0E, 5, 30));
		// One live heart message yields two events, urbanPPGInfo and onEvent, with the same
		// values.
		band.sendFramed(0x1C, bytes(75, 30));
		band.sendFramed(0x2C, bytes(64));
		// Built in the default time zone, which the conversion must also use for the expected
		// milliseconds to match.
		long slept = new GregorianCalendar(2025, 2, 14, 23, 30).getTimeInMillis();
		long woke = new GregorianCalendar(2025, 2, 15, 6, 45).getTimeInMillis();
		assertEquals(Arrays.asList("urbanPedoInfo 1234 1.56 88", "urbanInfoPedoDB 500 0.4 30", "urbanInfoDB 500 0.4 30",
				"urbanInfo 1234 1.56 88 72 25", "urbanPPGInfoDB 70 20", "urbanConditionInfo 3 1 420 150 270 80 25",
				"urbanSleepDB " + slept + " 23 420 150 270 20 40", "urbanSleepWakeUp " + woke + " 6 420 150 270 5 30",
				"urbanPPGInfo 75 30", "onEvent [75, 30]", "urbanBatteryInfo 64"), events(11));
	}

	@Test
	public void exerciseMessages() {
		// The band starts a workout, and the Recorder's startExerciseFromBand answer is encoded
		// into the 0x31 reply.
		band.startExerciseOnBand(1);
		waitFor(() -> !received(0x31).isEmpty());
		// status, 5000 steps, 3.50 km, 30 min, 1013.2 hPa
		assertArrayEquals(bytes(0, 0x13, 0x88, 0x01, 0x5E, 0, 30, 0x27, 0x94), received(0x31).get(0));
		// Totals: 1200 steps, 95 → 0.95 distance, 60 calories, 82 → 8.2 speed, time 900, altitude
		// 12.
		band.sendFramed(0x38, bytes(0x04, 0xB0, 0, 95, 0, 60, 0, 82, 0x03, 0x84, 0, 12));
		// 0xFFFB is read as a signed 2-byte value, -5.
		band.sendFramed(0x39, bytes(0x01, 0x2C, 91, 0xFF, 0xFB));
		band.sendFramed(0x3A, bytes(99));
		// bytes(-3) is a single signed byte, reported as -3.
		band.sendFramed(0x3B, bytes(-3));
		// Follows the Exercise_RealTime_Info_Over_250 layout: time 300, step 321, heart rate 90,
		// altitude 10; the listener gets step, calorie 0 and time.
		band.sendFramed(0x44, bytes(0x01, 0x2C, 0x01, 0x41, 90, 0, 10));
		// The totals the band reports on stop: a distance of 110 becomes 1.1, and a speed of 85
		// becomes 8.5.
		band.exercise = new int[]{1300, 110, 70, 85, 960, 14};
		band.stopExerciseOnBand();
		assertEquals(Arrays.asList("startExerciseFromBand", "exerciseInfo 1200 0.95 60 8.2 900 12", "exerciseDBInfo 300 91 -5",
				"exercisePPGInfo 99", "exerciseBaroInfo -3", "exerciseRealTimeInfo 321 0 300",
				"stopExerciseFromBand 1300 1.1 70 8.5 960 14"), events(7));
		waitFor(() -> !received(0x33).isEmpty());
		assertArrayEquals(bytes(0), received(0x33).get(0));
		// The simulated band has left exercise mode once the stop has been answered.
		assertEquals(-1, band.exerciseMode);
	}

	@Test
	public void goalReachedAndCallRejected() {
		// Goal type 2, which the band expects to be answered with 0x77.
		band.sendFramed(0x76, bytes(2));
		band.sendFramed(0xCA);
		assertEquals(Arrays.asList("onBandGoalNotification 2", "onRejectCall"), events(2));
		// Only the later answer is waited for; the 0x77 check expects the earlier answer to be
		// recorded already.
		waitFor(() -> !received(0xCB).isEmpty());
		assertArrayEquals(bytes(0), received(0x77).get(0));
		assertArrayEquals(bytes(0), received(0xCB).get(0));
	}

	/**
	 * Formats step, distance and calories, the order every urban expectation uses.
	 */
	private static String urban(UrbanInfoItem item) {
		return item.getStep() + " " + item.getDistance() + " " + item.getCalories();
	}

	private static String totals(ExerciseInfoItem item) {
		return item.getStep() + " " + item.getDistance() + " " + item.getCalorie() + " " + item.getSpeed() + " " + item.getTime()
				+ " " + item.getAlitude();
	}

	/** Records every call as "method arguments". */
	static class Recorder implements BandUrbanListener, BandUrbanDBListener, BandRealTimeListener, BandExerciseListener,
			BandNotificationListener, BandRejectCallListener {
		final List<String> events;

		Recorder(List<String> events) {
			this.events = events;
		}

		@Override public void urbanPedoInfo(UrbanInfoItem item) { events.add("urbanPedoInfo " + urban(item)); }
		@Override public void urbanInfo(UrbanInfoItem item) { events.add("urbanInfo " + urban(item) + " " + item.getHrm() + " " + item.getStress()); }
		@Override public void urbanPPGInfo(int hrm, int stress) { events.add("urbanPPGInfo " + hrm + " " + stress); }
		@Override public void urbanConditionInfo(ConditionInfoItem c) {
			events.add("urbanConditionInfo " + c.getCondition() + " " + c.getSleep() + " " + c.getTotalSleepTime() + " "
					+ c.getDeepSleepTime() + " " + c.getLightSleepTime() + " " + c.getRecover() + " " + c.getStress());
		}
		@Override public void urbanBatteryInfo(int batteryPercentage) { events.add("urbanBatteryInfo " + batteryPercentage); }
		@Override public void urbanInfoDB(UrbanInfoItem item) { events.add("urbanInfoDB " + urban(item)); }
		@Override public void urbanInfoPedoDB(UrbanInfoItem item) { events.add("urbanInfoPedoDB " + urban(item)); }
		@Override public void urbanPPGInfoDB(int hrm, int stress) { events.add("urbanPPGInfoDB " + hrm + " " + stress); }
		@Override public void urbanSleepDB(SleepItem item) { events.add("urbanSleepDB " + TransferTest.sleep(item)); }
		@Override public void urbanSleepWakeUp(SleepItem item) { events.add("urbanSleepWakeUp " + TransferTest.sleep(item)); }
		/**
		 * Receives the same heart rate and stress as urbanPPGInfo, as an Object array.
		 */
		@Override public void onEvent(Object[] values) { events.add("onEvent " + Arrays.toString(values)); }
		@Override public Object[] startExerciseFromBand() {
			events.add("startExerciseFromBand");
			// A goal of 5000 steps, 3.5 km and 30 minutes, plus a pressure of 1013.2, which the
			// app encodes into the 0x31 answer.
			return new Object[]{new ExerciseGoalItem(ExerciseModeState.RUNNING, 5000, 3.5f, 30, 0), 1013.2f};
		}
		@Override public void stopExerciseFromBand(ExerciseInfoItem value) { events.add("stopExerciseFromBand " + totals(value)); }
		@Override public void exerciseInfo(ExerciseInfoItem value) { events.add("exerciseInfo " + totals(value)); }
		@Override public void exerciseRealTimeInfo(int step, int calorie, int time) { events.add("exerciseRealTimeInfo " + step + " " + calorie + " " + time); }
		@Override public void exerciseDBInfo(int time, int hrm, int altitude) { events.add("exerciseDBInfo " + time + " " + hrm + " " + altitude); }
		@Override public void exercisePPGInfo(int hrm) { events.add("exercisePPGInfo " + hrm); }
		@Override public void exerciseBaroInfo(int altitude) { events.add("exerciseBaroInfo " + altitude); }
		@Override public void onBandGoalNotification(int normalGoal) { events.add("onBandGoalNotification " + normalGoal); }
		@Override public void onRejectCall() { events.add("onRejectCall"); }
	}
}
