package com.alronor.wearable.band.sdk.core.item;

/**
 * Band display language.
 */
public enum BandLanguage 
{
	/**
	 * ENGLISH is the default per setBandLanguageSetting; ETC covers all other languages.
	 */
	KOREAN, ENGLISH, ETC
}
