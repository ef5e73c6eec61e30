/*
 * Cover layer that switches a play icon and a buffering spinner as AbsCoverUI reports player
 * states through its onShow callbacks. The play icon is shown only on stop and pause, and on
 * update when auto-play is not allowed. The spinner is shown only from the wait callback. A
 * counter reset on holder attach hides the first wait after attach when auto-play is allowed. The
 * event observer and click handler do nothing.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.oblarel.qzone.R;
import com.syteria.common.event.Event;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.tencent.mobileqq.qzoneplayer.cover.data.VideoData;
import com.tencent.mobileqq.qzoneplayer.cover.ui.AbsCoverUI;

public class VideoPlayIconPresenter extends AbsCoverUI implements IObserver.main, View.OnClickListener  {

    public static final String LOG_TAG = "VideoPlayIcon";

    private ProgressBar mBufferingIndicator;    // 视频缓冲圈
    private ImageView mPlayIcon;
    /**
     * Counts wait callbacks since the last holder attach. reset() does not clear it.
     */
    private int bufferingCount = 0;

    public VideoPlayIconPresenter(Context context) {
        super(context);
    }

    public void onEventUIThread(Event event) {
    }

    @Override
    public void setData(VideoData data) {
        // Stores the data through the superclass first, then refreshes through updateUI.
        super.setData(data);
        updateUI();
    }

    protected void onUpdateUI() {
        if (!QzoneVerticalVideoInterface.canVideoAutoPlay()) {
            showPlayIcon();
        } else {
            hidePlayIcon();
        }

        hideBufferingIndicator();
    }


    protected void initChildView() {
        // Both views must be found before any show or hide helper runs, because those helpers do
        // not null-check.
        mPlayIcon = (ImageView) this.findViewById(R.id.qzone_video_vertical_layer_video_play_button);
        mBufferingIndicator = (ProgressBar) this.findViewById(R.id.vertical_videolayer_video_buffering);
    }

    protected int getLayoutId() {
        return R.layout.qzone_video_vertical_layer_play_icon_container;
    }

    protected void onUpdate() {
        QzoneVerticalVideoInterface.videosdkLog(4, LOG_TAG, "onUpdate");
    }

    protected void onShowStopView() {
        showPlayIcon();
        hideBufferingIndicator();
    }

    protected void onShowWaitView() {
        hidePlayIcon();
        // For example, with auto-play allowed, the first wait after attach raises the count to 1
        // and the spinner stays hidden, while the second raises it to 2 and shows it. With
        // auto-play not allowed, every wait shows the spinner.
        ++bufferingCount;
        if (!QzoneVerticalVideoInterface.canVideoAutoPlay()) {
            showBufferingIndicator();
        } else {
            if (bufferingCount > 1) {
                showBufferingIndicator();
            }
        }
    }

    protected void onShowPauseView() {
        hideBufferingIndicator();

        showPlayIcon();
    }

    protected void onShowPlayCompleteView() {
        hidePlayIcon();
        hideBufferingIndicator();
    }

    protected void onShowPlayFloatCompleteView() {
        hidePlayIcon();
        hideBufferingIndicator();
    }

    protected void onShowErrorView() {
        hidePlayIcon();
        hideBufferingIndicator();
    }

    protected void onShowRetryView() {
        hidePlayIcon();
        hideBufferingIndicator();
    }

    protected void onShowPlayingView() {
        hidePlayIcon();
        hideBufferingIndicator();
    }

    protected void onShowDefaultView(Message msg) {

    }

    private void hidePlayIcon() {
        mPlayIcon.setVisibility(View.GONE);
    }

    private void showPlayIcon() {
        mPlayIcon.setVisibility(View.VISIBLE);
    }

    private void showBufferingIndicator() {
        mBufferingIndicator.setVisibility(View.VISIBLE);
    }

    private void hideBufferingIndicator() {
        mBufferingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        // Hides both views after the superclass reset but leaves bufferingCount as it was.
        super.reset();

        hideBufferingIndicator();
        hidePlayIcon();
    }

    @Override
    public void onClick(View v) {

    }


    public void onHolderAttachedToWindow() {
        // Restarts the wait count, so the first wait after each attach is again held back when
        // auto-play is allowed.
        bufferingCount = 0;
    }

    public void onHolderDetachedFromWindow() {

    }
}
