/*
 * Checks the urban-mode requests of a framed band: goal step and time offset stored by the band,
 * urban info and sleep status read from it, and the real-time pedometer switch, which is sent
 * without waiting for a reply.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.item.UrbanInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UrbanTest extends FramedBandTestBase {

	@Test
	public void goalStepAndTimeOffsetReachTheBand() {
		connect();
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getUrbanMode().setUrbanGoalStep(12000, l))));
		assertEquals(12000, band.goalStep);
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getUrbanMode().setTimeOffset(-5, 1, l))));
		// The negative hour offset is stored as the signed byte -5, followed by the second
		// argument as 1.
		assertArrayEquals(bytes(-5, 1), band.settings.get(0x1D));
	}

	@Test
	public void urbanInfoComesFromTheBand() {
		band.step = 4321;
		band.distance = 287;
		band.calories = 156;
		band.heartRate = 68;
		connect();
		Object[] info = call(l -> client.getUrbanMode().getUrbanInfo(l));
		UrbanInfoItem item = (UrbanInfoItem) info[1];
		// The band's distance of 287 is read as 2.87, in hundredths, while step, calories and
		// heart rate come back unchanged.
		assertEquals(Arrays.asList(0, 4321, 2.87f, 156, 68),
				Arrays.asList(info[0], item.getStep(), item.getDistance(), item.getCalories(), item.getHrm()));
	}

	@Test
	public void sleepStatusComesFromTheBand() {
		band.sleepStatus = 2;
		connect();
		assertEquals(Arrays.asList(0, 2), Arrays.asList(call(l -> client.getUrbanMode().getSleepStatus(l))));
	}

	@Test
	public void realTimePedometerIsSwitchedWithoutAReply() {
		connect();
		// These two calls take no listener. They still send two 0x13 frames, and the later urban
		// info request (0x1A) is answered with status 0 without waiting on them.
		client.getUrbanMode().setRealTimePedoInfo(true);
		client.getUrbanMode().setRealTimePedoInfo(false);
		assertEquals(0, call(l -> client.getUrbanMode().getUrbanInfo(l))[0]);
		assertEquals(Arrays.asList("0x09", "0x13", "0x13", "0x1A"), receivedTypes());
		// The stored value comes from the second call, so false is sent as 0.
		assertArrayEquals(bytes(0), band.settings.get(0x13));
	}
}
