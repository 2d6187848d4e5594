package com.alronor.wearable.band.sdk.core.item;

/**
 * Band display language.
 */
public enum BandLanguage 
{
	/**
	 * ETC covers all other languages.
	 */
	KOREAN, ENGLISH, ETC
}
