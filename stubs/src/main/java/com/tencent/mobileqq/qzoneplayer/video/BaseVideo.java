package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): a video view of the feed: its surface, its cover and the play info it shows. The engine
 * that decodes and draws the video is not here; the manager (BaseVideoManager) reports that a
 * video can't be played, so the cover stays.
 */
public class BaseVideo extends FrameLayout {
    /** The size of the video as decoded. */
    public static class VideoSize {
        public int videoNatureWidth;
        public int videoNatureHeight;
    }

    protected boolean hasTimeview = true;
    protected boolean hasSoundTipLayout = true;
    protected boolean hasSoundLinesLayout = true;
    protected View mTimeview;
    protected View mSoundLinesLayout;
    protected WeakReference<BaseVideoManager> baseVideoManager;
    protected BaseVideoCover mVideoCover;
    protected View mVideoView;
    protected VideoPlayInfo mVideoPlayInfo = new VideoPlayInfo();
    protected boolean surfaceCreated;
    protected Pair<Integer, Integer> mSurfaceSize;
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onReceivedMessage(msg);
        }
    };

    public BaseVideo(Context context) {
        this(context, null, 0);
    }

    public BaseVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getBackgroundColor());
        initVideoView();
        addAutoVideoCover(context);
    }

    protected void createSurface() {
        mVideoView = new VideoSurfaceView(getContext());
    }

    protected void initVideoView() {
        createSurface();
        if (mVideoView != null) {
            addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    protected void addAutoVideoCover(Context context) {
        mVideoCover = new BaseVideoCover(context, this);
        addView(mVideoCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Messages of the view's handler (what 1: playing started; 17, 20: the cover may go). */
    protected void onReceivedMessage(Message msg) {
    }

    public BaseVideoManager getBaseVideoManager() {
        return baseVideoManager == null ? null : baseVideoManager.get();
    }

    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        mVideoPlayInfo = videoPlayInfo == null ? new VideoPlayInfo() : videoPlayInfo;
        onSetVideoPlayInfo(mVideoPlayInfo);
        if (mVideoCover != null) {
            mVideoCover.setVisibility(VISIBLE);
            mVideoCover.invalidate();
        }
        requestLayout();
    }

    public VideoPlayInfo getVideoPlayInfo() {
        return mVideoPlayInfo;
    }

    protected void onSetVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
    }

    public boolean isSurfaceAvailable() {
        return surfaceCreated;
    }

    public Surface getSurface() {
        return mVideoView instanceof VideoSurfaceView ? ((VideoSurfaceView) mVideoView).getSurface() : null;
    }

    /** How long after playing starts the cover goes, in ms. */
    protected int getDelayHideCoverTime() {
        return 0;
    }

    protected int getBackgroundColor() {
        return Color.BLACK;
    }

    protected boolean shouldResponseToAudioFocusChange() {
        return true;
    }

    protected boolean onTouchExt(View view, MotionEvent event) {
        return false;
    }

    /** Playing stopped: the cover shows again. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoCover != null) {
            mVideoCover.setVisibility(VISIBLE);
        }
    }

    public void complete() {
        stop();
    }

    public void onPause() {
        stop();
    }

    public void onRecycled() {
        stop();
        mVideoPlayInfo = new VideoPlayInfo();
    }
}
