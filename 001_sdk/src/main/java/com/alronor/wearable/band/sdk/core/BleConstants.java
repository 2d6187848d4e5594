/*
 * Holds the GATT service, characteristic and descriptor UUIDs for several band protocols, plus the
 * integer codes of messages for the BLE handlers, such as MESSAGE_PIN_CODE_CONFIRM_FAIL, which is
 * posted after a failed pin code request.
 */
package com.alronor.wearable.band.sdk.core;

import java.util.UUID;

/**
 * The message codes are hex: 0x10 is 16 and 0x12 is 18, so
 * MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT comes after MESSAGE_BLUETOOTH_CONNECT_UNKNOWN_ERROR
 * (17) though it is listed before it. No two codes are equal.
 */
class BleConstants {

	////////////////////////////
	// S HEALTH UUID
	////////////////////////////
	
	public static class S_HEALTH_UUID {
		/**
		 * This group has only a service ID, with no characteristics listed.
		 */
		public static final UUID SERVICE_UUID = UUID.fromString("0000fe00-ebae-4526-9511-8357c35d7be2");
	}

	////////////////////////////
	// PWB_100 UUID
	////////////////////////////
	
	public static class PWB_100_UUID {
		/**
		 * IDs of the form 0000xxxx-0000-1000-8000-00805f9b34fb are 16-bit values on the Bluetooth
		 * base UUID, here fff0, fff4 and fff3. 0x2902 is the standard Client Characteristic
		 * Configuration descriptor, the same in every group.
		 */
		public static final UUID 
			RXTX_SERVICE_UUID                    = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
			RX_CHAR_UUID                         = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"),
			TX_CHAR_UUID                         = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"),
			CLIENT_CHARACTERISTIC_CONFIG         = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	}
	
	////////////////////////////
	// PWB_200 UUID 
	////////////////////////////
	
	public static class PWB_200_UUID {
		public static final UUID
			RXTX_SERVICE_UUID                    = UUID.fromString("D973F2E0-B19E-11E2-9E96-0800200C9A66"),
			TX_CHAR_UUID                         = UUID.fromString("D973F2E2-B19E-11E2-9E96-0800200C9A66"),
			RX_CHAR_UUID                         = UUID.fromString("D973F2E1-B19E-11E2-9E96-0800200C9A66"),
			CLIENT_CHARACTERISTIC_CONFIG         = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	}
		
	////////////////////////////
	// PWB_600 UUID 
	////////////////////////////
	
	public static class PWB_600_UUID {
		/**
		 * Adds a fourth characteristic, FLOW_CTRL_UUID; all four IDs share one base and differ
		 * only in the last byte, from b7 to ba.
		 */
		public static final UUID 
			RXTX_SERVICE_UUID                    = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7"),
			TX_CHAR_UUID                         = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba"),
			RX_CHAR_UUID                         = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8"),
			FLOW_CTRL_UUID                       = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb9"),
			CLIENT_CHARACTERISTIC_CONFIG         = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	}
	
	////////////////////////////
	// MESSAGES
	////////////////////////////
	
	public static final int
			MESSAGE_BLUETOOTH_CONNECT_DEVICE = 0,
			
			MESSAGE_GATT_CONNECTED = 0x01,
			MESSAGE_GATT_DISCONNECTED = 0x02,
			MESSAGE_GATT_SERVICES_DISCOVERED = 0x03,
			MESSAGE_DATA_AVAILABLE = 0x04,
			MESSAGE_GATT_DISCONNECTED_AND_RECONNECTION = 0x22,

			MESSAGE_BLUETOOTH_SCAN_DEVICE = 0x05,
			MESSAGE_BLUETOOTH_CONNECT = 0x06,
			MESSAGE_BLUETOOTH_CONNECTING = 0x07,
			MESSAGE_BLUETOOTH_CONNECT_ERROR = 0x08,
			MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT = 0x12,
			MESSAGE_BLUETOOTH_SCAN_PERIOD_TIMEOUT = 0x09,
			MESSAGE_BLUETOOTH_DISABLED = 0x10,
			MESSAGE_BLUETOOTH_CONNECT_UNKNOWN_ERROR = 0x11,
			
			MESSAGE_BLUETOOTH_CONNECTION = 0x1000, //4096
			MESSAGE_BLUETOOTH_RECONNECTION_FOR_GATT_ERROR = 0x1001,
			MESSAGE_PIN_CODE_CONFIRM = 0x1002, 
			MESSAGE_PIN_CODE_CONFIRM_FAIL = 0x1003;
	
}
