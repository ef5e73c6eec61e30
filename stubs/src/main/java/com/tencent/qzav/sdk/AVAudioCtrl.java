package com.tencent.qzav.sdk;

/**
 * Stand-in for the live-video AV SDK (qzav) engine, which is the maker's native audio/video engine and
 * is not rebuilt: the types and members the app calls. It has no engine behind it, so a context never
 * starts (its start callback reports a failure) and there is no room, camera or audio.
 */
public class AVAudioCtrl {

	public static class Delegate {
		protected void onOutputModeChange(int outputMode) {
		}
	}

	public static class AudioFrame {
		public byte[] data;
		public int dataLen;
		public int sampleRate;
		public int channelNum;
		public int bits;
	}

	public static class AudioFrameWithByteBuffer {
		public java.nio.ByteBuffer data;
		public int dataLen;
		public int sampleRate;
		public int channelNum;
		public int bits;
	}

	public static class RegistAudioDataCompleteCallback {
		protected int onComplete(AudioFrame audioFrame, int srcType) {
			return 0;
		}
	}

	public static class RegistAudioDataCompleteCallbackWithByteBuffer {
		public int onComplete(AudioFrameWithByteBuffer audioFrame, int srcType) {
			return 0;
		}
	}

	public void setDelegate(Delegate delegate) {
	}

	public int registAudioDataCallback(int srcType, RegistAudioDataCompleteCallback callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int registAudioDataCallbackWithByteBuffer(int srcType, RegistAudioDataCompleteCallbackWithByteBuffer callback) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int unregistAudioDataCallback(int srcType) {
		return 0;
	}

	public boolean enableMic(boolean enable) {
		return false;
	}

	public boolean enableSpeaker(boolean enable) {
		return false;
	}

	public int getAudioOutputMode() {
		return 0;
	}

	public boolean setAudioOutputMode(int mode) {
		return false;
	}

	public int setVoiceChangeType(int type) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public int changeAudioCategory(int category) {
		return AVContext.AV_ERR_NO_ENGINE;
	}

	public void pauseAudio() {
	}

	public void resumeAudio() {
	}

	public String getQualityTips() {
		return "";
	}
}
