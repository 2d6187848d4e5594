/*
 * Single callback the SDK invokes with the band's media key state.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.MediaPlayState;

/**
 * Media keys pressed on the band.
 */
public interface BandMediaPlayerListener
{
	void onMediaPlayState(MediaPlayState state);
}
