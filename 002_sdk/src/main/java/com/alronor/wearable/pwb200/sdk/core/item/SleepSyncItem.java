/*
 * Extends SleepItem with one extra long, sleepTime. Having only the implicit no-arg constructor,
 * every field starts at zero.
 */
package com.alronor.wearable.pwb200.sdk.core.item;

import java.io.Serializable;

public class SleepSyncItem extends SleepItem implements Serializable
{
    private long sleepTime;

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }
}
