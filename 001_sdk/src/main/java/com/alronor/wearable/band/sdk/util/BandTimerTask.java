/*
 * A TimerTask whose run() calls the given listener's finish() each time a Timer fires it, and does
 * nothing when the listener is null.
 */
package com.alronor.wearable.band.sdk.util;

import java.util.TimerTask;

/**
 * Timer utils.
 */
public class BandTimerTask extends TimerTask {
	private BandTimerTaskListener mListener;

	public BandTimerTask(BandTimerTaskListener listener) {
		this.mListener = listener;
	}

	@Override
	public void run() {
		if (mListener != null) {
			mListener.finish();
		}
	}

	public interface BandTimerTaskListener {
		void finish();
	}
}
