package com.tencent.mobileqq.shortvideo.mediadevice;

import com.tencent.maxvideo.mediadevice.AVCodec;

/** Holds the recorder's devices: the encoder, the camera's frame recorder and the microphone. */
public class RecordManager {
	private static RecordManager instance;
	private AVCodec codec;
	private VideoRecorder videoRecorder;
	private AudioCapture audioCapture;

	public static synchronized RecordManager getInstance() {
		if (instance == null)
			instance = new RecordManager();
		return instance;
	}

	public synchronized AVCodec getAVCodec() {
		if (codec == null)
			codec = new AVCodec();
		return codec;
	}

	public synchronized VideoRecorder getVideoRecorder() {
		if (videoRecorder == null)
			videoRecorder = new VideoRecorder();
		return videoRecorder;
	}

	public synchronized AudioCapture getAudioCapture() {
		if (audioCapture == null)
			audioCapture = new AudioCapture();
		return audioCapture;
	}

	/** Lets the devices go; the next use makes new ones. */
	public void releaseResources() {
		synchronized (RecordManager.class) {
			instance = null;
		}
	}
}
