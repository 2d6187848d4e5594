/*
 * Lists five media playback values, PLAY through PREV, with no extra data.
 */
package com.alronor.wearable.band.sdk.core;

public enum MediaPlayState {
    PLAY,STOP,PAUSE,NEXT,PREV
}
