/*
 * Sends each band setting to a connected StandInBand and checks the OK status and the exact
 * payload the band stored for that message type. Most tests go through assertSetting, which
 * connects, waits for the first listener result and compares the stored bytes. The profile, clock
 * and firmware-version tests read band fields or listener data instead.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.item.BandLanguage;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.pwb200.sdk.core.item.UnitItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BandTestBase {

	/** Sends one setting: the band answers OK and holds the payload it was sent. */
	private void assertSetting(int messageType, BiConsumer<BandSettings, OnCompleteListener> request, int... payload) {
		connect();
		assertEquals(0, call(l -> request.accept(client.getBandSettings(), l))[0]);
		assertArrayEquals(bytes(payload), band.settings.get(messageType));
	}

	@Test
	public void setUserProfileChanged() {
		connect();
		UserProfile profile = profile();
		profile.setAge(41);
		profile.setWeight(82);
		assertEquals(0, call(l -> client.getBandSettings().setUserProfileChanged(profile, l))[0]);
		// The age and weight changes reach the band, while gender and height keep profile()'s
		// values.
		assertEquals("41 1 175 82", band.age + " " + band.gender + " " + band.height + " " + band.weight);
	}

	@Test
	public void setRTC() {
		connect();
		// Cleared first, so the check below can only see a clock written by this request.
		band.clock = null;
		assertEquals(0, call(l -> client.getBandSettings().setRTC(l))[0]);
		// The band's decoded clock must be within two minutes of now, which leaves room for time
		// passing between encoding and the check.
		assertTrue(Math.abs(band.clock.getTimeInMillis() - System.currentTimeMillis()) < 120000);
	}

	@Test
	public void setBandLanguageSetting() {
		// ENGLISH is sent as the single byte 1.
		assertSetting(0x54, (s, l) -> s.setBandLanguageSetting(BandLanguage.ENGLISH, l), 1);
	}

	@Test
	public void setBandUnitSetting() {
		UnitItem unit = new UnitItem();
		unit.setDistance(UnitItem.DISTANCE.MILE);
		unit.setSpeed(UnitItem.SPEED.KMH);
		unit.setAltitude(UnitItem.ALTITUDE.FEET);
		// One byte per unit, in the order distance, speed, altitude: MILE 1, KMH 0, FEET 1.
		assertSetting(0x56, (s, l) -> s.setBandUnitSetting(unit, l), 1, 0, 1);
	}

	@Test
	public void getFirmwareVersion() {
		connect();
		band.firmwareVersion = "V2.1.7";
		Object[] result = call(l -> client.getBandSettings().getFirmwareVersion(l));
		assertEquals(0, result[0]);
		// The version text comes back unchanged as the listener's data.
		assertEquals("V2.1.7", result[1]);
	}

	@Test
	public void setWarningHeartRate() {
		// The threshold 150 is followed by 1 for enabled.
		assertSetting(0x5A, (s, l) -> s.setWarningHeartRate(150, true, l), 150, 1);
	}

	@Test
	public void setSleepTimeSetting() {
		// Each argument is sent as one byte, in the order given.
		assertSetting(0x5C, (s, l) -> s.setSleepTimeSetting(23, 30, 7, 0, l), 23, 30, 7, 0);
	}

	@Test
	public void setExercisePPGInterval() {
		assertSetting(0x5E, (s, l) -> s.setExercisePPGInterval(true, l), 1);
	}

	@Test
	public void setExerciseDisplaySetting() {
		ExerciseDiplaySettingItem item = new ExerciseDiplaySettingItem();
		item.setTime(true);
		item.setStep(true);
		item.setCalorie(true);
		// Items left unset go out as 0.
		assertSetting(0x60, (s, l) -> s.setExerciseDisplaySetting(item, l), 3, 1, 1, 0, 1, 0, 0);
	}

	@Test
	public void setBandDisconnectVibration() {
		assertSetting(0x62, (s, l) -> s.setBandDisconnectVibration(true, l), 1);
	}

	@Test
	public void setTiltSetting() {
		assertSetting(0x64, (s, l) -> s.setTiltSetting(true, l), 1);
	}

	@Test
	public void setUrbanPPGInterval() {
		// The interval is sent as one byte, so 10 goes out as 10.
		assertSetting(0x66, (s, l) -> s.setUrbanPPGInterval(10, l), 10);
	}
}
