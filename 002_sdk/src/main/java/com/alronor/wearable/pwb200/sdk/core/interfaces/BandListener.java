package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * The base interface for exercise mode, uban mode, setting, notify
 */
public interface BandListener {}
