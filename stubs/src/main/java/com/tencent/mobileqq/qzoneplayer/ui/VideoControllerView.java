package com.tencent.mobileqq.qzoneplayer.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by
 * any registry): the play controls over a video, made on first show from makeControllerView(),
 * with its progress bar. There is no engine behind it, so the progress stays where it is set.
 */
public class VideoControllerView extends FrameLayout {
	protected Context mContext;
	protected View mRoot;
	protected ProgressBar mProgress;
	protected int mVideoDuration;
	protected final Handler mHandler = new Handler(Looper.getMainLooper());
	protected SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		}

		public void onStartTrackingTouch(SeekBar bar) {
		}

		public void onStopTrackingTouch(SeekBar bar) {
		}
	};
	private int mVideoWidth;
	private int mVideoHeight;

	public VideoControllerView(Context context, PlayerResources playerResources) {
		super(context);
		mContext = context;
		initData();
	}

	public void initData() {
	}

	/** The controls' view; this one is a bare seek bar. */
	protected View makeControllerView() {
		mRoot = new SeekBar(mContext);
		initControllerView(mRoot);
		return mRoot;
	}

	/** Finds the progress bar in the controls' view. */
	protected void initControllerView(View v) {
		mProgress = findProgress(v);
		if (mProgress instanceof SeekBar) {
			((SeekBar) mProgress).setOnSeekBarChangeListener(mSeekListener);
		}
	}

	private static ProgressBar findProgress(View v) {
		if (v instanceof ProgressBar) {
			return (ProgressBar) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				ProgressBar found = findProgress(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void ensureControllerView() {
		if (mRoot == null) {
			addView(makeControllerView());
		}
	}

	public SeekBar getSeekBar() {
		ensureControllerView();
		return mProgress instanceof SeekBar ? (SeekBar) mProgress : new SeekBar(mContext);
	}

	public void setVideoDimension(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
	}

	/** Shows the controls; timeout 0 keeps them shown. */
	public void show(int timeout) {
		ensureControllerView();
		setVisibility(VISIBLE);
		if (timeout > 0) {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					hide();
				}
			}, timeout);
		}
	}

	public void hide() {
		setVisibility(GONE);
	}
}
