/*
 * Drives the measure mode of a framed band: heart rate, altitude, temperature and swing results,
 * blood pressure with its per-frame acknowledgements, and how a stop or the measure timer ends a
 * heart-rate measure. Every listener result lands in heard as one string, so a test compares the
 * whole sequence at once. The frames the band received show what the client sent.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanMeasureListener;
import com.alronor.wearable.band.sdk.core.interfaces.MeasureMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest extends FramedBandTestBase {

	/** Every result the app's measure listener hears, as "kind:id/status/values". */
	private final List<String> heard = new CopyOnWriteArrayList<String>();
	private final BandUrbanMeasureListener listener = new BandUrbanMeasureListener() {
		@Override
		public void onPPGResult(int id, int status, int hrm, int stress) {
			heard.add("ppg:" + id + "/" + status + "/" + hrm + "/" + stress);
		}

		@Override
		public void onBPResult(int id, int status, int sys, int dia) {
			heard.add("bp:" + id + "/" + status + "/" + sys + "/" + dia);
		}

		@Override
		public void onAlitudeResult(int id, int altitude) {
			heard.add("altitude:" + id + "/" + altitude);
		}
	};

	private MeasureMode measure() {
		return client.getMeasureMode();
	}

	@Test
	public void heartRateIsMeasuredByTheBand() {
		band.heartRate = 72;
		band.stress = 35;
		connect();
		measure().ppgMeasure(listener);
		waitFor(() -> !heard.isEmpty());
		assertEquals("[ppg:0/0/72/35]", heard.toString());
		assertEquals(1, received(0x80).size());
	}

	@Test
	public void aHeartRateStopGoesOutAtOnceAndEndsTheMeasureTimer() throws InterruptedException {
		connect();
		measure().ppgMeasure(listener);
		waitFor(() -> !received(0x80).isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> measure().stopPPGMeasure(l))));
		// Both waits outlast the start's resend period, so a late resend, band result or timer
		// result would show below.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("[]", heard.toString());
		// Only the handshake, one start 0x80 and one stop 0x82 go out: the stop did not wait
		// behind the start.
		assertEquals(Arrays.asList("0x09", "0x80", "0x82"), receivedTypes());
	}

	@Test
	public void theMeasureTimerEndsAMeasurementTheBandNoLongerReports() throws InterruptedException {
		connect();
		measure().ppgMeasure(listener);
		waitFor(() -> !received(0x80).isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The band's result waits on the main looper, longer than the start's 3 sends of 1000 ms.
		Thread.sleep(3500);
		// Id 2 with zero values is the measure timer's result, heard while the band's own result
		// still waits on the looper.
		assertEquals("[ppg:2/0/0/0]", heard.toString());
		band.battery = 50;
		// The request queue is free again: a battery request gets the band's new level.
		assertEquals(Arrays.asList(0, 50), Arrays.asList(call(l -> client.getNotification().batteryInfoReq(l))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The band's late result, run now, must not reach the listener a second time.
		assertEquals(1, heard.size());
		assertEquals(1, received(0x80).size());
	}

	@Test
	public void altitudeComesFromTheBandsAirPressure() {
		band.pressure = 1000.0f;
		connect();
		measure().altitudeMeasure(1013.0f, listener);
		waitFor(() -> !heard.isEmpty());
		// 1000.0 against the 1013.0 reference comes back as 109; the reference goes out as 10130,
		// big-endian 0x2792.
		assertEquals("[altitude:0/109]", heard.toString());
		assertArrayEquals(bytes(0x27, 0x92), received(0x84).get(0));
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> measure().stopAltitudeMeasure(l))));
	}

	@Test
	public void temperatureIsMeasuredByTheBand() {
		band.temperature = 368;
		connect();
		measure().thermometerMeasure((id, status, thermo) -> heard.add("thermo:" + id + "/" + status + "/" + thermo));
		waitFor(() -> !heard.isEmpty());
		// The band's 368 is in tenths, so it is read as 36.8.
		assertEquals("[thermo:0/0/36.8]", heard.toString());
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> measure().stopThermometer(l))));
	}

	@Test
	public void aSwingReportsItsSpeedAndHeadSpeed() {
		band.swingSpeed = 325;
		band.swingHeadSpeed = 412;
		connect();
		Object[] swing = call(l -> measure().swingStart(l));
		assertEquals(0, swing[0]);
		// 325 and 412 are tenths, read as 32.5 and 41.2, and compared with no tolerance.
		assertArrayEquals(new float[]{32.5f, 41.2f}, (float[]) swing[1], 0);
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> measure().swingStop(l))));
	}

	@Test
	public void bloodPressureFramesAreAcknowledgedUntilTheResultAndAHeartRateQueuedBehindGetsItsOwn() {
		band.systolic = 121;
		band.diastolic = 79;
		band.heartRate = 88;
		band.stress = 40;
		connect();
		measure().bpMeasure(listener);
		measure().ppgMeasure(listener);
		waitFor(() -> heard.size() == 2);
		// The heart-rate measure queued behind blood pressure waits for the BP result, then gets
		// its own.
		assertEquals("[bp:0/0/121/79, ppg:0/0/88/40]", heard.toString());
		assertArrayEquals(bytes(0x10), received(0xE4).get(0));
		List<byte[]> acks = received(0xE5);
		assertEquals(3, acks.size());
		// The client acknowledges each BP frame with its number, 1, 2 and 3, in order.
		for (int i = 0; i < 3; i++) assertArrayEquals(bytes(i + 1), acks.get(i));
	}

	@Test
	public void aBpStopQueuedDuringTheMeasureLeavesItItsResult() {
		band.systolic = 118;
		band.diastolic = 76;
		connect();
		measure().bpMeasure(listener);
		Object[] stop = call(l -> measure().bpStop(l));
		assertEquals(Arrays.asList(0, null), Arrays.asList(stop));
		assertEquals("[bp:0/0/118/76]", heard.toString());
		// The stop goes out as a second 0xE4 frame carrying 0x12, where the start carried 0x10.
		assertArrayEquals(bytes(0x12), received(0xE4).get(1));
		// The stop is sent after the last acknowledgement, so the measure it ends still delivers
		// its result.
		assertTrue(receivedTypes().lastIndexOf("0xE5") < receivedTypes().lastIndexOf("0xE4"));
	}
}
