package com.tencent.maxvideo.mediadevice;

import android.os.Handler;
import android.os.Looper;

import com.tencent.maxvideo.common.MessageStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the short video library's native video encoder (a device/codec, not rebuilt). It
 * encodes nothing: asked to finish a recording, it tells its callbacks, on the main thread, that
 * the video of the given length is done at the given path.
 */
public class AVCodec {
	/** Told of the encoder's events. */
	public interface AVCodecCallback {
		void onAVCodecEvent(AVCodecCallback callback, MessageStruct message);
	}

	/** The recording was encoded: mObj0 is the video's path. */
	public static final int MSG_ENCODE_DONE = 1;

	private final List<AVCodecCallback> callbacks = new ArrayList<AVCodecCallback>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	public int width;
	public int height;

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void addCodecCallback(AVCodecCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCodecCallback(AVCodecCallback callback) {
		callbacks.remove(callback);
	}

	/** Ends the recording of durationMs ms into the file at path; the callbacks hear MSG_ENCODE_DONE. */
	public void finishEncode(final String path, int durationMs) {
		handler.post(new Runnable() {
			public void run() {
				MessageStruct message = new MessageStruct(MSG_ENCODE_DONE, path);
				for (AVCodecCallback callback : new ArrayList<AVCodecCallback>(callbacks))
					callback.onAVCodecEvent(callback, message);
			}
		});
	}

	public void recycle() {
		handler.removeCallbacksAndMessages(null);
		callbacks.clear();
	}
}
