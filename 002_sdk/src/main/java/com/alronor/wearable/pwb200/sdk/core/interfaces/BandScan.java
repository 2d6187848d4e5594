package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * Start/Stop band scanning
 *
 */
public interface BandScan
{
	/**
	 * @param timeout Scan timeout, unit : millisecond
	 */
	void start(long timeout);
	/**
	 * Stop band scanning
	 */
	void stop();
}
