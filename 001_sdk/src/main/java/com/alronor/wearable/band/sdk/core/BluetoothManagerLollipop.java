/*
 * Scans for BLE devices with the BluetoothLeScanner API, on top of the shared state in
 * BluetoothManager. start and stop reach scanLeDevice, which starts the scan with mScanCallback
 * and posts mScanRunnable on mHandler as a timeout. The timeout or a stop clears mScanning and
 * stops the scan with the same callback. Each result that arrives while mScanning is true and the
 * adapter is enabled goes to addDevice, which reports it to the BandScanCallback as code 0 or 1.
 */
package com.alronor.wearable.band.sdk.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

/**
 * Android version 5.0(Lollipop) 부터 사용 하는 Bluetooth Scan 모듈이다.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BluetoothManagerLollipop extends BluetoothManager
{

    private static final String    TAG = BluetoothManagerLollipop.class.getSimpleName();

    /**
     * Bluetooth scan 객체.
     */
    private BluetoothLeScanner     mLeScanner;

    /**
     * Public scan listener handed to both startScan and stopScan; the scanner needs this same
     * instance at stop to end the scan it began.
     */
    public ScanCallback            mScanCallback = new ScanCallback()
                                                     {

                                                        /**
                                                         * Band search callback 수신.
                                                         *
                                                         * @param {int}        callbackType
                                                         * @param {ScanResult} result
                                                         */
                                                        @Override
                                                        public void onScanResult(
                                                		final int callbackType, final ScanResult result)
                                                        {
                                                            super.onScanResult(callbackType, result);
                                                            L.i("mScanning = " + mScanning
                                                                + ", callbackType : "
                                                                + callbackType
                                                                + ", mBandScanCallback = "
                                                                + mBandScanCallback
                                                                + ", mScanning : " + mScanning
                                                                + ",result : " + result);

                                                            // A null result is reported as code 1 with a null
                                                            // device and rssi -1, even when no scan is running.
                                                            if (result == null)
                                                            {
                                                                mBandScanCallback
                                                                    .onBandScanCallback(1, null, -1);
                                                            }
                                                            else
                                                            {
                                                                // Results that arrive after a stop or the timeout
                                                                // has cleared mScanning are dropped.
                                                                if (!mScanning)
                                                                {
                                                                    return;
                                                                }

                                                                L
                                                                    .i("mBluetoothAdapter = "
                                                                        + mBluetoothAdapter);
                                                                // Devices are forwarded only while the adapter
                                                                // exists and Bluetooth is on; otherwise the result
                                                                // is ignored and nothing is reported.
                                                                if ((mBluetoothAdapter != null)
                                                                    && mBluetoothAdapter
                                                                        .isEnabled())
                                                                {
                                                                    final BluetoothDevice device =
                                                                    	result.getDevice();

                                                                    final int rssi = result.getRssi();
                                                                    // addDevice reports code 1 when the device has no
                                                                    // address or name and code 0 otherwise, and reports
                                                                    // nothing if no BandScanCallback is set.
                                                                    addDevice(device, rssi);
                                                                }
                                                            }
                                                        }

                                                          /**
                                                           * Band search error callback 수신.
                                                           *
                                                           * @param {int} errorCode
                                                           */
                                                        @Override
                                                        public void onScanFailed(final int errorCode)
                                                        {
                                                            // Scan failures are only logged: no code reaches the
                                                            // BandScanCallback, and mScanning stays true until
                                                            // the timeout or a stop clears it.
                                                            super.onScanFailed(errorCode);
                                                            L.e("onScanFailed, errorCode = "
                                                                + errorCode);
                                                        }
                                                    };

    /**
     * Device search 시작.
     * @param {long} timeout 검색 유지 시간
     */
    @Override
    public void start(final long timeout)
    {
        super.start(timeout);
    }

    /**
     * bluetooth device search.
     * @param {boolean} enable 시작 여부
     * @param {long} timeout 검색 유지 시간
     */
    @Override
    public void scanLeDevice(final boolean enable, final long timeout)
    {
        // With Bluetooth off and a callback set, code 3 is reported and the call ends before any
        // scanner or timeout work, leaving mScanning unchanged.
        if (!isBluetoothEnabled()
            && (mBandScanCallback != null))
        {
            mBandScanCallback.onBandScanCallback(3, null, 0);
            return;
        }

        // The stop path passes 0, so after a stop SCAN_PERIOD holds 0; only the start path reads
        // it, as the timeout delay.
        SCAN_PERIOD = timeout;

        // getAdapter fills the adapter from the context's BLUETOOTH_SERVICE when init was given
        // none.
        if (mBluetoothAdapter == null)
        {
            mBluetoothAdapter = getAdapter();
        }
        // The scanner is fetched again on each call, so start and stop each use the adapter's
        // current scanner.
        mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        L.d("new scan :" + enable + ", old scan : " + mScanning + ", SCAN_PERIOD : "
            + SCAN_PERIOD);

        if (enable)
        {
            // A second start while scanning returns here, so no second timeout is posted and
            // startScan is not called twice.
            if (mScanning)
            {
                return;
            }

            // The same Runnable instance is posted each time, which lets removeCallbacks in the
            // stop path find it. For example, start(10000) schedules the stop for 10 s later, and
            // that stop then reports code 5.
            mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);

            // mScanning is set before startScan so that results delivered right after the scan
            // starts pass the check in onScanResult.
            mScanning = true;

            L.e("B UUID = " + mBandUUID + ", current mScanning = " + mScanning + ", mLeScanner = "
                + mLeScanner);

            // If the adapter yields no scanner, mScanning stays true and the posted timeout still
            // fires later.
            if (mLeScanner != null)
            {
            	L.e("call start scan....");
                mLeScanner.startScan(mScanCallback);
            }
        }
        else
        {
            mScanning = false;
            // The pending timeout is removed so it cannot cut short a later scan.
            mHandler.removeCallbacks(mScanRunnable);

            if (mLeScanner != null)
            {
                mLeScanner.stopScan(mScanCallback);
            }
        }
    }

    /**
     * Device search 종료.
     */
    @Override
    public void stop()
    {
        super.stop();
    }

    /**
     * stop scan event.
     */
    private Runnable mScanRunnable = new Runnable()
                                   {
                                       // Runs on mHandler SCAN_PERIOD ms after the start, unless a
                                       // stop removed it first.
                                       @Override
                                       public void run()
                                       {
                                           // mScanning is cleared first, so late results are
                                           // dropped even when the scanner cannot be reached.
                                           mScanning = false;

                                           mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

                                           // Code 5 is reported only when the scan is actually
                                           // stopped here; with no scanner or with Bluetooth off,
                                           // the timeout ends without any report.
                                           if ((mLeScanner != null) && (mBluetoothAdapter != null) &&
                                           		mBluetoothAdapter.isEnabled())
                                           {
                                               mLeScanner.stopScan(mScanCallback);

                                               if (mBandScanCallback != null)
                                               {
                                                   mBandScanCallback.onBandScanCallback(5, null, 0);
                                               }
                                           }
                                       }
                                   };

}
