package com.alronor.wearable.pwb200.sdk.core.item;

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
