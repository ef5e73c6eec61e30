package com.tencent.mobileqq.shortvideo.mediadevice;

/**
 * Stand-in for the short video recorder's microphone capture (a device, not rebuilt): it records no
 * sound, it only keeps whether it was opened and is recording.
 */
public class AudioCapture {
	/** Told when the microphone can't be had. */
	public interface OnAudioRecordListener {
		void onErrorNotify(int code, String message, boolean fatal);
	}

	private OnAudioRecordListener listener;
	public boolean opened;
	public boolean recording;

	public void setAudioRecordListener(OnAudioRecordListener listener) {
		this.listener = listener;
	}

	public void init() {
		opened = true;
	}

	public void start() {
		recording = opened;
	}

	public void stop() {
		recording = false;
	}
}
