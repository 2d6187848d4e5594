package com.alronor.wearable.band.sdk.suota.bluetooth;

/**
 * File-based firmware update behind PWB_Client.startOta. PWB_SDKManager only holds it so far.
 */
public class SuotaManager {
}
