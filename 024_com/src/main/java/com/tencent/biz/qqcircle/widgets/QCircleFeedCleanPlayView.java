/*
 * A video view for one feed item that has no layout or seek bar of its own. It keeps the item's
 * list position and autoplay flag, and passes progress messages and prepared events on to
 * listeners set by the caller. Playback reports go to FeedReporter. The base video view calls into
 * it through handleMessage, onVideoPrepared and reportPlayInfo, while view setup, binding and the
 * progress hooks are left empty.
 */
package com.tencent.biz.qqcircle.widgets;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SeekBar;

import feedcloud.FeedCloudMeta$StFeed;

import unnamed.FeedReporter;
import unnamed.FeedVideoPresent;
import unnamed.PlayPreparedListener;
import unnamed.PlayProgressListener;
import unnamed.VideoPlayData;

public class QCircleFeedCleanPlayView extends BaseVideoView {

    /**
     * Zero-based list position; the report adds one, so position 0 is reported as 1.
     */
    private int feedPosition;
    private boolean autoPlay;
    FeedVideoPresent feedPresenter;
    private PlayPreparedListener preparedListener;
    private PlayProgressListener progressListener;

    public QCircleFeedCleanPlayView(@NonNull Context mContext,  int pos) {
        super(mContext);
        feedPosition = pos;
    }

    public void setFeedPresenter(FeedVideoPresent feedPresent) {
        feedPresenter = feedPresent;
    }

    public void setOnPreparedListener(PlayPreparedListener listener){
        preparedListener = listener;
    }

    @Override
    protected void initPlayerView() {

    }

    @Override
    public boolean handleMessage(Message msg) {

        // Only message 1 is handled: arg2 and then arg1 are passed to the progress listener, with
        // an empty first argument. Other messages are ignored, and the method always returns
        // false.
        switch (msg.what) {
            case 1: //进度更新
                if (progressListener != null) {
                    progressListener.onProgress("", msg.arg2 , msg.arg1);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public SeekBar getSeekBar() {
        return null;
    }

    @Override
    public void onInitView(Context context, View contentView) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindData(Object data) {

    }

    public boolean isVideoPlaying() {
        // False when no player exists yet.
        return getPlayer() != null ? getPlayer().isPlaying() : false;
    }

    @Override
    public void onVideoPrepared(VideoPlayData data) {
        super.onVideoPrepared(data);
        // Applied after the base preparation and before the prepared listener is told.
        getVideoView().setXYaxis(2);

        if (preparedListener != null) {
            preparedListener.onPrepared(data);
        }
    }

    public void setOnProgressListener(PlayProgressListener listener){
        this.progressListener = listener;
    }

    /*
     * 上报信息
     */
    @Override
    public void reportPlayInfo(int totalTime, int currentTime, long uiStartTime, long uiEndTime) {

        // The data bound to the base view is expected to be a feed; with no data, nothing is
        // reported.
        FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) getData();

        if (feed != null) {
            String blockExtInfo = "";
            // When both times are zero the extra info stays empty; otherwise it is current:total,
            // so 15 and 60 give "15:60".
            if (totalTime != 0 || currentTime != 0) {
                blockExtInfo = currentTime + ":" + totalTime;
            }

            int pos = feedPosition + 1;
            FeedReporter.reportVideoPlay(2, 4, 1, pos, uiStartTime, uiEndTime, autoPlay, blockExtInfo, feed, FeedReporter.buildReportExtra(feed));
        }
    }

    @Override
    protected void onProgressChanged(long progress, long totalTime) {
    }

    @Override
    protected void onTimeUpdate(long currentTime, long totalTime) {
    }

    public void setIsAutoPlay(boolean isAuto) {
        autoPlay = isAuto;
    }
}
