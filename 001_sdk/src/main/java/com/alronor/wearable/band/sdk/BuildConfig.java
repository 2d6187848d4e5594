package com.alronor.wearable.band.sdk;

/**
 * Build settings of the SDK. Written by hand, as there is no Gradle build to generate it.
 */
public final class BuildConfig {
	public enum DeployPhase {
		Debug, Release
	}

	/**
	 * Constants turns debug logging on only for Debug.
	 */
	public static final DeployPhase DEPLOY_PHASE = DeployPhase.Debug;
}
