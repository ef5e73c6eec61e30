/*
 * Plays a full-screen guide video from the app's own resources, over which sit a guide overlay, a
 * poster image and cancel, close and enter buttons, then hands control to the main or login
 * screen. doOnCreate builds the views, restores the saved play position and registers a broadcast
 * receiver and a message handler. doOnResume calls playVideo, which creates the VideoView on first
 * use and loads the video; onPrepared then starts playback and seeks to the saved position.
 * onPause stores the position and pauses, and onCompletion marks the video finished and queues a
 * delayed handler message. Button clicks write ShortVideoLauncher.resultCode, and finish turns
 * that result into UserguideActivity.guideVisible before starting the next activity.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.HashMap;

import mqq.app.AppRuntime;
import mqq.os.MqqHandler;

import unnamed.GuideMessageHandler;
import unnamed.ErrorDialogClickListener;
import unnamed.OverlayFadeListener;
import unnamed.ButtonDelayFadeListener;

public class UserGuideAVGestureActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener{

    /**
     * Log tag shared by every QLog call in this class.
     */
    private static final String TAG = "AVGestureGuide";

    /**
     * Whether activity is active
     */
    private boolean active = true;
    /**
     * Parent of every view on this screen; playVideo adds the VideoView to it at runtime.
     */
    private RelativeLayout rootLayout;
    /**
     * Read from the launching intent in doOnCreate, where it defaults to 0; a value of 2 makes
     * initUI relabel the enter button.
     */
    private int installType;
    /**
     * True when initUI relabelled the enter button; finish then forces the result to
     * RESULT_CANCELED.
     */
    private boolean enterQQ;
    /**
     * Video length in milliseconds, read in onPrepared; doOnResume seeks here once playback has
     * completed.
     */
    private int duration;
    /**
     * Play position in milliseconds. It is saved on pause, on save-state and on destroy (only
     * while playing), restored in doOnCreate, and used by playVideo and onPrepared to resume.
     */
    private int currentPosition;
    /**
     * Created lazily by playVideo and set back to null by releaseMediaPlayer, so a later playVideo
     * builds a fresh one.
     */
    private VideoView videoView;
    private Button cancelButton;
    private ImageView closeButton;
    private RelativeLayout guideLayout;
    private View posterView;
    /**
     * The player handed to onPrepared; kept so this class can receive onSeekComplete, and cleared
     * in doOnDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared and reset in doOnDestroy; playVideo starts the existing VideoView directly
     * only when this is true.
     */
    private boolean prepared;
    /**
     * Set by onSaveInstanceState and cleared by onPrepared.
     */
    private boolean interrupted;
    /**
     * Set in onCompletion; it makes doOnResume seek to the end and makes playVideo load the video
     * again.
     */
    private boolean playbackCompleted;
    /**
     * Registered with the app interface in doOnCreate and removed in doOnDestroy. This class
     * queues messages 100, 101 and 102 on it.
     */
    final MqqHandler handler = new GuideMessageHandler(this);
    /**
     * Bundle key under which the play position survives the activity being recreated.
     */
    private String positionStateKey = "STATE_PLAY_POSITION";
    /**
     * Registered in doOnCreate for screen on/off, user-present and one custom action; unregistered
     * in doOnDestroy.
     */
    BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    /**
     * Static accessors let code outside the class read this activity's private playback state;
     * setActive also writes the flag and returns the value it was given.
     */
    public static int getDuration(UserGuideAVGestureActivity activity) {
        return activity.duration;
    }

    public static MediaPlayer getMediaPlayer(UserGuideAVGestureActivity activity) {
        return activity.mediaPlayer;
    }

    public static View getPosterView(UserGuideAVGestureActivity activity) {
        return activity.posterView;
    }

    public static RelativeLayout getGuideLayout(UserGuideAVGestureActivity activity) {
        return activity.guideLayout;
    }

    public static VideoView getVideoView(UserGuideAVGestureActivity activity) {
        return activity.videoView;
    }

    public static boolean isPrepared(UserGuideAVGestureActivity activity) {
        return activity.prepared;
    }

    public static boolean setActive(UserGuideAVGestureActivity activity, boolean active) {
        activity.active = active;
        return active;
    }

    public static int getCurrentPosition(UserGuideAVGestureActivity activity) {
        return activity.currentPosition;
    }

    public static boolean isPlaybackCompleted(UserGuideAVGestureActivity activity) {
        return activity.playbackCompleted;
    }

    public static boolean isActive(UserGuideAVGestureActivity activity) {
        return activity.active;
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        // Marks the guide as visible before any setup; finish clears this flag again when the
        // result is RESULT_CANCELED.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "doOnCrete has been called");
        }
        UserguideActivity.guideVisible = true;
        if(QLog.isColorLevel()){
            QLog.e(TAG, 1, "doOncreate sIsGuideShowAndRunShortVideo:" + UserguideActivity.guideVisible);
        }
        // A missing extra gives install type 0, which keeps the enter button's text when the user
        // is logged in.
        this.installType = getIntent().getIntExtra("user_guide_avgesture_install_type", 0);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "install type:" + installType);
        }
        // Both flags are assigned before super.doOnCreate runs.
        this.mNeedStatusTrans = true;
        this.mActNeedImmersive = false;
        boolean result = super.doOnCreate(savedInstanceState);

        // The content view is not set yet at this point, so rootLayout is still null and only the
        // window flags apply; the system-UI flags are applied later from onWindowFocusChanged.
        setupWindowFlags();

        super.setContentView(R.layout.user_guide_avgesture);
        initUI();

        // On recreation, the position saved by onSaveInstanceState is put back, and doOnResume
        // then resumes from it.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(positionStateKey);
            if (QLog.isColorLevel()) {
                QLog.d(TAG,2, "onCreate(), back to user guide pos =  " + currentPosition);
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕被关闭
        filter.addAction(Intent.ACTION_SCREEN_ON);//屏幕被打开
        filter.addAction(Intent.ACTION_USER_PRESENT);//解锁状态
        filter.addAction("tencent.av.v2q.StartVideoChat");
        registerReceiver(screenReceiver, filter);

        // The handler is registered under this class so it can be found by class; doOnDestroy
        // removes it under the same key.
        AppInterface app = getAppInterface();
        if (app != null) {
            app.setHandler(UserGuideAVGestureActivity.class, handler);
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG,2, "appinterface is null");
            }
        }
        return result;
    }


    @Override
    protected void doOnResume() {
        super.doOnResume();
        active = true;

        // After completion, the player seeks to the end instead of replaying. Otherwise playVideo
        // resumes at the stored position, which is 0 on a first launch.
        if (playbackCompleted) {
            videoView.seekTo(duration);
        } else {
            playVideo(currentPosition);
        }
        // Only a launch at position 0 hides the guide overlay and sends the start reports; a
        // resume from a saved position skips both.
        if (currentPosition == 0){
            if (guideLayout != null) {
                guideLayout.setVisibility(View.GONE);
            }
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X800718C", "0X800718C", 0, 0, "", "", "", "");
            ReportController.reportClickEvent(null, "dc00898", "", "", "0X80083B3", "0X80083B3", 0, 0, "", "", "", "");
        }
    }

    private void initUI() {
        if (QLog.isColorLevel()){
            QLog.d(TAG, 2, "initUI has been called");
        }
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
        posterView = findViewById(R.id.user_guide_poster);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        // Counts as logged in only when a runtime exists and reports a login. Example: install
        // type 1 and logged in keeps the text and leaves enterQQ false; install type 2, or no
        // login, relabels the button and sets enterQQ to true.
        AppRuntime appRuntime = BaseApplicationImpl.getApplication().getRuntime();
        boolean isLogin = false;
        if (appRuntime != null) {
            if (appRuntime.isLogin()) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "get login state: ok");
                }
                isLogin = true;
            }
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "login state:" + isLogin + ", installType:" + installType);
        }
        if (installType != 2 && isLogin) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, " button text no change");
            }
            enterQQ = false;
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "update button text: enter qq");
            }
            TextView button = (TextView) findViewById(R.id.btn_enter);
            if (button != null) {
                button.setText("进入QQ");
            }
            enterQQ = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and close share one path that reports and returns RESULT_CANCELED. Enter returns
        // RESULT_FIRST_USER, but finish still turns that into RESULT_CANCELED when enterQQ is
        // true.
        switch (v.getId()) {
            case R.id.btn_cancle:
            case R.id.btn_close:
                if (QLog.isColorLevel()){
                    QLog.d(TAG, 2, "btn_cancle has been clicked");
                }
                ReportController.reportClickEvent(null, "CliOper", "", "", "0X800718B", "0X800718B", 0, 0, "", "", "", "");
                ReportController.reportClickEvent(null, "dc00898", "", "", "0X80083B5", "0X80083B5", 0, 0, "", "", "", "");
                ShortVideoLauncher.resultCode = Activity.RESULT_CANCELED;
                this.finish();
                break;
            case R.id.btn_enter:
                if (QLog.isColorLevel()){
                    QLog.d(TAG, 2, "btn_enter has been clicked");
                }
                ReportController.reportClickEvent(null, "CliOper", "", "", "0X800718C", "0X800718C", 0, 0, "", "", "", "");
                ReportController.reportClickEvent(null, "dc00898", "", "", "0X80083B4", "0X80083B4", 0,0, "", "", "", "");
                ShortVideoLauncher.resultCode = Activity.RESULT_FIRST_USER;
                this.finish();
                break;
        }
    }

    /**
     * 隐藏状态栏并全屏布局，支持时开启沉浸式显示
     */
    private void setupWindowFlags() {
        if(QLog.isColorLevel()){
            QLog.d(TAG, 2, "setSystemUiVisibility has been called." );
        }
        // The system-UI flags need rootLayout, so they take effect only after initUI has run. The
        // window-level fullscreen flag is set on every call.
        if (VersionUtils.supportsSystemUiVisibility() && !ShortVideoUtils.isFullScreenUnsupported()) {
            if (rootLayout != null) {
                rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
        //全屏播放
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //修改沉浸式显示
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Plays the video from nMsec milliseconds. On first use, or after completion, it loads the
     * video and leaves the start and seek to onPrepared; otherwise it starts an already-prepared
     * player and seeks. Any exception is shown to the user through handleError.
     */
    public void playVideo(int nMsec) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "play has been called." );
        }
        boolean bInit = false;

        try {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "#play#, msec=" + nMsec);
            }
            // Stored first so that onPrepared, which runs after setVideoURI, seeks to this same
            // position.
            currentPosition = nMsec;
            //init videoview
            if (videoView == null) {
                bInit = true;
                // Built on the application context and given the activity as its completion,
                // prepared and error listener.
                videoView = new VideoView(getApplicationContext());
                RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                videoView.setLayoutParams(videoViewParams);
                videoView.setBackgroundColor(Color.parseColor("#000000"));
                videoView.setOnCompletionListener(this);
                videoView.setOnPreparedListener(this);
                videoView.setOnErrorListener(this);
                rootLayout.addView(videoView);

                // Each bringChildToFront moves a view above the rest, so this order leaves the
                // video at the back and the close button on top of all the overlays.
                rootLayout.bringChildToFront(videoView);
                rootLayout.bringChildToFront(guideLayout);
                rootLayout.bringChildToFront(posterView);
                rootLayout.bringChildToFront(cancelButton);
                rootLayout.bringChildToFront(closeButton);
            }
            //deal playback completed
            if (bInit || playbackCompleted) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "#play#" );
                }
                Uri localUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131230751");
                videoView.setVideoURI(localUri);
            } else {
                // Hides the poster and clears the black background only when the player is already
                // prepared. The seek below runs either way, and onSeekComplete starts playback
                // again.
                if (prepared && !playbackCompleted) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "video prepared before play");
                    }
                    posterView.setVisibility(View.GONE);
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    videoView.start();
                }

                videoView.seekTo(nMsec);
            }
            // The check keeps at most one message 101 in the queue however often play is called;
            // pausePlayback removes it.
            if (!handler.hasMessages(101)) {
                handler.sendEmptyMessage(101);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "#play#, msec=" + nMsec, e);
            }
            handleError();
        }
    }

    public void pausePlayback() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "pause has been called." );
        }

        // The position is read only while playing; a paused or null view keeps the last stored
        // value.
        if (videoView != null && videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        handler.removeMessages(101);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "#pause# , mCurrentPosition = " + currentPosition);
        }
    }

    /**
     * Listeners are detached before stopPlayback so no prepared, error or completion callback
     * reaches this activity afterwards. Nulling the field makes the next playVideo create a new
     * view.
     */
    void releaseMediaPlayer() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "releaseMediaPlayer has been called." );
        }
        try {
            if (videoView != null) {
                videoView.setOnPreparedListener(null);
                videoView.setOnErrorListener(null);
                videoView.setOnCompletionListener(null);
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "releaseMediaPlayer exception:" + e);
            }
        }
    }

    public void handleError() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleError has been called.");
        }
        // The error dialog is passed through showDialogSafely, so nothing is shown once the
        // activity is finishing.
        showDialogSafely(DialogUtil.createCustomDialog(this, 232, null,
                getString(R.string.user_guide_video_error),
                new ErrorDialogClickListener(this), null));
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleError");
        }
    }

    public void fadeOutGuide() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "[MediaPlayer] onCompletion()");
        }

        // The 160 ms overlay animation and the 1000 ms button animation both keep their end state
        // because fillAfter is true. Their listeners run the follow-up work when each animation
        // reaches its end state.
        final AlphaAnimation fadeOutAnimation = new AlphaAnimation(0,1);
        final AlphaAnimation showButtonAnimation = new AlphaAnimation(1,1);
        final Button btn_cancel = (Button) this.findViewById(R.id.btn_cancle);

        fadeOutAnimation.setDuration(160);
        fadeOutAnimation.setFillBefore(false);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new OverlayFadeListener(this));

        showButtonAnimation.setDuration(1000);
        showButtonAnimation.setFillBefore(false);
        showButtonAnimation.setFillAfter(true);
        showButtonAnimation.setAnimationListener(new ButtonDelayFadeListener(this));

        guideLayout.startAnimation(fadeOutAnimation);
        btn_cancel.startAnimation(showButtonAnimation);
    }

    /**
     * Leaves through finish, so the enterQQ and result rules apply, then swaps in a fade
     * transition.
     */
    public void onUserBackPressed() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "userBackPressed has been called." );
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "userBackPressed");
        }

        finish();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void showDialogSafely(Dialog dialog) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "showDialogSafe has been called.");
        }
        // Skipped while finishing. Any failure from show is swallowed so a dialog problem cannot
        // crash the guide.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCompletion has been called." );
        }
        // Marks the video as finished for doOnResume and playVideo, and queues message 102 to
        // arrive 5000 ms later.
        playbackCompleted = true;
        handler.sendEmptyMessageDelayed(102, 5000);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String wrong = "bgVideo error-- what=" + what + " extra=" + extra;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, wrong);
        }

        // Reports the device model with the error event, then closes the guide. Returning true
        // tells the player the error is handled, so the completion callback is not called for it.
        String magicStr = Build.MODEL;
        if (magicStr != null) {
            HashMap<String, String> error = new HashMap<String, String>();
            error.put("crashModel", magicStr);
            StatisticCollector.getInstance(this).reportEvent(null,
                    "preGuide_error", true, 0, 0,
                    error, "");
        }

        finish();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onPrepared has been called." );
        }
        // duration comes from the view only now, because it is known only after preparation.
        mediaPlayer = mp;
        duration = videoView.getDuration();
        mediaPlayer.setOnSeekCompleteListener(this);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "video prepared, mDuration = " + duration);
        }
        prepared = true;
        if (interrupted) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "prepared is interuptted." );
            }
            interrupted = false;
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,"prepared is not interuptted.");
        }
        // Starts first and then seeks only when a position above 0 was saved. Example: after
        // recreation at 12000 ms, playback starts, seeks to 12000, and onSeekComplete starts it
        // again from there.
        videoView.start();
        if (currentPosition > 0) {
            videoView.seekTo(currentPosition);
        }
        // Message 100 is queued 100 ms after every successful preparation.
        handler.sendEmptyMessageDelayed(100, 100);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "video seek complete");
        }
        // Resumes after any seek, including the ones issued by playVideo and onPrepared.
        videoView.start();
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "PTVGuideActivity.doOnDestroy()");
        }
        UserguideActivity.guideShowing = false;
        mediaPlayer = null;
        // Drops every pending handler message (100, 101, 102) so none arrives after teardown.
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        // The position is captured and the view detached only while it is still playing;
        // releaseMediaPlayer runs in every case.
        if (videoView != null && videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
            rootLayout.removeView(videoView);
        }
        releaseMediaPlayer();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is ignored.
        try {
            unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
        }

        AppInterface app = getAppInterface();
        if (app != null) {
            app.removeHandler(UserGuideAVGestureActivity.class);
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG,4, "appInterface == null");
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG,4, "PTVGuideActivity.doOnDestroy() finish");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen and immersive flags are applied again each time the window regains focus.
        if (hasFocus) {
            setupWindowFlags();
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onWindowFocusChanged: hasFocus: " + hasFocus);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks that state was saved; onPrepared clears the mark.
        interrupted = true;
        if (videoView != null && videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
        }
        // Stores the live position if playing, otherwise the last one saved, so doOnCreate can
        // resume there.
        outState.putInt(positionStateKey, currentPosition);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onSaveInstanceState: mCurrentPosition: " + currentPosition);
        }
    }

    @Override
    public void finish() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "UserGuidePTVActivity.finish()" );
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "mEnterQQ:" + enterQQ);
        }
        // A relabelled enter button always ends as RESULT_CANCELED, and any cancelled result
        // clears the guide-visible flag.
        if (enterQQ) {
            ShortVideoLauncher.resultCode = Activity.RESULT_CANCELED;
        }
        if (ShortVideoLauncher.resultCode == Activity.RESULT_CANCELED) {
            UserguideActivity.guideVisible  = false;
        }
        if(QLog.isColorLevel()){
            QLog.d(TAG, 4, "finish sIsGuideShowAndRunShortVideo:" + UserguideActivity.guideVisible);
        }
        // The isFinishing guard means that repeated calls, such as a click followed by a player
        // error, start the next activity only once.
        if (!isFinishing()) {
            backToMainActivity();
            super.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Position is saved before active is cleared; doOnResume sets active back to true and
        // resumes from that position.
        pausePlayback();
        active = false;
    }

    protected void backToMainActivity() {
        if (QLog.isColorLevel()){
            QLog.d(TAG, 2, "backToMainActivity has been called." );
        }

        // Reuses the launching intent, extras included, and redirects it. A logged-in runtime goes
        // to SplashActivity on the conversation tab; otherwise the user goes to LoginActivity.
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above the target in the task.
        Intent intent = getIntent();

        AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
        if(runtime != null && runtime.isLogin()) {
            intent.setClass(this, SplashActivity.class);
            intent.putExtra("tab_index", SplashActivityCore.TAB_CONVERSATION);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
