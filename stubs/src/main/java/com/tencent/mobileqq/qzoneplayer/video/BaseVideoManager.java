package com.tencent.mobileqq.qzoneplayer.video;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): the manager that plays the feed's videos. There is no player engine behind it: a video it
 * is asked to play reports a play error to the listener. Its sound setting is kept.
 */
public class BaseVideoManager {
	/** Devices before Android 4.0, where the player releases its surface late. */
	public static final boolean belowICE_CREAM = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	/** Told how the playing video is doing. */
	public interface VideoPlayInfoListener {
		void onVideoPlayStart(VideoPlayInfoHolder holder);

		void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder);

		default void onVideoPlayPause(VideoPlayInfoHolder holder) {
		}

		void onVideoPlayStop(VideoPlayInfoHolder holder);

		void onVideoPlayComplete(VideoPlayInfoHolder holder);

		void onVideoPlayError(VideoPlayInfoHolder holder);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private VideoPlayInfoListener mListener;
	private boolean mSoundOpened;

	/** A manager for the given list type. */
	public static BaseVideoManager newInstance(int type) {
		return new BaseVideoManager();
	}

	public void setVideoPlayInfoListener(VideoPlayInfoListener listener) {
		mListener = listener;
	}

	/** The list came to rest with these videos shown: the first one is played. */
	public void onListIdleSingleVideo(List<BaseVideo> videos) {
		if (videos == null || videos.isEmpty() || videos.get(0) == null) {
			return;
		}
		final VideoPlayInfoHolder holder = new VideoPlayInfoHolder(videos.get(0).getVideoPlayInfo());
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onVideoPlayError(holder);
				}
			}
		});
	}

	public boolean isCurSoundOpened() {
		return mSoundOpened;
	}

	public void enableAutoVideoSound() {
		mSoundOpened = true;
	}

	public void release() {
		mListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}
}
