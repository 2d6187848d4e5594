/*
 * Manages a single BLE GATT connection to a band and reports its progress as integer messages
 * posted to the Handler passed to the constructor. connect opens a new BluetoothGatt or reuses the
 * held one for the same address. The private gattCallback then starts service discovery on
 * connection and posts message 3 when discovery succeeds. setCharacteristicNotification turns on
 * RX notifications, whose changes are forwarded to the CharacteristicChangedCallback, and
 * successful writes of message type -106 are reported to the WriteGattCharacterListener.
 * bluetoothGatt, deviceAddress and connectionState are shared by connect, disconnect, close and
 * the callback.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.alronor.wearable.pwb200.sdk.core.interfaces.CharacteristicChangedCallback;
import com.alronor.wearable.pwb200.sdk.packet.Packet;

import java.util.List;

class WbBluetoothLeManager {
    
    private final static String TAG = WbBluetoothLeManager.class.getSimpleName();
    
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    
    private Context context;
    /**
     * Starts DISCONNECTED; this class only ever sets CONNECTING or DISCONNECTED itself, so
     * CONNECTED is reached only through setConnectionState.
     */
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * Filled in by setCharacteristicNotification from the RX/TX service.
     */
    private BluetoothGattCharacteristic rxCharacteristic;
    /**
     * Receives messages 1, 2, 3, 8 and 16 from the connection and GATT events below.
     */
    private Handler handler;
    
    /**
     * Must be set before RX notifications arrive, because onCharacteristicChanged calls it without
     * a null check.
     */
    private CharacteristicChangedCallback characteristicChangedCallback;
    
    /**
     * Gets each connection state change first, before this class updates its own state.
     */
    private BluetoothGattCallback externalGattCallback;
    
    /**
     * Must be set before a -106 packet is written, because onCharacteristicWrite calls it without
     * a null check.
     */
    public WriteGattCharacterListener mWriteGattCharacterListener;
    
    public void setWriteGattCharacterListener(WriteGattCharacterListener listener){
    	mWriteGattCharacterListener = listener;
    }
    
    public WriteGattCharacterListener getWriteGattCharacterListener(){
    	return mWriteGattCharacterListener;
    }
    
    public void setBluetoothGattCallback(BluetoothGattCallback callback) {
        this.externalGattCallback = callback;
    }

    // Implements callback methods for GATT events that the app cares about.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Both the status and the new state decide which handler message is posted and what
        // connectionState becomes.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (externalGattCallback != null)
                externalGattCallback.onConnectionStateChange(gatt, status, newState); // we notify the one who set the callback

            L.e(">>>>>gatt : " + gatt + ", status : " + status + " , newState : " + newState + " , connectState : " + getConnectionState());
            // Status 133 combined with a connected state counts as a failed connect: the state
            // drops to DISCONNECTED, message 8 is posted and discovery is skipped.
            if (status == 133 && newState == BluetoothProfile.STATE_CONNECTED) {
                L.d("connection error");
                connectionState = ConnectionState.DISCONNECTED;
                handler.obtainMessage(8).sendToTarget();
                return;
            }

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                L.d("Connected to GATT server.");
                // Attempts to discover services after successful connection.
                L.d("Attempting to start service discovery status : " + status);
                // The discovery outcome arrives later in onServicesDiscovered.
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop while CONNECTING posts 2 for status 133 and 8 otherwise, and a drop from
                // any other state posts 2. Example: connect() sets CONNECTING, the link fails with
                // status 133, so 2 is posted and the state becomes DISCONNECTED.
                if (connectionState == ConnectionState.CONNECTING) {
                    if (status == 133) {
                        L.e("Disconnect 133 error >>>>>>>>>>>>>>>>>>>>>>>>>>");
                        handler.obtainMessage(2).sendToTarget();
                    } else {
                        handler.obtainMessage(8).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }
                connectionState = ConnectionState.DISCONNECTED;
                L.d("Disconnected from GATT server.");
            }
        }

        // Read results end here, so a readCharacteristic request is answered by nothing further.
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        }

        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        	// A failed discovery is only logged; no message is posted, so the handler is never
        	// told.
        	if (status == BluetoothGatt.GATT_SUCCESS) {
            	L.e("onServicesDiscovered, GATT_SUCCESS");
                handler.obtainMessage(3).sendToTarget();
            } else {
            	L.e("onServicesDiscovered received: " + status);
            }
        }

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			
			// Only changes on the RX characteristic are forwarded; all others are dropped.
			if (BleConstants.RX_CHAR_UUID.equals(characteristic.getUuid())) {
            	characteristicChangedCallback.onCharacteristicChanged(characteristic);
            }
		}
		
		@Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            L.e("onDescriptorWrite");
        }
		
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			
			L.e("onCharacteristicWrite >>>>>status = " +status+", get" +characteristic.getValue());
			// Every successful write is parsed as a Packet, and only message type -106 notifies
			// the write listener; failed writes and other types only log.
			if(status == BluetoothGatt.GATT_SUCCESS) {
				if((new Packet(characteristic.getValue())).getMessageType() == -106) {
					L.e(Byte.valueOf((byte) -106));
					mWriteGattCharacterListener.onWriteGattCharacteristic();
				}
			}
		}
    };


    public WbBluetoothLeManager(Context context, Handler handler, BluetoothAdapter bluetoothAdapter) {
    	L.w(TAG);
        this.context = context;
        this.handler = handler;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Returns true only when a connect attempt has started and the state is CONNECTING; every
     * false return also sets DISCONNECTED.
     */
    public boolean connect(final String address) {
    	L.d();
    	// A disabled adapter posts message 16 and gives up before any gatt is touched.
    	if (!isBluetoothEnabled()) {
            handler.obtainMessage(16).sendToTarget();
            connectionState = ConnectionState.DISCONNECTED;
            return false;
        }
    	
        // The held gatt is reused only for the same address; a null address throws here once
        // deviceAddress is set.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            L.w("Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
            	connectionState = ConnectionState.CONNECTING;
                return true;
            } else {
            	connectionState = ConnectionState.DISCONNECTED;
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            L.w("Device not found.  Unable to connect.");
            connectionState = ConnectionState.DISCONNECTED;
            return false;
        }
        
        // A gatt still held for another address is closed before it is replaced.
        close();
        // autoConnect is false, so this is a direct connection attempt rather than a background
        // one.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        
        L.d("Trying to create a new connection. : " + bluetoothGatt);
        
        if(bluetoothGatt == null) {
        	connectionState = ConnectionState.DISCONNECTED;
        	return false;
        }
        
        // The address is recorded only once a non-null gatt exists, so the reuse check above never
        // matches a failed attempt.
        deviceAddress = address;
        connectionState = ConnectionState.CONNECTING;
        return true;
    }

    /**
     * Only requests a disconnect and keeps the gatt, so a later connect to the same address can
     * reuse it; the result arrives as a state change, and close runs only if disconnect throws.
     */
    public void disconnect() {
    	L.d("disconnect");
        if (bluetoothAdapter == null || bluetoothGatt== null) {
            L.d("BluetoothAdapter not initialized");
            return;
        }
        try {
            bluetoothGatt.disconnect();
        } catch (Exception e) {
            close();
        }
        
    }

    /**
     * Releases the gatt and forgets the address, so the next connect builds a new gatt; state and
     * handler are touched only when close throws, in which case message 2 is posted.
     */
    public void close() {
    	if(bluetoothGatt == null) return;
    	L.d("close");
        try {
            bluetoothGatt.close();	
            bluetoothGatt = null;
            deviceAddress = null;
        } catch (Exception e) {
        	bluetoothGatt = null;
            deviceAddress = null;
            connectionState = ConnectionState.DISCONNECTED;
            handler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read
     * result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     * 
     * @param characteristic
     *            The characteristic to read from.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            L.d("BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Enables notification on the RX characteristic and writes its client
     * configuration descriptor; disconnects if this fails.
     */
    public void setCharacteristicNotification() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            L.d("BluetoothAdapter not initialized");
            return;
        }

        try {
            // A missing service makes getService return null, so the chained call throws and the
            // catch below disconnects.
            rxCharacteristic = bluetoothGatt.getService(BleConstants.RXTX_SERVICE_UUID).getCharacteristic(BleConstants.RX_CHAR_UUID);
            bluetoothGatt.setCharacteristicNotification(rxCharacteristic, true);
            L.d("mRxChar : " + rxCharacteristic);
            BluetoothGattDescriptor descriptor = rxCharacteristic.getDescriptor(BleConstants.CLIENT_CHARACTERISTIC_CONFIG);
            
            if (descriptor != null) {
            	descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            	
            	bluetoothGatt.writeDescriptor(descriptor);
                // Message 1 is posted as soon as the descriptor write is issued, not after
                // onDescriptorWrite, which only logs.
                handler.obtainMessage(1).sendToTarget();
            } else {
            	L.d("descriptor is null.");
                disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            disconnect();
        }
    }

    public BluetoothGattCharacteristic getWriteGattCharacteristic() {
        // Unlike the other accessors this has no null check, so calling it with no gatt or without
        // the RX/TX service throws.
        return bluetoothGatt.getService(BleConstants.RXTX_SERVICE_UUID).getCharacteristic(BleConstants.TX_CHAR_UUID);
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }


    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null rather than an empty list when there is no gatt.
        if (bluetoothGatt == null)
            return null;
        return bluetoothGatt.getServices();
    }

    /**
     * Checks is any device is connected to Bluetooth Interface
     * 
     * @return {@code true} if any Bluetooth Device is connected
     */
    public boolean isConnected() {
        // CONNECTING counts as not connected; only CONNECTED returns true.
        if (connectionState == ConnectionState.CONNECTED)
            return true;
        return false;
    }
    
    private boolean isBluetoothEnabled() {
    	boolean enable = bluetoothAdapter.isEnabled();
    	L.d("isBluetoothEnabled :" + enable);
        return enable;
    }

    public void setCharacteristicChangedCallback(CharacteristicChangedCallback characteristicChangedCallback) {
        this.characteristicChangedCallback = characteristicChangedCallback;
    }

	public void setConnectionState(ConnectionState state) {
		// The only path to CONNECTED, and it can override any state this class set itself.
		connectionState = state;
	}

	public ConnectionState getConnectionState() {
		return connectionState;
	}
}
