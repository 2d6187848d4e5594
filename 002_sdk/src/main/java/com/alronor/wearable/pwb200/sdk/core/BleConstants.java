/*
 * Constants only, with nothing to run. The TX and RX characteristics differ in a single digit of
 * their first group.
 */
package com.alronor.wearable.pwb200.sdk.core;

import java.util.UUID;

/**
 * GATT identifiers of the band: the service holding TX (written by the SDK) and RX (notified by
 * the band), and the standard 0x2902 descriptor written to enable RX notifications.
 */
class BleConstants {
	public static final UUID
		RXTX_SERVICE_UUID                    = UUID.fromString("D973F2E0-B19E-11E2-9E96-0800200C9A66"),
		TX_CHAR_UUID                         = UUID.fromString("D973F2E2-B19E-11E2-9E96-0800200C9A66"),
		RX_CHAR_UUID                         = UUID.fromString("D973F2E1-B19E-11E2-9E96-0800200C9A66"),
		CLIENT_CHARACTERISTIC_CONFIG         = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
