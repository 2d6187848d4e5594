package com.alronor.wearable.pwb200.sdk.core.interfaces;

import com.alronor.wearable.pwb200.sdk.core.item.ConditionInfoItem;

/**
 * Receives a ConditionInfoItem summary; a BandListener subtype with one callback.
 */
public interface BandConditionInfoListener extends BandListener
{
	/**
	 * * Called data period is 6~22 hours
	 * @param item contain the number of daily steps...
	 */
	void conditionInfo(ConditionInfoItem item);
}
