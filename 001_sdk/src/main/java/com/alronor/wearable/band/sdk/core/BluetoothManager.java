package com.alronor.wearable.band.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alronor.wearable.band.sdk.core.interfaces.BandScan;
import com.alronor.wearable.band.sdk.core.interfaces.BandScanCallback;

/**
 * Bluetooth 장치를 스캔하는 매니저.
 *
 */
class BluetoothManager implements BandScan {

    /**
     * BluetoothManager TAG
     */
    private static final String    TAG = BluetoothManager.class.getSimpleName();

    /**
     * Bluetooth device scanning 시간.
     */
    protected long                 SCAN_PERIOD = 10000;

    /**
     * Bluetooth device scanning 상태.
     */
    protected boolean              mScanning = false;

    /**
     * bluetooth Adapter
     */
    protected BluetoothAdapter     mBluetoothAdapter;

    /**
     * Band scan callback
     */
    protected BandScanCallback     mBandScanCallback;

    /**
     * SDK register context
     */
    protected Context              mContext;

    /**
     * scan callback handler.
     */
    protected Handler              mHandler;

    /**
     * Band type
     */
    protected BandUUID             mBandUUID;

    /**
     * 초기화.
     *
     * @param bandUUID BandUUID.
     * @param context  SDK가 설정된 context.
     * @param adapter  bluetooth adapter
     * @param scanCallback Band scan callback.
     * @param handler Scan handle callback handler.
     */
    public void init(final BandUUID bandUUID, final Context context,
        final BluetoothAdapter adapter, final BandScanCallback scanCallback,
        final Handler handler) {

        L.d("WbBluetoothManager generate");

        mContext = context;
        mBluetoothAdapter = adapter;
        mBandScanCallback = scanCallback;
        mHandler = handler;
        mBandUUID = bandUUID;
    }

    /**
     * Bluetooth adapter를 구한다.
     */
    public BluetoothAdapter getAdapter() {

        // The adapter is fetched from the system service only when init supplied none and a
        // context exists. Otherwise the stored value is returned as is, which may be null.
        if ((mBluetoothAdapter == null) && (mContext != null)) {
            android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) mContext
                .getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        return mBluetoothAdapter;
    }

    /**
     * bluetooth scan callback을 설정한다.
     * @param scanCallback
     */
    public void setBandScanCallback(BandScanCallback scanCallback) {
        mBandScanCallback = scanCallback;
    }

    /**
     * bluetooth scan callback을 clear.
     */
    public void unBandScanCallback() {
        mBandScanCallback = null;
    }

    /**
     * Band 검색 콜백
     *
     * @param device
     * @param rssi
     */
    public void addDevice(final BluetoothDevice device, final int rssi) {

        // Exceptions thrown by the registered callback are caught and printed here, so they do not
        // propagate into the scan callback that called addDevice.
        try {

            // With no callback registered, the result is dropped and only logged. Result code 0 is
            // a device with both address and name; code 1 is anything else.
            if (mBandScanCallback != null) {
                // address 또는 name 값이 없는 장치는 별도 결과로 전달.
                if ((device == null) || TextUtils.isEmpty(device.getAddress())
                    || TextUtils.isEmpty(device.getName())) {
                    mBandScanCallback.onBandScanCallback(1, device, rssi);
                } else {
                    mBandScanCallback.onBandScanCallback(0, device, rssi);
                }
            } else {
                L.e("mBandScanCallback = " + mBandScanCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bluetooth device를 스캔한다.
     *
     * @param enabled true : Scanner 시작, false : Scanner 종료
     * @param timeout Scanner 유지 시간.
     */
    public void scanLeDevice(boolean enabled, final long timeout) {

        // The Kitkat and Lollipop subclasses override this with the platform scan. On the base
        // class, start and stop change nothing beyond mScanning.
        return;
    }

    /**
     * Bluetooth 가 켜져 있는지 여부를 체크한다.
     *
     * @return
     */
    public boolean isBluetoothEnabled() {

        // getAdapter() runs first so a lazily looked-up adapter is stored in mBluetoothAdapter
        // before isEnabled reads it. A null adapter yields false.
        boolean isEnabled = (getAdapter() != null) && mBluetoothAdapter.isEnabled() ? true : false;
        L.d("isBluetoothEnabled :" + isEnabled);

        return isEnabled;
    }

    /**
     * BandScan start.
     *
     * @param {long} scanTimeout band scan timeout
     *
     * @category BandScan
     */
    @Override
    public void start(final long scanTimeout) {

        L.d("start mScanning = " + mScanning);

        // A start while a scan is running is ignored. mScanning is set to true by the subclass
        // scanLeDevice, not here.
        if (mScanning) {
            return;
        }

        scanLeDevice(true, scanTimeout);

    }

    /**
     * BandScan stop.
     *
     * @category BandScan
     */
    @Override
    public void stop() {

        L.d("stop");

        // Cleared before scanLeDevice so results already queued on the handler are dropped by the
        // callbacks' mScanning check.
        mScanning = false;
        scanLeDevice(false, 0);

    }

    /**
     * scan 수행 상태.
     *
     * @return {boolean} true : start, false : stop
     */
    public boolean isScanning() {
        return mScanning;
    }
}
