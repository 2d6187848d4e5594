package com.alronor.wearable.band.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * BluetoothAdapter.LeScanCallback 을 사용 하는 Bluetooth Scan 모듈이다.
 *
 */
class BluetoothManagerKitkat extends BluetoothManager
{
    private static final String TAG = BluetoothManagerKitkat.class.getSimpleName();

    /**
     * Device search 시작.
     *
     * @param {long}    timeout 검색 유지 시간.
     */
    @Override
    public void start(final long timeout)
    {
        super.start(timeout);
    }
    
    /**
     * bluetooth 장치를 스캔한다.
     *
     * @param {boolean} enable 시작 여부
     * @param {long} timeout 검색 유지 시간
     */
    @Override
    public void scanLeDevice(final boolean enable, final long timeout)
    {
        // With Bluetooth off and a callback set, result 3 is reported and no scan is started or
        // stopped.
        if (!isBluetoothEnabled()
            && (mBandScanCallback != null))
        {
            mBandScanCallback.onBandScanCallback(3, null, 0);
            return;
        }

        // Each call overwrites SCAN_PERIOD with its timeout, including stop(), which passes 0.
        SCAN_PERIOD = timeout;

        L.d("scanLeDevice :" + enable + " ,SCAN_PERIOD : " + SCAN_PERIOD);

        if (enable)
        {
            // The timeout is posted before the scan starts. For example, a timeout of 10000 stops
            // the scan after 10 s and reports result 5. stop removes it, so it cannot cut short a
            // later scan.
            mHandler.postDelayed(mScanRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // Cleared first so any results still queued on mHandler are ignored once the
                    // period ends.
                    mScanning = false;

                    if ((mLeScanCallback != null) && (mBluetoothAdapter != null)
                        && mBluetoothAdapter.isEnabled())
                    {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        if (mBandScanCallback != null)
                        {
                            mBandScanCallback.onBandScanCallback(5, null, 0);
                        }
                    }
                }
            }, SCAN_PERIOD);

            // Set before startLeScan so the earliest results already pass the mScanning check in
            // onLeScan.
            mScanning = true;

            final boolean isStartLeScan = mBluetoothAdapter.startLeScan(mLeScanCallback);
            L.e("isStartLeScan : " + isStartLeScan);
        }
        else
        {
            mScanning = false;
            mHandler.removeCallbacks(mScanRunnable);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * The pending timeout of the running scan.
     */
    private Runnable mScanRunnable;

    /**
     * BLE Adapter LeScanCallback listener.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback()
    {

        /**
         * device등록 callback 구현.
         * @param {BluetoothDevice} device Device search info.
         * @param {int}             rssi Device rssi info.
         * @param {byte[]}          scanRecord 미사용
         */
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord)
        {
            // Results are re-posted to mHandler so the mScanning check and addDevice run on the
            // handler's thread, not the Bluetooth callback thread.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!mScanning)
                    {
                        return;
                    }

                    if ((mBluetoothAdapter != null) && mBluetoothAdapter.isEnabled())
                    {
                        addDevice(device, rssi);
                    }
                }
            });
        }
    };

    /**
     * Device search 종료.
     */
    @Override
    public void stop()
    {
        super.stop();
    }
}
