package com.alronor.wearable.pwb200.sdk.core.item;

/**
 * Empty class
 */
public class CommonItem
{
}
