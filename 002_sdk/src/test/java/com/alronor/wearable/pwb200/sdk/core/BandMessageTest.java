/*
 * Each test sends one unsolicited band frame to the connected client and checks the text that the
 * Recorder logged for the listener call it caused. send frames the message type and payload on the
 * band, advances the loopers until the first event arrives, and returns that event. Where the SDK
 * must answer, the test then waits for the reply frame and checks its payload. Payload ints are
 * single bytes, so two-byte fields are written high byte first, e.g. 0x04, 0xD2 for 1234.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandNotificationListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandRealTimeListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.pwb200.sdk.core.item.ConditionInfoItem;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseInfoItem;
import com.alronor.wearable.pwb200.sdk.core.item.SleepItem;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each message the band sends on its own reaches the app's registered listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BandMessageTest extends BandTestBase {
	/**
	 * Filled by the Recorder. It is a copy-on-write list so waitFor can poll it while callbacks
	 * add to it, even from another thread.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * Set only by urbanInfo, so the serialization test can save the exact item the listener
	 * received.
	 */
	private UrbanInfoItem lastUrbanInfo;

	@Before
	public void register() {
		// One Recorder serves all five listener interfaces. It is registered before connect so it
		// is in place before any band message can arrive.
		Recorder recorder = new Recorder();
		client.getUrbanMode().registerBandUrbanListener(recorder);
		client.getUrbanMode().registerBandUrbanDBListener(recorder);
		client.getUrbanMode().registerBandRealTimePPGListener(recorder);
		client.getExerciseMode().registerBandExerciseListener(recorder);
		client.getNotification().registerBandNotificationListener(recorder);
		connect();
	}

	/** The band sends a message; returns the first event it caused. */
	private String send(int messageType, int... payload) {
		// JUnit builds a new test instance per test, so events starts empty and index 0 is the
		// first event this message caused. A message that causes no event fails in waitFor after
		// 10 seconds.
		band.sendFramed(messageType, bytes(payload));
		waitFor(() -> !events.isEmpty());
		return events.get(0);
	}

	@Test
	public void urbanPedoInfo() {
		// Steps are 0x04D2 = 1234, distance 156 is read as 1.56 and calories are 88. Each field is
		// two bytes, high byte first, and distance is in hundredths.
		assertEquals("urbanPedoInfo 1234 1.56 88", send(0x10, 0x04, 0xD2, 0, 156, 0, 88));
	}

	@Test
	public void urbanInfoDB() {
		assertEquals("urbanInfoDB 500 0.4 30", send(0x11, 0x01, 0xF4, 0, 40, 0, 30));
	}

	@Test
	public void urbanInfoPedoDB() {
		// The layout matches urbanInfoDB, but the top bit of the first byte (0x81 instead of 0x01)
		// routes the message to urbanInfoPedoDB. That bit is cleared from the step count, which
		// still reads 0x01F4 = 500.
		assertEquals("urbanInfoPedoDB 500 0.4 30", send(0x11, 0x81, 0xF4, 0, 40, 0, 30));
	}

	@Test
	public void urbanInfo() {
		// urbanInfo extends the 0x10 layout with one byte each for heart rate (72) and stress
		// (25).
		assertEquals("urbanInfo 1234 1.56 88 72 25", send(0x12, 0x04, 0xD2, 0, 156, 0, 88, 72, 25));
	}

	@Test
	public void urbanInfoKeepsHeartRateAndStressWhenSaved() throws Exception {
		send(0x12, 0x04, 0xD2, 0, 156, 0, 88, 72, 25);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// Round-trips the received item through Java serialization, so heart rate and stress must
		// survive it along with the step fields.
		new ObjectOutputStream(saved).writeObject(lastUrbanInfo);
		UrbanInfoItem item = (UrbanInfoItem) new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray())).readObject();
		assertEquals("1234 1.56 88 72 25", urban(item) + " " + item.getHrm() + " " + item.getStress());
	}

	@Test
	public void urbanPPGInfoDB() {
		assertEquals("urbanPPGInfoDB 70 20", send(0x14, 70, 20));
	}

	@Test
	public void urbanConditionInfo() {
		// The payload is condition 3 and sleep 1, then the two-byte times 0x01A4 = 420 total, 150
		// deep and 0x010E = 270 light (150 + 270 = 420), then recover 80 and stress 25.
		assertEquals("urbanConditionInfo 3 1 420 150 270 80 25", send(0x15, 3, 1, 0x01, 0xA4, 0, 150, 0x01, 0x0E, 80, 25));
	}

	@Test
	public void urbanSleepDB() {
		// The first five bytes are year within the century, month, day, hour and minute. The
		// expected start is built with the month one lower because Calendar months count from 0.
		// The hour byte 23 also comes back as the sleep hour.
		assertEquals("urbanSleepDB " + new GregorianCalendar(2025, 2, 14, 23, 30).getTimeInMillis() + " 23 420 150 270 20 40",
				send(0x18, 25, 3, 14, 23, 30, 0x01, 0xA4, 0, 150, 0x01, 0x0E, 20, 40));
	}

	@Test
	public void urbanSleepWakeUp() {
		// 0x19 uses the same layout as 0x18 but reaches urbanSleepWakeUp.
		assertEquals("urbanSleepWakeUp " + new GregorianCalendar(2025, 2, 14, 23, 30).getTimeInMillis() + " 23 420 150 270 20 40",
				send(0x19, 25, 3, 14, 23, 30, 0x01, 0xA4, 0, 150, 0x01, 0x0E, 20, 40));
	}

	@Test
	public void urbanPPGInfoAndRealTime() {
		send(0x1C, 75, 30);
		// 0x1C fires two listeners, urbanPPGInfo and then the real-time onEvent with the same two
		// values, so the test waits for both and checks their order.
		waitFor(() -> events.size() == 2);
		assertEquals("[urbanPPGInfo 75 30, onEvent [75, 30]]", events.toString());
	}

	@Test
	public void urbanBatteryInfo() {
		assertEquals("urbanBatteryInfo 64", send(0x2C, 64));
	}

	@Test
	public void startExerciseFromBand() {
		assertEquals("startExerciseFromBand", send(0x30, 1));
		// The SDK answers the band's start request with 0x31, built from the goal and pressure
		// that Recorder.startExerciseFromBand returns. 5000 becomes 0x1388, 3.5 km is sent as 350
		// = 0x015E, and 1013.2 is sent as 10132 = 0x2794.
		waitFor(() -> received(0x31) != null);
		// mode 0, 5000 steps, 3.50 km, 30 min, 1013.2 hPa
		assertArrayEquals(bytes(0, 0x13, 0x88, 0x01, 0x5E, 0, 30, 0x27, 0x94), received(0x31));
	}

	@Test
	public void stopExerciseFromBand() {
		// The totals are steps 0x04B0 = 1200, distance 95 read as 0.95, calories 60, speed 82 in
		// tenths read as 8.2, time 0x0384 = 900 and altitude 12. The SDK then acknowledges with
		// 0x33 carrying a single 0.
		assertEquals("stopExerciseFromBand 1200 0.95 60 8.2 900 12", send(0x32, 0x04, 0xB0, 0, 95, 0, 60, 0, 82, 0x03, 0x84, 0, 12));
		waitFor(() -> received(0x33) != null);
		assertArrayEquals(bytes(0), received(0x33));
	}

	@Test
	public void exerciseInfo() {
		assertEquals("exerciseInfo 1200 0.95 60 8.2 900 12", send(0x38, 0x04, 0xB0, 0, 95, 0, 60, 0, 82, 0x03, 0x84, 0, 12));
	}

	@Test
	public void exerciseDBInfo() {
		// Time is 0x012C = 300 and heart rate 91. Altitude 0xFFFB is read as a signed two-byte
		// value, giving -5.
		assertEquals("exerciseDBInfo 300 91 -5", send(0x39, 0x01, 0x2C, 91, 0xFF, 0xFB));
	}

	@Test
	public void exercisePPGInfo() {
		assertEquals("exercisePPGInfo 99", send(0x3A, 99));
	}

	@Test
	public void exerciseBaroInfo() {
		assertEquals("exerciseBaroInfo 12", send(0x3B, 12));
	}

	@Test
	public void exerciseRealTimeInfo() {
		// Steps come from the first two bytes, 0x0141 = 321.
		assertEquals("exerciseRealTimeInfo 321 0 0", send(0x44, 0x01, 0x41, 90, 0, 10));
	}

	@Test
	public void onBandGoalNotification() {
		assertEquals("onBandGoalNotification 2", send(0x76, 2));
		// The goal notice is acknowledged with 0x77 carrying a single 0, as 0x33 is.
		waitFor(() -> received(0x77) != null);
		assertArrayEquals(bytes(0), received(0x77));
	}

	private static String urban(UrbanInfoItem item) {
		return item.getStep() + " " + item.getDistance() + " " + item.getCalories();
	}

	private static String totals(ExerciseInfoItem item) {
		return item.getStep() + " " + item.getDistance() + " " + item.getCalorie() + " " + item.getSpeed() + " " + item.getTime()
				+ " " + item.getAlitude();
	}

	private static String sleep(SleepItem item) {
		return item.getStartSleepTime() + " " + item.getSleepHour() + " " + item.getTotalTime() + " " + item.getTotalDeep() + " "
				+ item.getTotalLight() + " " + item.getHourDeep() + " " + item.getHourLight();
	}

	/** Records every call as "method arguments". */
	private class Recorder implements BandUrbanListener, BandUrbanDBListener, BandRealTimeListener, BandExerciseListener,
			BandNotificationListener {
		@Override public void urbanPedoInfo(UrbanInfoItem item) { events.add("urbanPedoInfo " + urban(item)); }
		@Override public void urbanInfo(UrbanInfoItem item) { lastUrbanInfo = item; events.add("urbanInfo " + urban(item) + " " + item.getHrm() + " " + item.getStress()); }
		@Override public void urbanPPGInfo(int hrm, int stress) { events.add("urbanPPGInfo " + hrm + " " + stress); }
		@Override public void urbanConditionInfo(ConditionInfoItem c) {
			events.add("urbanConditionInfo " + c.getCondition() + " " + c.getSleep() + " " + c.getTotalSleepTime() + " "
					+ c.getDeepSleepTime() + " " + c.getLightSleepTime() + " " + c.getRecover() + " " + c.getStress());
		}
		@Override public void urbanBatteryInfo(int batteryPercentage) { events.add("urbanBatteryInfo " + batteryPercentage); }
		@Override public void urbanInfoDB(UrbanInfoItem item) { events.add("urbanInfoDB " + urban(item)); }
		@Override public void urbanInfoPedoDB(UrbanInfoItem item) { events.add("urbanInfoPedoDB " + urban(item)); }
		@Override public void urbanPPGInfoDB(int hrm, int stress) { events.add("urbanPPGInfoDB " + hrm + " " + stress); }
		@Override public void urbanSleepDB(SleepItem item) { events.add("urbanSleepDB " + sleep(item)); }
		@Override public void urbanSleepWakeUp(SleepItem item) { events.add("urbanSleepWakeUp " + sleep(item)); }
		@Override public void onEvent(Object[] values) { events.add("onEvent " + Arrays.toString(values)); }
		@Override public Object[] startExerciseFromBand() {
			events.add("startExerciseFromBand");
			// The returned array holds the goal item and then the pressure in hPa. The SDK encodes
			// both into its 0x31 reply.
			return new Object[]{new ExerciseGoalItem(ExerciseModeState.RUNNING, 5000, 3.5f, 30, 0), 1013.2f};
		}
		@Override public void stopExerciseFromBand(ExerciseInfoItem value) { events.add("stopExerciseFromBand " + totals(value)); }
		@Override public void exerciseInfo(ExerciseInfoItem value) { events.add("exerciseInfo " + totals(value)); }
		@Override public void exerciseRealTimeInfo(int step, int calorie, int time) { events.add("exerciseRealTimeInfo " + step + " " + calorie + " " + time); }
		@Override public void exerciseDBInfo(int time, int hrm, int altitude) { events.add("exerciseDBInfo " + time + " " + hrm + " " + altitude); }
		@Override public void exercisePPGInfo(int hrm) { events.add("exercisePPGInfo " + hrm); }
		@Override public void exerciseBaroInfo(int altitude) { events.add("exerciseBaroInfo " + altitude); }
		@Override public void onBandGoalNotification(int normalGoal) { events.add("onBandGoalNotification " + normalGoal); }
	}
}
