/*
 * Checks the urban-mode calls of the client against the band of BandTestBase: each test connects,
 * seeds or reads band fields, makes one call and compares the reply or what the band stored. Calls
 * that take a completion listener go through call, whose array the tests read as the status at
 * index 0 and the data at index 1. Measurements report through measureListener and are awaited
 * with waitFor.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanMeasureListener;
import com.alronor.wearable.pwb200.sdk.core.item.UrbanInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UrbanTest extends BandTestBase {
	/**
	 * The listener's callbacks add to this list while the test polls it in waitFor, so the list
	 * allows concurrent reads and writes.
	 */
	private final List<String> measured = new CopyOnWriteArrayList<String>();

	/** Records each measure result under the names the listener declares. */
	private final BandUrbanMeasureListener measureListener = new BandUrbanMeasureListener() {
		@Override
		public void onPPGResult(int hrm, int stress, int confidence, int state) {
			measured.add("hrm " + hrm + ", stress " + stress + ", state " + state);
		}

		@Override
		public void onAlitudeResult(int realTimeAltitude, int state) {
			measured.add("altitude " + realTimeAltitude + ", state " + state);
		}
	};

	@Test
	public void setUrbanGoalStep() {
		connect();
		assertEquals(0, call(l -> client.getUrbanMode().setUrbanGoalStep(8000, l))[0]);
		assertEquals(8000, band.goalStep);
	}

	@Test
	public void getUrbanInfo() {
		connect();
		band.step = 4321;
		band.distance = 275;
		band.calories = 180;
		band.heartRate = 77;
		Object[] result = call(l -> client.getUrbanMode().getUrbanInfo(l));
		UrbanInfoItem item = (UrbanInfoItem) result[1];
		assertEquals(0, result[0]);
		// The band's distance of 275 is expected back as 2.75, so the reply's distance is scaled
		// by 1/100 on its way into the item.
		assertEquals("4321 2.75 180 77", item.getStep() + " " + item.getDistance() + " " + item.getCalories() + " " + item.getHrm());
	}

	@Test
	public void getSleepStatus() {
		connect();
		band.sleepStatus = 1;
		Object[] result = call(l -> client.getUrbanMode().getSleepStatus(l));
		assertEquals(0, result[0]);
		assertEquals(1, result[1]);
	}

	@Test
	public void ppgMeasure() {
		connect();
		band.heartRate = 88;
		band.stress = 35;
		client.getUrbanMode().ppgMeasure(measureListener);
		waitFor(() -> !measured.isEmpty());
		assertEquals("hrm 88, stress 35, state 0", measured.get(0));
	}

	@Test
	public void stopPPGMeasure() {
		connect();
		assertEquals(0, call(l -> client.getUrbanMode().stopPPGMeasure(l))[0]);
		assertArrayEquals(new byte[0], received(0x82));
	}

	@Test
	public void altitudeMeasure() {
		connect();
		band.pressure = 1001.2f;
		client.getUrbanMode().altitudeMeasure(1013.2f, measureListener);
		waitFor(() -> !measured.isEmpty());
		// 1001.2 hPa measured against a sea-level pressure of 1013.2 hPa gives about 100.4 m by
		// the barometric formula, which is expected rounded to 100.
		assertEquals("altitude 100, state 0", measured.get(0));
	}

	@Test
	public void stopAltitudeMeasure() {
		connect();
		assertEquals(0, call(l -> client.getUrbanMode().stopAltitudeMeasure(l))[0]);
		assertArrayEquals(new byte[0], received(0x86));
	}

	@Test
	public void setRealTimePedoInfo() {
		connect();
		client.getUrbanMode().setRealTimePedoInfo(true);
		waitFor(() -> band.settings.containsKey(0x13));
		// The pedometer switch gets no reply, so the test waits until the band has stored the
		// setting, which is a single byte 1 for true.
		assertArrayEquals(bytes(1), band.settings.get(0x13));
	}
}
