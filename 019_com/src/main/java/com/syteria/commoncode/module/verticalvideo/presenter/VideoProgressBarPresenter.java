/*
 * Drives a video progress bar and its loading spinner from events whose source is named
 * "VerticalVideo". The constructor starts the bar at 0 of 1000 and subscribes to several event
 * codes, but only codes 12 and 10 are acted on. Code 12 maps a playback fraction onto the bar and
 * hides the spinner once progress passes 10. Code 10 lets the spinner's animation end after its
 * current loop. recycle() unsubscribes the presenter, so events stop reaching it.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.baseUI.IRecycleable;
import com.syteria.commoncode.module.verticalvideo.widget.VideoProgressBar;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;

public class VideoProgressBarPresenter implements IObserver.main, View.OnClickListener, IRecycleable {
    public static final String LOG_TAG = "VideoProgressBar";
    private static final int INIT_VALUE = 0;
    /**
     * The bar works in thousandths, so a fraction from 0.0 to 1.0 maps to 0 to 1000.
     */
    private static final int MAX_VALUE = 1000;
    private VideoProgressBar mVideoProgressBar;
    private ImageView mProgressBarLoadingView;

    public VideoProgressBarPresenter(VideoProgressBar videoProgressBar, ImageView progressBarLoadingView) {
        mVideoProgressBar = videoProgressBar;
        mProgressBarLoadingView = progressBarLoadingView;

        mVideoProgressBar.setProgress(INIT_VALUE);
        mVideoProgressBar.setMax(MAX_VALUE);

        EventCenter.getInstance().addUIObserver(this, "VerticalVideo", new int[]{10, 12, 13, 14, 15, 16});
    }

    public void onEventUIThread(Event event) {
        if (event.source.getName().equals("VerticalVideo")) {
            switch (event.what) {
                case 12: {
                    Object[] objs = (Object[]) event.params;
                    int mPos = (int) objs[0];
                    float mPercent = (float) objs[1];
                    // The cast truncates toward zero: a fraction of 0.5 gives 500, 0.0109 gives
                    // 10, and 0.011 gives 11.
                    int progress = (int) (mPercent * MAX_VALUE);
                    mVideoProgressBar.setProgress(progress);
                    // Progress must be above 10 out of 1000 before the spinner is hidden, so a
                    // value of exactly 10 keeps it showing.
                    if (progress > 10) {
                        hideLoadingProgressBar();
                    }
                    QzoneVerticalVideoInterface.videosdkLog(Log.DEBUG, LOG_TAG, "video_progress " + progress + ", mPos=" + mPos);
                    break;
                }
                case 10: {
                    int mPos = (int) event.params;
                    // This does not stop the animation at once; it only switches it to one-shot,
                    // so it halts after the current cycle.
                    stopLoadingProgressBar();
                    QzoneVerticalVideoInterface.videosdkLog(Log.DEBUG, LOG_TAG, "video_start mPos=" + mPos);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        QzoneVerticalVideoInterface.videosdkLog(Log.INFO, LOG_TAG, "onClick");
    }

    public void resetProgressBar() {
        mVideoProgressBar.setProgress(INIT_VALUE);
    }

    public void showLoadingProgressBar() {
        // Visibility is read on the calling thread, but the change is posted to the UI thread.
        if (mProgressBarLoadingView.getVisibility() != View.VISIBLE) {
            QzoneVerticalVideoInterface.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBarLoadingView.setVisibility(View.VISIBLE);
                }
            });
        }
        // The bar restarts at 0 each time loading is shown.
        resetProgressBar();
        // The cast assumes the view's background is an AnimationDrawable; a null background skips
        // the animation. setVisible(true, true) restarts it from the first frame, and
        // setOneShot(false) makes it loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) mProgressBarLoadingView.getBackground();
        if (animationDrawable != null) {
            animationDrawable.setVisible(true, true);
            animationDrawable.setOneShot(false);
            animationDrawable.start();
        }
    }

    public void hideLoadingProgressBar() {
        // Nothing happens unless the spinner is visible. When it is, the animation is set to
        // finish and the view is then hidden on the UI thread.
        if (mProgressBarLoadingView.getVisibility() == View.VISIBLE) {
            stopLoadingProgressBar();
            QzoneVerticalVideoInterface.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBarLoadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void stopLoadingProgressBar() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mProgressBarLoadingView.getBackground();
        // Only a running animation is switched to one-shot.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.setOneShot(true);
        }
    }

    @Override
    public void recycle() {
        EventCenter.getInstance().removeObserver(this);
    }
}
