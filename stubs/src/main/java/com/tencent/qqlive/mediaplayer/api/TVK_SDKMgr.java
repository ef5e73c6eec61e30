/*
 * Stands in for the video player SDK's manager (the app maker's SDK, not served by any registry).
 * The SDK's player is a plug-in that the real manager downloads and installs; this stand-in has no
 * plug-in to install, so it is never installed, an install fails, and the players its factory makes
 * play nothing: opening one reports an error to the player's error listener.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVK_SDKMgr {
	/** Error code handed to install listeners and error listeners: the player plug-in is absent. */
	public static final int ERROR_PLUGIN_MISSING = 100;

	private static Context appContext;
	private static String appKey;

	public interface InstallListener {
		void onInstalledSuccessed();

		void onInstallProgress(float progress);

		void onInstalledFailed(int errorCode);
	}

	public static synchronized void initSdk(Context context, String key, String channel) {
		appContext = context == null ? null : context.getApplicationContext();
		appKey = key;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static String getAppKey() {
		return appKey;
	}

	/**
	 * Always false in this stub, whereas the SDK's manager reports whether its player plug-in is
	 * present, so callers that check first always take their not-installed path.
	 */
	public static boolean isInstalled(Context context) {
		return false;
	}

	/**
	 * Nothing is downloaded and no progress is reported here, unlike the SDK's installer. A
	 * non-null listener only gets onInstalledFailed with ERROR_PLUGIN_MISSING, posted to the main
	 * thread, so it arrives after this call returns.
	 */
	public static void installPlugin(Context context, final InstallListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInstalledFailed(ERROR_PLUGIN_MISSING);
			}
		});
	}

	public static boolean isASanEnable() {
		return false;
	}

	public static void startUpdate(boolean force) {
	}

	public static TVK_IProxyFactory getProxyFactory() {
		return FACTORY;
	}

	private static final TVK_IProxyFactory FACTORY = new TVK_IProxyFactory() {
		@Override
		public IVideoViewBase createVideoView(Context context) {
			return new BlankVideoView(context);
		}

		@Override
		public IVideoViewBase createVideoView_Scroll(Context context) {
			return new BlankVideoView(context);
		}

		@Override
		public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
			return new AbsentPlayer();
		}
	};

	/** A black view with no surface. */
	static class BlankVideoView extends FrameLayout implements IVideoViewBase {
		private final CopyOnWriteArrayList<IVideoViewCallBack> callBacks = new CopyOnWriteArrayList<IVideoViewCallBack>();

		BlankVideoView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
		}

		@Override
		public void addViewCallBack(IVideoViewCallBack callBack) {
			callBacks.addIfAbsent(callBack);
		}

		@Override
		public void removeViewCallBack(IVideoViewCallBack callBack) {
			callBacks.remove(callBack);
		}

		@Override
		public boolean isSurfaceReady() {
			return false;
		}

		@Override
		public View getCurrentDisplayView() {
			return this;
		}

		@Override
		public void resetView() {
			// no surface to replace
		}
	}

	/** A player whose plug-in is missing: every open fails through the error listener. */
	static class AbsentPlayer implements TVK_IMediaPlayer {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private OnErrorListener errorListener;

		@Override
		public void setOnAdClickedListener(OnAdClickedListener listener) {
		}

		@Override
		public void setOnControllerClickListener(OnControllerClickListener listener) {
		}

		@Override
		public void setOnCompletionListener(OnCompletionListener listener) {
		}

		@Override
		public void setOnErrorListener(OnErrorListener listener) {
			errorListener = listener;
		}

		@Override
		public void setOnInfoListener(OnInfoListener listener) {
		}

		@Override
		public void setOnPreAdListener(OnPreAdListener listener) {
		}

		@Override
		public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
		}

		@Override
		public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		}

		@Override
		public void setOnCaptureImageListener(OnCaptureImageListener listener) {
		}

		@Override
		public void attachControllerView(Properties properties) {
		}

		@Override
		public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition) {
			fail();
		}

		@Override
		public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition, TVK_PlayerVideoInfo videoInfo) {
			fail();
		}

		/**
		 * Because the error is posted, a listener set just after the open call still gets it.
		 * Release clears the queue, so a player released before the post runs reports nothing.
		 */
		private void fail() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					OnErrorListener l = errorListener;
					if (l != null) {
						l.onError(AbsentPlayer.this, ERROR_PLUGIN_MISSING, ERROR_PLUGIN_MISSING, 0, "player plug-in not installed", null);
					}
				}
			});
		}

		@Override
		public void updatePlayerVideoView(IVideoViewBase videoView) {
		}

		@Override
		public void start() {
		}

		@Override
		public void pause() {
		}

		@Override
		public void stop() {
		}

		@Override
		public void release() {
			handler.removeCallbacksAndMessages(null);
			errorListener = null;
		}

		@Override
		public void seekTo(int position) {
		}

		@Override
		public boolean isPlaying() {
			return false;
		}

		@Override
		public boolean isPauseing() {
			return false;
		}

		@Override
		public long getDuration() {
			return 0;
		}

		@Override
		public long getCurrentPostion() {
			return 0;
		}

		@Override
		public void setOutputMute(boolean mute) {
		}
	}
}
