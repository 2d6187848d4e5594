/*
 * Single-method callback that receives an Android BluetoothGattCharacteristic whose value has
 * changed.
 */
package com.alronor.wearable.pwb200.sdk.core.interfaces;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicChangedCallback 
{
    void onCharacteristicChanged(final BluetoothGattCharacteristic characteristic);
}
