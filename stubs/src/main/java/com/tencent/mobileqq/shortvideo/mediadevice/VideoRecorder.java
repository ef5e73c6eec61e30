package com.tencent.mobileqq.shortvideo.mediadevice;

import com.tencent.mobileqq.shortvideo.common.Observer;

/**
 * Stand-in for the short video recorder's camera frame capture (a device, not rebuilt): it takes no
 * frames; it keeps whether it records and tells its callback when it starts and stops.
 */
public class VideoRecorder {
	public static final int EVENT_RECORD_START = 5;
	public static final int EVENT_RECORD_STOP = 6;

	private Observer callback;
	public boolean recording;

	public void setCallback(Observer callback) {
		this.callback = callback;
	}

	public void start() {
		recording = true;
		if (callback != null)
			callback.onObserverEvent(this, EVENT_RECORD_START);
	}

	public void stop() {
		if (!recording)
			return;
		recording = false;
		if (callback != null)
			callback.onObserverEvent(this, EVENT_RECORD_STOP);
	}

	public void release() {
		recording = false;
		callback = null;
	}
}
