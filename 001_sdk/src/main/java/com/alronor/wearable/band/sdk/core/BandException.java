package com.alronor.wearable.band.sdk.core;

/**
 * Exception carrying a band error code.
 */
class BandException extends Exception {
	/**
	 * Error type: band time out
	 */
	public static final int BAND_TIME_OUT = 0;
	
	/**
	 * Holds the reason code given to the constructor. Only BAND_TIME_OUT (0) is defined here.
	 */
	int type;
	public BandException(String detailError, int reason_type){
		super(detailError);
		this.type = reason_type;
	}
	
	/**
	 * @see #BAND_TIME_OUT
	 */
	public int getErrorCode(){
		return type;
	}
}
