package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.videorenderer.OnSurfaceSizeChangedListener;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by
 * any registry): the full-screen view that plays a recorded live show back, with its controls.
 * There is no engine behind it: nothing plays, so the state stays idle (0) and the cover shows.
 */
public class FeedAutoVideoFullLivePlayBack extends BaseVideo {
	/** Whether the engine is playing; without one it never is. */
	public static class MediaPlayerControl {
		public boolean isPlaying() {
			return false;
		}
	}

	protected boolean mEnableToggleFullScreen = true;
	protected boolean showCoverImage = true;
	protected BaseVideoManager.VideoPlayInfoListener mVideoPlayInfoListener;
	protected VideoControllerView mControllerView;
	protected View playPauseButton;
	protected View mOperationContainer;
	protected View remarkLayout;
	protected VideoSize lastVideoSize;
	protected MediaPlayerControl mediaPlayerControl = new MediaPlayerControl();
	private OnSurfaceSizeChangedListener mSurfaceListener;
	private int mState;

	public FeedAutoVideoFullLivePlayBack(Context context) {
		super(context);
		initChildView();
		if (mControllerView != null) {
			addView(mControllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					android.view.Gravity.BOTTOM));
		}
	}

	/** Makes the controls and the container of the operation buttons. */
	protected void initChildView() {
		mOperationContainer = new FrameLayout(getContext());
		addView(mOperationContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mControllerView = new FeedAutoVideoControllerView(getContext(), FeedVideoEnv.playerResources);
	}

	protected void delayShowControllerView() {
		if (mControllerView != null) {
			mControllerView.show(3000);
		}
	}

	/** 0 idle, 2 playing. */
	public int getState() {
		return mState;
	}

	/** The play info changed: the controls are brought up to date. */
	public void update() {
	}

	protected void onVideoSizeChanged(int width, int height) {
		requestLayout();
	}

	protected void layoutVideoView() {
		if (mVideoView != null) {
			mVideoView.requestLayout();
		}
	}

	public void setSurfaceTextureListener(OnSurfaceSizeChangedListener listener) {
		mSurfaceListener = listener;
	}

	@Override
	public void stop() {
		mState = 0;
		super.stop();
	}
}
