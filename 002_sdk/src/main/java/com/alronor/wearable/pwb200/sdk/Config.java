/*
 * Holds the build-wide deployment phase, fixed here to Release.
 */
package com.alronor.wearable.pwb200.sdk;

import com.alronor.wearable.pwb200.sdk.core.DeployPhase;

public final class Config {
    public final static DeployPhase deployPhase = DeployPhase.Release;
}
