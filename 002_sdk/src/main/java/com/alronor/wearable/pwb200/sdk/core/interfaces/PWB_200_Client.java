package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.ConnectionState;

/**
 *
 * The <code>PWB200Client</code> class is entry class.
 *
 * Define function interface for band connection, band scan
 *
 * Do transmit data to the band after onBandConnectionCallback.
 *
 * The <code>BandExerciseListener</code> cannot be used.
 *
 * In case of using the <code>BandExerciseListener</code>, After the various storing exercise information can be used.
 *
 *
 */
public interface PWB_200_Client
{
    /**
     * Band BLE Reconnect
     *
     * @param macAddress
     */
    void bandConnect(final String macAddress);

    /**
     * Band BLE Disconnect
     */
    void bandDisconnect();

    /**
     * @return  the connection state between device and band
     */
    boolean isBandConnected();

    /**
     * @return {@link ConnectionState}
     */
    ConnectionState getConnectionState();

    /**
     * @param listener the listener
     */
    void registerBandScanCallback(BandScanCallback listener);

    /**
     * Takes no listener argument; it is the counterpart of registerBandScanCallback.
     */
    void unRegisterBandScanCallback();

    /**
     * A state equal to the success constant means connected; any other value is a failure, with
     * details in the ConnectionState.
     */
    void registerBandConnectStateCallback(BandConnectStateCallback listener);

    /**
     * Removal takes no listener argument, the same as the scan callback variant.
     */
    void unRegisterBandConnectStateCallback();

    /**
     * @return {@link BandScan}
     */
    BandScan bandScan();

    /**
     * @return {@link BandSettings}
     */
    BandSettings getBandSettings();


    /**
     * @return {@link ExerciseMode}
     */
    ExerciseMode getExerciseMode();

    /**
     * @return {@link UrbanMode}
     */
    UrbanMode getUrbanMode();

    /**
     * @return {@link BandNotifications}
     */
    BandNotifications getNotification();

    /**
     * detect if Bluetooth adaptor is turned on
     *
     * @return true or false
     */
    boolean isBluetoothAdapterEnabled();
}
