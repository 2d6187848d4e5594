/*
 * Manages the GATT link and turns its callbacks into handler messages. connect and
 * connectWithOut133 open the GATT in state CONNECTING, and onConnectionStateChange starts service
 * discovery. Success posts MESSAGE_GATT_SERVICES_DISCOVERED, setCharacteristicNotification writes
 * the RX descriptor, and that write posts MESSAGE_GATT_CONNECTED. The mIsReconnection and
 * mIsWithout133 flags are set by the calling methods and read in the callbacks, so they must be
 * set before the disconnect or connect they qualify. RX notifications and write acknowledgements
 * go straight on to the response and SuOta managers held by mManager.
 */
package com.alronor.wearable.band.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.suota.bluetooth.SuotaManager;

import java.util.UUID;

/**
 * Owns the single BluetoothGatt link to the band and reports its events to PWB_SDKManager's
 * handler as BleConstants.MESSAGE_* codes. The connection state is kept here apart from the GATT
 * state: the GATT callbacks never set CONNECTED, the connect handshake does, through
 * setConnectionState.
 */
class WbBluetoothLeManager {

    /**
     * Gives the band level and the response and SuOta managers that the GATT callbacks forward to.
     */
    private PWB_SDKManager mManager;
    private Context mContext;
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    /**
     * Address of the last connect. close() clears it, closeWithout133() keeps it for
     * reconnectWithout133().
     */
    private String mDeviceAddress;

    /**
     * CONNECTING is set by the connect paths and DISCONNECTED by every failure or disconnect;
     * CONNECTED comes only from outside, through setConnectionState.
     */
    private ConnectionState mConnectionState = ConnectionState.DISCONNECTED;

    /**
     * GATT service of the band model, set by registerBandUUID.
     */
    private UUID mServiceUUID;
    /**
     * TX is the characteristic written to the band, as getWriteGattCharacteristic shows. RX is the
     * one whose notifications carry its packets.
     */
    private UUID mTxCharUUID;
    private UUID mRxCharUUID;
    private UUID mClientCharacteristicConfigUUID;

    /**
     * Paced by onCharacteristicWrite: it is told once for each acknowledged frame whose second
     * byte is 0x96.
     */
    private WriteGattCharacterListener mWriteGattCharacterListener;

    /**
     * Set by disconnectAndReConnection, so the disconnect that follows posts
     * MESSAGE_GATT_DISCONNECTED_AND_RECONNECTION instead of MESSAGE_GATT_DISCONNECTED.
     */
    private boolean mIsReconnection = false;

    /**
     * Set by connectWithOut133, so a GATT error 133 posts MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT
     * and the link is made again on a fresh GATT.
     */
    private boolean mIsWithout133 = false;

    /**
     * One callback object serves every GATT this class opens, so a fresh GATT from
     * connectWithOut133 reports into the same state and flags.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            L.e("status : " + status + ", newState : " + newState + ", connectState : " + mConnectionState);

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Status 133 with a connected state counts as a failed connect, and service
                // discovery is skipped.
                if (status == 133) {
                    // The state is reset before posting, so this attempt is already marked failed
                    // when the message is posted.
                    mConnectionState = ConnectionState.DISCONNECTED;
                    mHandler.obtainMessage(mIsWithout133 ? BleConstants.MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT
                            : BleConstants.MESSAGE_BLUETOOTH_CONNECT_ERROR).sendToTarget();
                    return;
                }

                // Only discovery starts here. The state stays CONNECTING until the handshake.
                gatt.discoverServices();

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (mIsReconnection) {
                    // The flag is cleared on first use, so only the disconnect right after
                    // disconnectAndReConnection asks for the link to be made again.
                    mIsReconnection = false;
                    mHandler.obtainMessage(BleConstants.MESSAGE_GATT_DISCONNECTED_AND_RECONNECTION).sendToTarget();
                } else if (mConnectionState == ConnectionState.CONNECTING) {
                    // A link lost before the handshake is a connect error. Error 133 is a
                    // disconnect, or a new attempt after connectWithOut133.
                    if (status == 133) {
                        mHandler.obtainMessage(mIsWithout133 ? BleConstants.MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT
                                : BleConstants.MESSAGE_GATT_DISCONNECTED).sendToTarget();
                    } else {
                        mHandler.obtainMessage(BleConstants.MESSAGE_BLUETOOTH_CONNECT_ERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(BleConstants.MESSAGE_GATT_DISCONNECTED).sendToTarget();
                }
                // Every disconnect ends in DISCONNECTED, whatever message was posted above.
                mConnectionState = ConnectionState.DISCONNECTED;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.obtainMessage(BleConstants.MESSAGE_GATT_SERVICES_DISCOVERED).sendToTarget();
            } else {
                // A failed discovery only logs, posts nothing and leaves the state at CONNECTING.
                L.e("onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            L.e("onDescriptorWrite : " + status);
            // Notifications are on once the RX configuration descriptor is written.
            if (status == BluetoothGatt.GATT_SUCCESS && mClientCharacteristicConfigUUID.equals(descriptor.getUuid())) {
                mHandler.obtainMessage(BleConstants.MESSAGE_GATT_CONNECTED).sendToTarget();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every RX notification goes to the response manager, on the thread that delivers it.
            if (mRxCharUUID.equals(characteristic.getUuid()) && mManager.getBandResponseManager() != null) {
                mManager.getBandResponseManager().receivePacket(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            // Each written OTA data frame (0x96) paces the next one.
            if (status == BluetoothGatt.GATT_SUCCESS && value != null && value.length > 1 && value[1] == (byte) 0x96
                    && mWriteGattCharacterListener != null) {
                mWriteGattCharacterListener.onWriteGattCharacteristic();
            }
            // Each written frame of a firmware update from a file sends the next one.
            if (mManager.getSuOtaManager() != null) {
                // The SuOta manager gets every write result, failures included and whatever the
                // frame's second byte.
                mManager.getSuOtaManager().onCharacteristicWrite(value, status);
            }
        }
    };

    /**
     * Called on every PWB_SDKManager init, so the link keeps its GATT across calls.
     */
    public void init(PWB_SDKManager manager, Context context, Handler handler, BluetoothAdapter adapter, BandUUID bandUUID) {
        mManager = manager;
        mContext = context;
        mHandler = handler;
        mBluetoothAdapter = adapter;
        // The UUIDs are reset on each init, so changing the band model changes which service later
        // calls look up.
        registerBandUUID(bandUUID);
    }

    /**
     * PWB_100 has its own service, PWB_200 to PWB_500 share one, and PWB_600 and up share the
     * last.
     */
    public void registerBandUUID(BandUUID uuid) {
        // PWB_100 is matched by identity before any level compare; every other level below PWB_600
        // gets the PWB_200 set.
        if (uuid == BandUUID.PWB_100) {
            mServiceUUID = BleConstants.PWB_100_UUID.RXTX_SERVICE_UUID;
            mTxCharUUID = BleConstants.PWB_100_UUID.TX_CHAR_UUID;
            mRxCharUUID = BleConstants.PWB_100_UUID.RX_CHAR_UUID;
            mClientCharacteristicConfigUUID = BleConstants.PWB_100_UUID.CLIENT_CHARACTERISTIC_CONFIG;
        } else if (uuid.level() < BandUUID.PWB_600.level()) {
            mServiceUUID = BleConstants.PWB_200_UUID.RXTX_SERVICE_UUID;
            mTxCharUUID = BleConstants.PWB_200_UUID.TX_CHAR_UUID;
            mRxCharUUID = BleConstants.PWB_200_UUID.RX_CHAR_UUID;
            mClientCharacteristicConfigUUID = BleConstants.PWB_200_UUID.CLIENT_CHARACTERISTIC_CONFIG;
        } else {
            mServiceUUID = BleConstants.PWB_600_UUID.RXTX_SERVICE_UUID;
            mTxCharUUID = BleConstants.PWB_600_UUID.TX_CHAR_UUID;
            mRxCharUUID = BleConstants.PWB_600_UUID.RX_CHAR_UUID;
            mClientCharacteristicConfigUUID = BleConstants.PWB_600_UUID.CLIENT_CHARACTERISTIC_CONFIG;
        }
    }

    /**
     * Returns true when an attempt has started, not when the link is up; the state is then
     * CONNECTING. A live GATT for the same address is reused.
     */
    public boolean connect(final String address) {
        L.d("address : " + address);
        // Clearing the flag makes a later error 133 take the ordinary error path, not the
        // fresh-GATT retry.
        mIsWithout133 = false;

        if (!mBluetoothAdapter.isEnabled()) {
            mConnectionState = ConnectionState.DISCONNECTED;
            mHandler.obtainMessage(BleConstants.MESSAGE_BLUETOOTH_DISABLED).sendToTarget();
            return false;
        }

        // A GATT is reused only for the same address and only while it is still open; close and
        // closeWithout133 null it.
        if (mDeviceAddress != null && address.equals(mDeviceAddress) && mBluetoothGatt != null) {
            L.d("Trying to use an existing mBluetoothGatt for connection.");
            mConnectionState = ConnectionState.CONNECTING;
            if (mBluetoothGatt.connect()) {
                return true;
            }
            // If the reused GATT refuses to connect, the state goes back to DISCONNECTED and no
            // message is posted.
            mConnectionState = ConnectionState.DISCONNECTED;
            return false;
        }

        return connectGatt(address);
    }

    /**
     * Connects on a fresh GATT, never a reused one, over LE, and retries after GATT error 133.
     */
    public boolean connectWithOut133(final String address) {
        L.d("address : " + address);
        mIsWithout133 = true;

        if (!mBluetoothAdapter.isEnabled()) {
            mConnectionState = ConnectionState.DISCONNECTED;
            mHandler.obtainMessage(BleConstants.MESSAGE_BLUETOOTH_DISABLED).sendToTarget();
            return false;
        }

        // Closing first makes sure connectGatt builds a new GATT, while mDeviceAddress is kept.
        closeWithout133();
        return connectGatt(address);
    }

    private boolean connectGatt(final String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and nothing
        // here catches it.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

        mConnectionState = ConnectionState.CONNECTING;
        // autoConnect false asks Android for a direct connection attempt.
        if (mIsWithout133) {
            // The four-argument connectGatt with TRANSPORT_LE needs API level 23.
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        }
        L.d("Trying to create a new connection. : " + mBluetoothGatt);

        if (mBluetoothGatt == null) {
            mConnectionState = ConnectionState.DISCONNECTED;
            return false;
        }

        // The address is stored only once a GATT exists, so the reconnect methods always target
        // the last attempt that started.
        mDeviceAddress = address;
        return true;
    }

    /**
     * Reconnects the kept GATT to the last address (MESSAGE_GATT_DISCONNECTED_AND_RECONNECTION).
     */
    public void reconnect() {
        L.d("reconnect : " + mDeviceAddress);
        // After close() the address is null, so this does nothing.
        if (mDeviceAddress != null) {
            connect(mDeviceAddress);
        }
    }

    /**
     * Connects a fresh GATT to the last address (MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT).
     */
    public void reconnectWithout133() {
        L.d("reconnectWithout133 : " + mDeviceAddress);
        if (mDeviceAddress != null) {
            connectWithOut133(mDeviceAddress);
        }
    }

    /**
     * Only requests a disconnect; the outcome arrives in onConnectionStateChange. The GATT stays
     * open.
     */
    public void disconnect() {
        L.d("disconnect");
        if (mBluetoothGatt == null) {
            L.d("mBluetoothGatt not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
    }

    /**
     * Disconnects so that the link is made again, on the same GATT, once the disconnect arrives.
     */
    public void disconnectAndReConnection() {
        L.d("disconnectAndReConnection");
        if (mBluetoothGatt == null) {
            return;
        }
        // The flag must be set before disconnect() so the callback reads it for this disconnect.
        mIsReconnection = true;
        mBluetoothGatt.disconnect();
    }

    /**
     * Drops the GATT and the address, so the next connect creates a new GATT.
     */
    public void close() {
        closeWithout133();
        // Clearing the address stops reconnect and reconnectWithout133 from reaching this band
        // again until the next connect.
        mDeviceAddress = null;
    }

    /**
     * Drops the GATT but keeps the address for reconnectWithout133.
     */
    public void closeWithout133() {
        if (mBluetoothGatt == null) return;
        L.d("close");
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Closes the link at once, without waiting for a disconnect.
     */
    public void gattClose() {
        // The state is set here directly because this path posts no disconnect message of its own.
        mConnectionState = ConnectionState.DISCONNECTED;
        close();
    }

    /**
     * Switches on RX notifications by writing its client configuration descriptor. The write's
     * callback posts MESSAGE_GATT_CONNECTED. A missing service, characteristic or descriptor
     * disconnects.
     */
    public void setCharacteristicNotification() {
        if (mBluetoothGatt == null) {
            L.d("mBluetoothGatt not initialized");
            return;
        }

        try {
            // getService gives null before discovery has finished, so this needs
            // MESSAGE_GATT_SERVICES_DISCOVERED first; the NullPointerException lands in the catch
            // below.
            BluetoothGattCharacteristic rxCharacteristic = mBluetoothGatt.getService(mServiceUUID).getCharacteristic(mRxCharUUID);
            mBluetoothGatt.setCharacteristicNotification(rxCharacteristic, true);
            BluetoothGattDescriptor descriptor = rxCharacteristic.getDescriptor(mClientCharacteristicConfigUUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The write's result arrives later, in onDescriptorWrite; this call's own boolean
            // return is ignored.
            mBluetoothGatt.writeDescriptor(descriptor);
        } catch (Exception e) {
            e.printStackTrace();
            disconnect();
        }
    }

    /**
     * Sends the image file to the band through a new SuotaManager, which PWB_SDKManager keeps for
     * the write callbacks and the band's answer. It speaks the unframed protocol, so a band below
     * PWB_600 level, or one not connected, has the listener hear 1 (failed).
     */
    public void startOta(String path, OnCompleteListener otaListener) {
        L.e("startOta : " + path);
        // Both checks come first, so no SuotaManager is made and no write starts when either one
        // fails.
        if (!isConnected() || mManager.getBandUUID().level() < BandUUID.PWB_600.level()) {
            if (otaListener != null) {
                otaListener.onResult(1, null);
            }
            return;
        }
        // The SuOta manager writes on the same GATT and TX characteristic as normal packets, and
        // its write results come back through onCharacteristicWrite.
        SuotaManager suotaManager = new SuotaManager(mBluetoothGatt, getWriteGattCharacteristic(), otaListener);
        mManager.setSuOtaManager(suotaManager);
        suotaManager.start(path);
    }

    /**
     * There are no null checks, so this needs an open GATT that has the band's service.
     */
    public BluetoothGattCharacteristic getWriteGattCharacteristic() {
        return mBluetoothGatt.getService(mServiceUUID).getCharacteristic(mTxCharUUID);
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public void setWriteGattCharacterListener(WriteGattCharacterListener listener) {
        mWriteGattCharacterListener = listener;
    }

    public void setConnectionState(ConnectionState state) {
        // This is the only place CONNECTED can be set.
        mConnectionState = state;
    }

    public ConnectionState getConnectionState() {
        return mConnectionState;
    }

    /**
     * True only after the connect handshake set CONNECTED.
     */
    public boolean isConnected() {
        return mConnectionState == ConnectionState.CONNECTED;
    }
}
