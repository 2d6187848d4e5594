/*
 * Controls scanning; results go to the callback set by PWB_Client.registerBandScanCallback.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

/**
 * Start/Stop band scanning
 */
public interface BandScan
{
	/**
	 * A start while a scan runs is ignored.
	 *
	 * @param scanTimeout Scan timeout, unit : millisecond
	 */
	void start(long scanTimeout);

	void stop();
}
