/*
 * Reacts to bond-state broadcasts for the band selected in PWB_SDKManager. When bonding of the
 * selected address finishes, a connection message is queued on the manager's BLE receive handler
 * after a delay. When bonding fails, a disconnect message is queued at once. Other transitions and
 * other actions are ignored.
 */
package com.alronor.wearable.band.sdk.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth device의 bond되어있는 상태와 관련된 broadcast를 받는 receiver.
 *
 */
public class BluetoothReceiver extends BroadcastReceiver {

    /** SDK manager. */
    private PWB_SDKManager sdkManager;

    /**
     * 생성자.
     */
    public BluetoothReceiver() {
    }

    /**
     * manager를 설정하는 생성자.
     * @param manager
     */
    public BluetoothReceiver(final PWB_SDKManager manager) {
        // The manager supplies the selected address and the handler that receives the messages
        // below; the no-argument constructor leaves it null.
        sdkManager = manager;
    }

    /**
     * bond state가 변경된 상태를 인지한다.
     * @param {Context} context receive context
     * @param {Intent} intent receive intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        L.i(intent.getAction());
        String action = intent.getAction();

        try {

            if (action
                .equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // UNBOND(10) => BONDING(11) => BONDED(12)
                int state = intent.getIntExtra(
                    BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);

                // Integer.MIN_VALUE marks a missing extra, which matches no bond state, so such
                // broadcasts fall through both branches.
                int prevState = intent.getIntExtra(
                    BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                    Integer.MIN_VALUE);

                L.e(":::::state = " + state + ", prevState = "
                    + prevState);

                // bonding 완료 시, 선택된 band이면 지연 후 메시지(4096) 전송.
                if (state == BluetoothDevice.BOND_BONDED
                    && prevState == BluetoothDevice.BOND_BONDING) {

                    final BluetoothDevice device = (BluetoothDevice) intent.getExtras()
                        .get(BluetoothDevice.EXTRA_DEVICE);
                    String selectAddress = sdkManager.getAddress();
                    String bondedAddress = device.getAddress();

                    // The address match ignores case; a bond on any other device sends nothing.
                    if (selectAddress.equalsIgnoreCase(bondedAddress)) {
                        // The message goes out about 3.5 s after the broadcast: a 3000 ms post,
                        // then a further 500 ms delay on the same handler.
                        sdkManager.getBleReceiveHandler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    sdkManager
                                        .getBleReceiveHandler()
                                        .sendEmptyMessageDelayed(
                                            BleConstants.MESSAGE_BLUETOOTH_CONNECTION,
                                            500);
                                }
                            }, 3000);
                    }

                    // bonding 실패 시 메시지(2) 전송.
                } else if (state == BluetoothDevice.BOND_NONE
                    && prevState == BluetoothDevice.BOND_BONDING) {
                    sdkManager.getBleReceiveHandler().sendEmptyMessage(
                        BleConstants.MESSAGE_GATT_DISCONNECTED);
                }
            }

        } catch (Exception e) {
            // Any exception thrown while reading the intent or posting a message is printed, and
            // the broadcast is otherwise dropped.
            e.printStackTrace();
        }
    }
}
