package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * <br>Receive realtime data, time interval 76
 *
 * Object[0] : 20:  Current hour
 * Object[1] : 21: Current minute
 * Object[2] : 22: Currnet second
 * Object[3] : 23~26: Count of steps
 * Object[4] : 27~30:  meter of distance
 * Object[5] : 31~34: kcal of calories
 * Object[6] : 35~36: Speed 0~100km/h
 * Object[7] : 37~40: Doing exercise times(second)
 * Object[8] : 41~44: Total time of exercise (second)
 * Object[9] : 45~46:  Total time of the mountain (second)
 * Object[10] : 47~50:  Doing mountain times (second)
 * Object[11] :  51~52:  current altitude(m)
 * Object[12] : 53~54: Average time of mountain (second)
 * Object[13] : 55~56: Downhill Count
 * Object[14] : 57~60: Uphill Count
 * Object[15] : 63~66: Current Altitude (0xFFFFFFFF : Out of Amtitude)
 * Object[16] : 61~62: Current Heart Rate (0xFFFF : out of Heart Rate)
 * Object[17] : 64~70: The stress index, check the band manufacturers wanted to lie. 100
 * Object[18] : 71: Total number of calibration of pneumatic
 * Object[19] : 72: The number of existing calibration
 *
 */
public interface BandRealTimeListener extends BandListener
{
	/**
	 * @param values this data contain the information of realtime {@link com.alronor.wearable.pwb200.sdk.core.item.RealTimeItem}
	 */
	void onEvent(Object[] values);
}
