/*
 * Checks notifications on a framed band: packet composition in Converter, call, off-hook, SMS and
 * app notices answered once each, goal notices and the battery level. It also checks that an SNS
 * text goes as a text transfer rather than as an app notice.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alronor.wearable.band.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;
import com.alronor.wearable.band.sdk.util.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends FramedBandTestBase {

	@Test
	public void anEmptyMessageComposesTheSenderAlone() throws Exception {
		// A message of just a line break leaves the sender and its colon; an empty sender and
		// message give 24 zero bytes.
		assertArrayEquals("Kim:".getBytes(StandardCharsets.US_ASCII), Converter.getComposeSNSPacket("Kim", "\r\n"));
		assertArrayEquals(new byte[24], Converter.getComposeMessagePacket("", ""));
	}

	@Test
	public void callSmsAndAppNoticesAreEachAnsweredOnce() {
		connect();
		BandNotifications notification = client.getNotification();
		List<String> results = new CopyOnWriteArrayList<String>();
		notification.callRinging("01012345678".getBytes(StandardCharsets.US_ASCII), (status, data) -> results.add("call:" + status));
		notification.callOffhook((status, data) -> results.add("offhook:" + status));
		notification.sms((status, data) -> results.add("sms:" + status));
		notification.appNoti((status, data) -> results.add("app:" + status));
		// All four are queued at once, and the extra second of looper time lets any duplicate
		// answer arrive before the check.
		waitFor(() -> results.size() == 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(Arrays.asList("call:0", "offhook:0", "sms:0", "app:0"), results);
		assertEquals(Arrays.asList("0x09", "0x70", "0x72", "0x74", "0x7A"), receivedTypes());
		// The band stores the 11-digit number zero-padded to 13 bytes.
		assertArrayEquals(Arrays.copyOf("01012345678".getBytes(StandardCharsets.US_ASCII), 13), band.settings.get(0x70));
	}

	@Test
	public void goalNoticesTakeTheModelsLayout() {
		connect();
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().goalNoti(l))));
		// goalNoti with no arguments sends an empty 0x78 payload.
		assertArrayEquals(new byte[0], received(0x78).get(0));
		ExerciseGoalItem goal = new ExerciseGoalItem(ExerciseModeState.RUNNING, 8000, 5.5f, 60, 100);
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getNotification().goalNoti(2, goal, l))));
		// The payload is mode 1 for RUNNING, the 2 given, and 8000 steps as 0x1F40; the goal's
		// other values don't go out on this model.
		assertArrayEquals(bytes(1, 2, 0x1F, 0x40), received(0x78).get(1));
	}

	@Test
	public void batteryLevelComesFromTheBand() {
		band.battery = 73;
		connect();
		assertEquals(Arrays.asList(0, 73), Arrays.asList(call(l -> client.getNotification().batteryInfoReq(l))));
	}

	@Test
	public void snsTextGoesToTheBandAsATextTransfer() {
		connect();
		// The listener is ignored, so the test waits for the frame instead.
		OnCompleteListener ignored = (status, data) -> { };
		client.getNotification().setSnsNotification("Hello from a friend".getBytes(StandardCharsets.US_ASCII), true, ignored);
		waitFor(() -> !received(0x98).isEmpty());
		// The 0x98 payload starts with the text length, 19 bytes, then 2.
		assertArrayEquals(bytes(19, 2), received(0x98).get(0));
		assertEquals(0, received(0x7A).size());
	}
}
