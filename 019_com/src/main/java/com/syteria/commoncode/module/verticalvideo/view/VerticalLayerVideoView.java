/*
 * A vertical-feed video player view built on the base player. It puts a full-size vertical cover
 * over the video, sizes itself to the video's aspect ratio, and reposts playback callbacks to
 * EventCenter under "VerticalVideo", each tagged with this view's list position. The constructors
 * run initUI and then initListener, which fill in listener fields kept by the base class.
 * setPosition and the holder attach and detach calls pass through to the cover. Taps reach one
 * optional VideoViewClickListener.
 */
package com.syteria.commoncode.module.verticalvideo.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

public class VerticalLayerVideoView extends BaseVideo {

    /**
     * Called from onVideoClick when the base view's click listener fires.
     */
    public interface VideoViewClickListener {
        public void onVideoClick();
    }

    /**
     * Stays -1 until setPosition is called, and every posted playback event carries it, so the
     * position should be set before playback starts.
     */
    private int mPosition = -1;//播放的索引
    private VideoViewClickListener mListener;//点击Listener
    /**
     * Volatile so reads from other threads see the latest attach state.
     */
    private volatile boolean mIsAttachedWindow = false;
    AbsUIGroup _presenter;//当前界面的Presenter

    public VerticalLayerVideoView(Context context) {
        this(context, null);
    }

    public VerticalLayerVideoView(Context context, AttributeSet attri) {
        this(context, attri, 0);
    }

    /**
     * The base constructor runs first, then the flags are cleared, then the listener fields are
     * installed.
     */
    public VerticalLayerVideoView(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);
        initUI();
        initListener();
    }

    /**
     * 设置当前播放的索引
     */
    public void setPosition(int pos) {
        // The cast assumes the cover was created by addAutoVideoCover.
        mPosition = pos;
        ((VerticalLayerVideoCover) mVideoCoverWrapper).setPos(pos);
    }

    /**
     * The cover's parent view is added as a child and made to fill this view, so onMeasure can
     * later size it exactly.
     */
    protected void addAutoVideoCover(Context context) {
        mVideoCoverWrapper = new VerticalLayerVideoCover(context, this, mPlayStateSubject);
        addView(mVideoCoverWrapper.getParentView());
        mVideoCoverWrapper.getParentView()
                          .setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Turns off the base class's time, play-count, sound-tip and sound-lines flags, and drops its
     * references to the time and sound-lines views.
     */
    protected void initUI() {
        hasTimeview = false;
        hasPlayCountView = false;
        hasSoundTipLayout = false;
        hasSoundLinesLayout = false;
        mTimeview = null;
        mSoundLinesLayout = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachedWindow = false;
    }

    /**
     * 判断自己是否AttachedToWindow，注意此方法和isShown完全不同。
     */
    public boolean isAttachedToWindow2() {
        return mIsAttachedWindow;
    }


    @Deprecated
    public void _setPresenter(AbsUIGroup presenter) {
        _presenter = presenter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vw, vh;
        // Picks the source size in order: the real decoded video size, then the cover wrapper's
        // picture size, then the plain cover's picture size. Height is chosen the same way.
        if (mRealVideoWidth > 0) {
            vw = mRealVideoWidth;
        } else if (isBaseVideoCoverWrapperNotNull()) {
            vw = mVideoCoverWrapper.getPicWidth();
        } else {
            vw = mVideoCover.getPicWidth();
        }

        if (mRealVideoHeight > 0) {
            vh = mRealVideoHeight;
        } else if (isBaseVideoCoverWrapperNotNull()) {
            vh = mVideoCoverWrapper.getPicHeight();
        } else {
            vh = mVideoCover.getPicHeight();
        }

        int width, height;

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Own sizing applies unless both layout dimensions are WRAP_CONTENT; in that case the base
        // measurement is used unchanged.
        if (lp.width != LayoutParams.WRAP_CONTENT || lp.height != LayoutParams.WRAP_CONTENT) {
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
            if (vw > 0 && vh > 0) {
                // Height follows width by the video's ratio, using integer division. For example,
                // a width of 1080 and a 1920x1080 video give 1080*1080/1920 = 607.
                height = width * vh / vw;
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The video surface is forced to exactly the computed size, so it keeps the aspect ratio.
        if (mVideoView != null && mVideoView.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            mVideoView.measure(widthSpec, heightSpec);
        }
        if (mHudView != null && mHudView.getVisibility() != GONE) {
            // The HUD keeps its own layout sizes, resolved against the parent specs and not the
            // computed size.
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, mHudView.getLayoutParams().width);
            // Each spec is derived from its matching parent measure spec.
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, mHudView.getLayoutParams().height);
            mHudView.measure(widthSpec, heightSpec);
        }
        // The cover always gets the exact computed size and is not skipped when hidden.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mVideoCoverWrapper.getParentView()
                          .measure(widthSpec, heightSpec);
        setMeasuredDimension(width, height);
    }

    public void setVideoViewClickListener(VideoViewClickListener litener) {
        mListener = litener;
    }

    protected void onVideoClick() {
        if (mListener != null) {
            mListener.onVideoClick();
        }
    }

    @Override
    protected void onReceivedMessage(Message msg) {
        // The base handling runs first; only the message codes 1, 17 and 20 turn on auto video
        // sound here.
        super.onReceivedMessage(msg);
        switch (msg.what) {
            case 1:
                getBaseVideoManager().enableAutoVideoSound();
                break;
            case 17:
                getBaseVideoManager().enableAutoVideoSound();
                break;
            case 20:
                getBaseVideoManager().enableAutoVideoSound();
                break;
            default:
                break;
        }
    }

    protected void onSetVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        return;
    }

    private void initListener() {
        // The base manager calls this listener; each callback turns a playback state into an
        // EventCenter post with its own event number.
        mVideoPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener() {
            @Override
            public void onVideoPlayStart(VideoPlayInfoHolder holder) {
                EventCenter.getInstance()
                           .post("VerticalVideo", 10, mPosition);
            }

            @Override
            public void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder) {
                // Clamps the position to [0, total]. Division only happens when the clamped
                // position is above zero, which needs a positive total. For example, 30000 ms of
                // 120000 ms gives a progress of 0.25.
                long currentPos = holder.currentPositionMills;
                if (currentPos < 0) {
                    currentPos = 0;
                }
                if (currentPos >= holder.totalDurationMills) {
                    currentPos = holder.totalDurationMills;
                }

                float progress = 0;
                float cacheProgress = 0;
                if (currentPos > 0) {
                    progress = (float) currentPos / (float) holder.totalDurationMills;
                    // Buffered percent is passed on as given, and stays 0 while the position is 0.
                    cacheProgress = holder.bufferedPercent;
                }

                EventCenter.getInstance()
                           .post("VerticalVideo", 12, new Object[]{mPosition,
                                   progress, cacheProgress, holder.totalDurationMills});
            }

            @Override
            public void onVideoPlayPause(VideoPlayInfoHolder holder) {
                EventCenter.getInstance()
                           .post("VerticalVideo", 13, new Object[]{mPosition,
                                   VideoPlayInfoHolder.shallowCopy(holder)});
            }

            @Override
            public void onVideoPlayStop(VideoPlayInfoHolder holder) {
                EventCenter.getInstance()
                           .post("VerticalVideo", 14, new Object[]{mPosition,
                                   VideoPlayInfoHolder.shallowCopy(holder)});
            }

            @Override
            public void onVideoPlayComplete(VideoPlayInfoHolder holder) {
                EventCenter.getInstance()
                           .post("VerticalVideo", 15, new Object[]{mPosition,
                                   VideoPlayInfoHolder.shallowCopy(holder)});
            }

            @Override
            public void onVideoPlayError(VideoPlayInfoHolder holder) {
                EventCenter.getInstance()
                           .post("VerticalVideo", 16, new Object[]{mPosition,
                                   VideoPlayInfoHolder.shallowCopy(holder)});
            }
        };

        // Taps on the video are sent through onVideoClick to the registered listener, if any.
        mVideoClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoClick();
            }
        };
    }

    /**
     * Null-checked, unlike setPosition, before passing the holder's attach event to the cover.
     */
    public void onHolderAttachedToWindow() {
        if (mVideoCoverWrapper != null) {
            ((VerticalLayerVideoCover) mVideoCoverWrapper).onHolderAttachedToWindow();
        }
    }

    public void onHolderDetachedFromWindow() {
        if (mVideoCoverWrapper != null) {
            ((VerticalLayerVideoCover) mVideoCoverWrapper).onHolderDetachedFromWindow();
        }
    }

    /**
     * Shows the list position, so log lines can tell recycled views apart.
     */
    public String toString() {
        return "[VerticalLayerVideoView {mPos=" + mPosition + "}]";
    }
}
