/*
 * Two constants: Debug has ordinal 0 and Release has ordinal 1.
 */
package com.alronor.wearable.pwb200.sdk.core;

/**
 * Build phase of the SDK, chosen in Config. Only Debug turns debug logging on.
 */
public enum DeployPhase {
	Debug,
	Release
}
