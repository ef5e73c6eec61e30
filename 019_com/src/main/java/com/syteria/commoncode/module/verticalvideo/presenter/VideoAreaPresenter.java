/*
 * Runs the playback area of one vertical-video page. It inflates a container from a ViewStub, adds
 * a full-size VerticalLayerVideoView, and hands that view a VideoPlayInfo taken from the
 * VideoUtils cache or built from the item data. While its holder is attached to a window, it
 * listens to the "VerticalVideo" event source for codes 1 to 4 and acts only when the event's
 * position equals its own: play, stop, pause or resume. Playback goes through the shared feed
 * video manager, and a main-looper Handler retries every 500 ms while the view is not ready. Reset
 * and recycle remove the view from the manager, drop the play info and cancel pending retries.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.oblarel.qzone.R;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.utils.VideoUtils;
import com.syteria.commoncode.module.verticalvideo.view.VerticalLayerVideoView;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * 视频播放区域
 */

public class VideoAreaPresenter extends AbsUIGroup<QzoneVerticalVideoItemData> implements IObserver.main {
    public static final String LOG_TAG = "VideoAreaPresenter";

    /**
     * The arg1 of this message carries the delay accumulated so far, in ms, and handleMessage
     * passes it back into playVideo.
     */
    public static final int MSG_WHAT_PLAYVIDEO = 1;     // 控制视频延迟播放的消息类型

    public static final int PLAY_WITHOUT_ATTACH_DELAY_EACH = 500;   // 持续延迟播放视频时的每次延迟时间(ms)
    public static final int PLAY_WITHOUT_ATTACH_DELAY_MAX = 5000;   // 持续延迟播放视频的最大延迟时间(ms)

    protected VideoPlayInfo mVideoPlayInfo = null;      // 视频播放所需数据封装类
    protected VerticalLayerVideoView mVideoView = null; // 视频播放View

    /**
     * playVideo appends mVideoView to this list on every call, including each retry, and the whole
     * list goes to onListIdleSingleVideo. Only onRecycle clears it.
     */
    private List<BaseVideo> videos = new LinkedList();

    /**
     * 延迟启动播放
     */
    private Handler mVideoHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_PLAYVIDEO:
                    playVideo(msg.arg1);
                    break;
            }
        }
    };

    /**
     * notNeedRecycle is only forwarded to AbsUIGroup.
     */
    public VideoAreaPresenter(Context context, boolean notNeedRecycle) {
        super(context, notNeedRecycle);
    }

    /**
     * 通过ViewStub加载布局并重新设置自己的父View
     */
    @Override
    public void initLayout(ViewStub viewStub) {
        // The layout id must be set before inflate(). The inflated root becomes mParentView, which
        // addView then uses as the container for the video view.
        viewStub.setLayoutResource(this.getViewStubLayoutId());
        mParentView = viewStub.inflate();

        addView(this.buildContentView());
        initChildView();
    }

    /**
     * Maps the view state to an action. State 3, the value resumeVideo sets, posts code 3, which
     * leads to pauseVideo. State 5 posts code 4, which leads to resumeVideo. State 1 starts
     * playback through VideoUtils with reason "click". Any other state does nothing. Events carry
     * this presenter's position, so they come back through onEventUIThread.
     */
    public void onVideoClick() {
        if (mVideoView.getState() == 3) {
            EventCenter.getInstance().post("VerticalVideo", 3, getPosition());
        } else if (mVideoView.getState() == 5) {
            EventCenter.getInstance().post("VerticalVideo", 4, getPosition());
        } else if (mVideoView.getState() == 1) {
            VideoUtils.playVideo(getPosition(), "click");
        }
    }

    /**
     * 创建视频播放View
     */
    @Override
    protected View buildContentView() {
        mVideoView = new VerticalLayerVideoView(mContext);
        // This listener only logs the click.
        mVideoView.setVideoViewClickListener(new VerticalLayerVideoView.VideoViewClickListener() {
            @Override
            public void onVideoClick() {
                QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "onVideoClick");
            }
        });
        mVideoView._setPresenter(this);

        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, self() + " buildContentView " + mVideoView + " start observe");
        // MATCH_PARENT with both centre rules makes the video fill the inflated RelativeLayout and
        // stay centred in it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mVideoView.setLayoutParams(layoutParams);
        mVideoView.setContentDescription("VerticalLayerVideoView");
        return mVideoView;
    }

    @Override
    protected void initChildView() {

    }

    /**
     * 观察播放器事件
     */
    public void onEventUIThread(final Event event) {
        // Events from other sources are ignored. params is cast to an int position for every code.
        // Only codes 1 and 2 guard against a null mVideoView.
        if (event.source.getName().equals("VerticalVideo")) {
            switch (event.what) {
                case 1:
                    int videoPlayPos = (int) event.params;
                    if (mVideoView == null) {
                        QzoneVerticalVideoInterface.videosdkLog(6, LOG_TAG, self() + " mVideoView is null");
                        break;
                    } else if (getPosition() == videoPlayPos && mVideoView != null) {
                        // Starts with an accumulated delay of 0, so every play event gets the full
                        // retry budget again.
                        playVideo(0);
                    }
                    break;
                case 2:
                    int videoStopPos = (int) event.params;
                    if (mVideoView == null) {
                        QzoneVerticalVideoInterface.videosdkLog(6, LOG_TAG, self() + " mVideoView is null");
                        break;
                    } else if (getPosition() == videoStopPos && mVideoView != null) {
                        stopVideo();
                    }
                    break;
                case 3:
                    int videoPausePos = (int) event.params;
                    if (getPosition() == videoPausePos) {
                        pauseVideo();
                    }
                    break;
                case 4:
                    int videoResumePos = (int) event.params;
                    if (getPosition() == videoResumePos) {
                        resumeVideo();
                    }
                    break;
            }
        }
    }

    private void pauseVideo() {
        mVideoView.getBaseVideoManager().pauseVideo();
        QzoneVerticalVideoInterface.ReportToDC00321(36, 8, 0, 0);
    }

    private void resumeVideo() {
        // Setting state 3 before restarting means the next onVideoClick takes the pause branch.
        mVideoView.setState(3);
        mVideoView.getBaseVideoManager().startVideoReal();
        // Asks for a layout pass on the wrapped cover if a wrapper exists, otherwise on the plain
        // cover.
        if (mVideoView.isBaseVideoCoverWrapperNotNull()) {
            mVideoView.getVideoCoverWrapper().getCover().requestLayout();
        } else if (mVideoView.isVideoCoverNotNull()) {
            mVideoView.getVideoCover().requestLayout();
        }
        //是否已声音模式播放
        if (!mVideoView.getBaseVideoManager().isCurSoundOpened()) {
            // Turns sound on only when the manager reports it is currently off.
            mVideoView.getBaseVideoManager().enableAutoVideoSound();
        }
        QzoneVerticalVideoInterface.ReportToDC00321(36, 9, 0, 0);
    }

    /**
     * 更新数据(视频播放和显示都暂不需要可更新的数据)
     */
    @Override
    protected void onUpdateData() {

    }

    /**
     * 播放画面中的视频，未就绪时延迟重试
     */
    private void playVideo(int delayedMax) {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, self() + " delayedMax " + delayedMax);

        // Because the check is strictly greater, calls with 0, 500, and so on up to 5000 all try
        // to play. A view that is still not ready at 5000 schedules 5500, and that call returns
        // here, giving 11 attempts in all.
        if (delayedMax > PLAY_WITHOUT_ATTACH_DELAY_MAX) {
            QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, self() + " playVideo reached PLAY_WITHOUT_ATTACH_DELAY_MAX " + PLAY_WITHOUT_ATTACH_DELAY_MAX);
            return;
        }

        videos.add(mVideoView);
        // Playback waits while the view is not attached to a window or its state is still 0.
        if ((!mVideoView.isAttachedToWindow2()) || mVideoView.getState() == 0) {
            // 未attach或状态为0时延迟播放，累计延迟不超过PLAY_WITHOUT_ATTACH_DELAY_MAX
            mVideoHandler.removeMessages(MSG_WHAT_PLAYVIDEO);
            // Schedules the next attempt 500 ms later with the delay raised by 500. For example, a
            // call with 1000 schedules playVideo(1500).
            mVideoHandler.sendMessageDelayed(mVideoHandler.obtainMessage(MSG_WHAT_PLAYVIDEO, delayedMax + PLAY_WITHOUT_ATTACH_DELAY_EACH, 0), PLAY_WITHOUT_ATTACH_DELAY_EACH);
            return;
        }

        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, self() + " playVideo ,selfPos=" + getPosition() + ", mVideoView=" + mVideoView);
        // The feed manager receives the accumulated list, which includes the same view once per
        // attempt.
        BaseVideoManager.getFeedVideoManager().onListIdleSingleVideo(videos);
    }

    /**
     * 只刷新原数据源中的isCircle、isAutoPlay，不替换原有对象
     */
    public void updateDataOnly(QzoneVerticalVideoItemData data) {
        // A fresh VideoPlayInfo is built only to copy its isCircle and isAutoPlay into the
        // existing object, so the view keeps the same instance. This expects setData to have
        // already set mVideoPlayInfo.
        VideoPlayInfo realVideoPlayInfo = VideoUtils.covertToVideoPlayInfo(data, getPosition());
        if (realVideoPlayInfo != null) {
            mVideoPlayInfo.isCircle = realVideoPlayInfo.isCircle;
            mVideoPlayInfo.isAutoPlay = realVideoPlayInfo.isAutoPlay;
            if (mVideoView != null) {
                mVideoView.getBaseVideoManager().notifyVideoPlayInfoUpdate();
            }
        }
    }

    public void setPosition(int pos) {
        // Keeps the view's position equal to the presenter's, since events and selection are
        // matched by position.
        super.setPosition(pos);
        if (mVideoView != null)
            mVideoView.setPosition(pos);
    }

    /**
     * 设置数据
     *
     * @param data 视频数据
     */
    @Override
    public void setData(QzoneVerticalVideoItemData data) {

        // The cache is keyed by getPosition(), so the position must be set before setData. Without
        // recommend info, mVideoPlayInfo keeps its previous value. super.setData runs on both
        // branches.
        if (data.mVideoRecommendInfo != null) {
            // 从VideoUtils中取缓存
            mVideoPlayInfo = VideoUtils.getInstance().getVideoPlayInfo(getPosition());
            // 缓存失效，重新构造
            if (mVideoPlayInfo == null) {
                QzoneVerticalVideoInterface.videosdkLog(5, LOG_TAG, "videoPlayInfo not cached, this should not happen");
                mVideoPlayInfo = VideoUtils.covertToVideoPlayInfo(data, getPosition());
            }

            // 确保VideoPlayInfo基本构造正确
            if (mVideoPlayInfo == null || mVideoPlayInfo.coverUrl == null) {
                QzoneVerticalVideoInterface.videosdkLog(6, LOG_TAG, self() + "set date params error !!!");
            } else {
                QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "VideoAreaDebug setData mPos=" + getPosition() + "," + describeCover(mVideoPlayInfo));
            }
        } else {
            QzoneVerticalVideoInterface.videosdkLog(6, LOG_TAG, self() + "mVideoPlayInfo is null");
        }
        super.setData(data);
    }

    /**
     * Builds log text from coverUrl, falling back to currentUrl, for example
     * "cover1=<url>[720,1280]". It returns "nocover" when both are null.
     */
    private String describeCover(VideoPlayInfo videoPlayInfo) {
        String coverDescribe = "";
        if (videoPlayInfo.coverUrl != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("cover1=");
            sb.append(videoPlayInfo.coverUrl.url);
            sb.append("[");
            sb.append(videoPlayInfo.coverUrl.width);
            sb.append(",");
            sb.append(videoPlayInfo.coverUrl.height);
            sb.append("]");
            coverDescribe = sb.toString();
        } else if (videoPlayInfo.currentUrl != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("cover2=");
            sb.append(videoPlayInfo.currentUrl.url);
            sb.append("[");
            sb.append(videoPlayInfo.currentUrl.width);
            sb.append(",");
            sb.append(videoPlayInfo.currentUrl.height);
            sb.append("]");
            coverDescribe = sb.toString();
        } else {
            coverDescribe = "nocover";
        }
        return coverDescribe;
    }

    /**
     * 跟新界面
     */
    @Override
    protected void onUpdateUI() {
        // When there is no play info, the view keeps whatever it showed before.
        if (mVideoPlayInfo != null) {
            mVideoView.setVideoPlayInfo(mVideoPlayInfo);
        } else {
            QzoneVerticalVideoInterface.videosdkLog(6, LOG_TAG, self() + "onUpdateUI fail mVideoPlayInfo is null");
        }
    }

    @Override
    protected int getViewStubLayoutId() {
        return R.layout.qzone_video_vertical_layer_video_container;
    }

    private void stopVideo() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, self() + " stopVideo ,selfPos=" + getPosition() + ", mVideoView=" + mVideoView);
        // Removing the view from the feed manager is what stops its playback.
        BaseVideoManager.getFeedVideoManager().removeVideoView(mVideoView);
    }

    private void stopVideoIfSelfPlaying() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, self() + " stopVideoIfSelfPlaying ,selfPos=" + getPosition() + ", mVideoView=" + mVideoView);
        // Does the same as stopVideo, with its own log text. Reset and recycle use this one.
        BaseVideoManager.getFeedVideoManager().removeVideoView(mVideoView);
    }

    @Override
    protected void onReset() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "VideoAreaDebug  onReset mPos=" + getPosition());

        //  回收播放View并清空状态
        mVideoView.onRecycled();
        mVideoPlayInfo = null;
        stopVideoIfSelfPlaying();

        // Cancels any queued retry so a delayed playVideo cannot fire after the reset.
        mVideoHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 回收数据和界面
     */
    @Override
    protected void onRecycle() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "VideoAreaDebug  onRecycle  mPos=" + getPosition());
        // Unregisters first so no event can arrive while the view and data are being torn down.
        EventCenter.getInstance().removeObserver(this);
        stopVideoIfSelfPlaying();
        mVideoView.onRecycled();
        mVideoPlayInfo = null;
        videos.clear();
        // The context and data are dropped with everything else.
        mContext = null;
        mData = null;

        mVideoHandler.removeCallbacksAndMessages(null);
    }

    public void onHolderAttachedToWindow() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "VideoAreaDebug  onHolderAttachedToWindow  mPos=" + getPosition());
        // Subscribes to the four playback codes while attached, in UI-thread mode, so that
        // onEventUIThread can react to them.
        EventCenter.getInstance().addUIObserver(this, "VerticalVideo", new int[]{1, 2, 3, 4});
        // If this page is the currently selected position, playback is requested right away with
        // reason "default".
        if (VideoUtils.sSelectedPosition == getPosition()) {
            QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "onHolderAttachedToWindow state:" + mVideoView.getState());
            VideoUtils.playVideo(getPosition(), "default");
        }
        mVideoView.onHolderAttachedToWindow();
    }

    public void onHolderDetachedFromWindow() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "VideoAreaDebug  onHolderDetachedFromWindow mPos=" + getPosition());
        // 停止订阅视频事件
        EventCenter.getInstance().removeObserver(this);
        mVideoView.onHolderDetachedFromWindow();
    }

    public String toString() {
        // Adding the position to toString identifies each presenter in logs. self() also appends
        // the view's own string.
        return super.toString() + "[" + "pos=" + getPosition() + "]";
    }

    private String self() {
        return toString() + " " + (mVideoView != null ? mVideoView.toString() : "");
    }
}
