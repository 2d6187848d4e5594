/*
 * Sends unprompted messages from a PWB_600 band and checks both the listener calls they cause and
 * the confirmation the client sends back. One Recorder is registered for every listener before
 * connecting, so each message's events land in one list in arrival order. Confirmations are found
 * among the frames the band received.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.interfaces.BandMediaPlayerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages a PWB_600 band sends on its own reach the app's registered listeners, and each is
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class Pwb600BandMessageTest extends Pwb600TestBase {
	private final List<String> events = new CopyOnWriteArrayList<String>();

	@Before
	public void register() {
		Recorder recorder = new Recorder(events);
		client.getUrbanMode().registerBandUrbanListener(recorder);
		client.getUrbanMode().registerBandUrbanDBListener(recorder);
		client.getUrbanMode().registerBandRealTimePPGListener(recorder);
		client.getUrbanMode().registerBandMediaPlayerListener(recorder);
		client.getExerciseMode().registerBandExerciseListener(recorder);
		client.getNotification().registerBandNotificationListener(recorder);
		client.getNotification().registerBandRejectCallListener(recorder);
		connect();
	}

	/** Waits for count events and returns them. */
	private List<String> events(int count) {
		waitFor(() -> events.size() >= count);
		// Returns the live list, which can still grow after count is reached.
		return events;
	}

	/** Waits for the band to receive a frame of this main and sub, and returns the payload of the first. */
	private byte[] confirmation(int main, int sub) {
		waitFor(() -> !received(main, sub).isEmpty());
		return received(main, sub).get(0);
	}

	@Test
	public void urbanMessages() {
		band.sendUnframed(0x10, 0x24, bytes(75, 30));
		band.sendUnframed(0x10, 0x25, bytes(0x81, 0xF4, 0, 40, 0, 30));
		// 0x24 reaches two listeners, the urban PPG one and onEvent, and 0x25 decodes to 500, 0.4
		// and 30.
		assertEquals(Arrays.asList("urbanPPGInfo 75 30", "onEvent [75, 30]", "urbanInfoPedoDB 500 0.4 30"), events(3));
		assertArrayEquals(bytes(0), confirmation(0x11, 0x24));
		// Each message is confirmed under main 0x11 with its own sub and a 0 payload.
		assertArrayEquals(bytes(0), confirmation(0x11, 0x25));
	}

	@Test
	public void exerciseStartedAndStoppedOnTheBand() {
		band.startExerciseOnBand(1);
		// mode 0, 5000 steps, 3.50 km, 30 min: the goal the listener returned
		assertArrayEquals(bytes(0, 0x13, 0x88, 0x01, 0x5E, 0, 30), confirmation(0x21, 0x01));
		band.exercise = new int[]{1300, 110, 70, 85, 960, 14};
		band.stopExerciseOnBand();
		// The totals use the same scaling as the framed bands: 110 is 1.1 and 85 is 8.5.
		assertEquals(Arrays.asList("startExerciseFromBand", "stopExerciseFromBand 1300 1.1 70 8.5 960 14"), events(2));
		assertArrayEquals(bytes(0), confirmation(0x21, 0x02));
		assertEquals(-1, band.exerciseMode);
	}

	@Test
	public void goalReachedCallRejectedAndMediaKey() {
		band.sendUnframed(0x10, 0x26, bytes(2));
		band.sendUnframed(0x10, 0x27);
		band.sendUnframed(0x10, 0x28, bytes(3));
		// 0x27 carries no payload, and 3 is decoded as the NEXT media state.
		assertEquals(Arrays.asList("onBandGoalNotification 2", "onRejectCall", "onMediaPlayState NEXT"), events(3));
		assertArrayEquals(bytes(0), confirmation(0x11, 0x26));
		assertArrayEquals(bytes(0), confirmation(0x11, 0x27));
		assertArrayEquals(bytes(0), confirmation(0x11, 0x28));
	}

	/** BandMessageTest's recorder, with the media keys. */
	private static class Recorder extends BandMessageTest.Recorder implements BandMediaPlayerListener {
		Recorder(List<String> events) {
			super(events);
		}

		@Override
		public void onMediaPlayState(MediaPlayState state) {
			events.add("onMediaPlayState " + state);
		}
	}
}
