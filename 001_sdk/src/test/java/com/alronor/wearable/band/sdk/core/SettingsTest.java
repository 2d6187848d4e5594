/*
 * Checks the settings requests of a framed band client. The tests cover a refusal when Bluetooth
 * is unsupported, one long run of queued settings, and reads of firmware version, device name and
 * water lock. In the long run, 15 requests are issued back to back without waiting. The test then
 * checks that they were sent one at a time, in call order, each message type once (0x60 twice),
 * and that each payload the band stored matches the bytes expected.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.PWB_Client;
import com.alronor.wearable.band.sdk.core.item.BandLanguage;
import com.alronor.wearable.band.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.band.sdk.core.item.ExerciseDisplaySettingItem;
import com.alronor.wearable.band.sdk.core.item.UnitItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends FramedBandTestBase {

	@Test
	public void withoutBluetoothARequestIsRefusedAsNotConnected() {
		// With Bluetooth reported as unsupported, the client created here is never connected, and
		// the RTC request must fail with status 6 instead of waiting for a reply.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		PWB_Client noBluetooth = PWB_ClientManager.getInstance().create(RuntimeEnvironment.getApplication(), new UserProfile(), model());
		assertEquals(6, call(l -> noBluetooth.getBandSettings().setRTC(l))[0]);
	}

	@Test
	public void eachSettingIsSentInTurnAndAnswered() {
		connect();
		BandSettings settings = client.getBandSettings();
		List<String> results = new CopyOnWriteArrayList<String>();
		OnCompleteListener l = (status, data) -> results.add(status + ":" + data);
		UserProfile profile = new UserProfile();
		profile.setAge(41);
		profile.setGender(0);
		profile.setHeight(180);
		profile.setWeight(82);
		UnitItem unit = new UnitItem();
		unit.setDistance(UnitItem.DISTANCE.MILE);
		unit.setSpeed(UnitItem.SPEED.MPH);
		unit.setAltitude(UnitItem.ALTITUDE.FEET);

		settings.setUserProfileChanged(profile, l);
		settings.setRTC(l);
		settings.setBandLanguageSetting(BandLanguage.ENGLISH, l);
		settings.setBandUnitSetting(unit, l);
		settings.setWarningHeartRate(170, true, l);
		settings.setSleepTimeSetting(23, 30, 7, 15, l);
		settings.setExercisePPGInterval(true, l);
		settings.setExerciseDisplaySetting(new ExerciseDiplaySettingItem(true, true, false, true, false, true), l);
		settings.setExerciseDisplaySetting(new ExerciseDisplaySettingItem(true, true, false, true, true, false, true), l);
		settings.setBandDisconnectVibration(true, l);
		settings.setTiltSetting(false, l);
		settings.setUrbanPPGInterval(10, l);
		settings.setBandDisplayOrientation(true, l);
		settings.setSleepAlarmSetting(true, 20, l);
		settings.setTimeFormatSetting(0, l);
		// Waits for all 15 answers, because the queue sends each request only after the previous
		// one is answered.
		waitFor(() -> results.size() == 15);

		assertEquals(Collections.nCopies(15, "0:null"), results);
		// 0x09 is the connect handshake. The rest follow the call order above, which shows that
		// the queue keeps requests first in, first out.
		assertEquals(Arrays.asList("0x09", "0x52", "0x50", "0x54", "0x56", "0x5A", "0x5C", "0x5E", "0x60", "0x60",
				"0x62", "0x64", "0x66", "0x68", "0x6A", "0x6C"), receivedTypes());
		assertEquals(Arrays.asList(41, 0, 180, 82), Arrays.asList(band.age, band.gender, band.height, band.weight));
		assertArrayEquals(bytes(1), band.settings.get(0x54));
		// Mile, MPH and feet each encode as 1.
		assertArrayEquals(bytes(1, 1, 1), band.settings.get(0x56));
		assertArrayEquals(bytes(170, 1), band.settings.get(0x5A));
		assertArrayEquals(bytes(23, 30, 7, 15), band.settings.get(0x5C));
		// The six-flag display item is sent with a leading 4 and its flags as 1 or 0 in order.
		assertArrayEquals(bytes(4, 1, 1, 0, 1, 0, 1), received(0x60).get(0));
		// The seven-flag display item is sent with a leading 5, so the band can tell the two
		// layouts apart by that first byte.
		assertArrayEquals(bytes(5, 1, 1, 0, 1, 1, 0, 1), received(0x60).get(1));
		assertArrayEquals(bytes(10), band.settings.get(0x66));
		assertArrayEquals(bytes(0), band.settings.get(0x68));
		// The enabled flag, then 20 split big-endian into a high byte of 0 and a low byte of 20.
		assertArrayEquals(bytes(1, 0, 20), band.settings.get(0x6A));
		assertArrayEquals(bytes(0), band.settings.get(0x6C));
	}

	@Test
	public void firmwareVersionComesFromTheBand() {
		band.firmwareVersion = "2.0.14";
		connect();
		assertEquals(Arrays.asList(0, "2.0.14"), Arrays.asList(call(l -> client.getBandSettings().getFirmwareVersion(l))));
	}

	@Test
	public void bandNameComesFromTheBand() {
		connect();
		// No name is set on the band here; it reports "PWB_250" as its own device name.
		assertEquals(Arrays.asList(0, "PWB_250"), Arrays.asList(call(l -> client.getBandSettings().getBandDeviceName(l))));
	}

	@Test
	public void waterLockDisplayIsSetThenReadBack() {
		connect();
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(l -> client.getBandSettings().setWaterLockDisplay(1, l))));
		assertEquals(1, band.waterLock);
		// The read returns the value the set just stored, as data 1 with status 0.
		assertEquals(Arrays.asList(0, 1), Arrays.asList(call(l -> client.getBandSettings().getWaterLockDisplay(l))));
	}
}
