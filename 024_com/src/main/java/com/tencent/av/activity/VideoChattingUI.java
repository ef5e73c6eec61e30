/*
 * Drives the in-call screen. It inflates the layout once, wires every button to one shared click
 * listener, starts a time runnable one second later and decodes the button icons. showConnectingUI
 * and onCallConnected switch the left and speaker buttons between two icon, text and listener sets
 * and change the speaker and video state through the activity. togglePanel and playEndUpAnimation
 * slide the bottom panel by its own height, and panelVisible records which way it last went.
 * videoTime formats a duration in seconds, and getTimeText and onTextChanged carry it into the
 * time label. Most methods use the views without null checks, so inflateView must have run first.
 */
package com.tencent.av.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoConstants;
import com.tencent.mobileqq.R;
import com.tencent.av.thread.FutureListener;
import com.tencent.av.utils.QQAnimationListener;
import com.tencent.av.utils.QQFrameByFrameAnimation;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.Timer;

import unnamed.HideControlsTask;
import unnamed.FrameAnimationListener;
import unnamed.SpeakerClickListener;
import unnamed.SpeakerFutureListener;
import unnamed.StatusFutureListener;
import unnamed.TimeUpdateRunnable;
import unnamed.VideoChattingClickListener;

public class VideoChattingUI extends VideoChatControlUI {
    static final String TAG = "VideoChattingUI";
    public ImageTextButton hangupButton = null;
    ImageTextButton muteButton = null;
    public ImageTextButton speakerButton = null;
    public ImageTextButton leftButton = null;
    public ImageButton inviteButton = null;
    public TextView statusText = null;
    public TextView tipText = null;
    public TextView hintText = null;
    public Handler timeHandler = null;
    Runnable timeRunnable = null;
    /**
     * Public so the listener and runnable classes can read and change them; timerRunning is set by
     * startTimer and cleared by stopTimer.
     */
    public int elapsedSeconds = 0;
    public boolean timerRunning = false;
    public FrameLayout topPanel = null;
    public LinearLayout bottomPanel = null;
    public AlphaAnimation fadeAnimation = null;
    QQFrameByFrameAnimation frameAnimation = null;
    boolean viewInitialized = false;
    public LinearLayout timeLayout = null;
    public int pendingState = 0;
    public int mode = 0;
    /**
     * Decoded once in inflateView, only when the activity is still reachable.
     */
    Bitmap iconFree = null;
    Bitmap iconSpeakerOff = null;
    Bitmap iconMuted = null;
    Bitmap iconSpeakerOn = null;
    /**
     * Starts true, flips on each togglePanel and is forced back to true by showConnectingUI.
     * isControlsVisible reports true whenever it is set.
     */
    public boolean panelVisible = true;
    /**
     * Text handed to updateNotificationText on every pause after the first.
     */
    public String lastMessage = null;

    /**
     * The two frames that frameAnimation plays on the mute button.
     */
    private int[] frameResIds = { R.drawable.qav_hangup_frame1, R.drawable.qav_hangup_frame2 };
    Timer hideTimer = null;
    private Handler uiHandler = new UiHandler(this);
    private FutureListener<Boolean> statusListener = new StatusFutureListener(this);
    private FutureListener<Boolean> speakerListener = new SpeakerFutureListener(this);
    private QQAnimationListener frameListener = new FrameAnimationListener(this);
    private Animation.AnimationListener panelAnimationListener = new PanelAnimationListener(this);
    private View.OnClickListener speakerClickListener = new SpeakerClickListener(this);
    View.OnClickListener clickListener = new VideoChattingClickListener(this);

    VideoChattingUI(VideoChatActivity context) { super(context); }

    @Override
    public void inflateView(LayoutInflater layoutInflater, RelativeLayout relativeLayout) {
        // A second call keeps the existing layout and leaves relativeLayout untouched.
        if (!viewInitialized) {
            viewInitialized = true;
            View view = layoutInflater.inflate(R.layout.qav_gaudio_activity, null);
            relativeLayout.removeAllViews();
            leftButton = (ImageTextButton) view.findViewById(R.id.qav_btn_left);
            leftButton.setOnClickListener(clickListener);
            hangupButton = (ImageTextButton) view.findViewById(R.id.qav_btn_hangup);
            hangupButton.setOnClickListener(clickListener);
            muteButton = (ImageTextButton) view.findViewById(R.id.qav_btn_mute);
            muteButton.setOnClickListener(clickListener);
            speakerButton = (ImageTextButton) view.findViewById(R.id.qav_btn_speaker);
            speakerButton.setOnClickListener(clickListener);
            statusText = (TextView) view.findViewById(R.id.qav_status_text);
            statusText.setLongClickable(true);
            statusText.setOnClickListener(clickListener);
            timeLayout = (LinearLayout) view.findViewById(R.id.qav_time_layout);
            // An alpha of 100 out of 255 makes the grey strip behind the time label about 39%
            // opaque.
            timeLayout.setBackgroundColor(Color.argb(100, 207, 207, 207));
            timeLayout.setOnClickListener(clickListener);
            inviteButton = (ImageButton) view.findViewById(R.id.qav_btn_switch_camera);
            // The switch-camera button stays active when the activity is gone or there are two or
            // more cameras; otherwise it is hidden but keeps its space. onCallConnected shows it
            // again under the same camera-count rule.
            if (activityRef.get() == null || activityRef.get().cameraCount >= 2) inviteButton.setOnClickListener(clickListener);
            else inviteButton.setVisibility(View.INVISIBLE);
            topPanel = (FrameLayout) view.findViewById(R.id.qav_top_panel);
            bottomPanel = (LinearLayout) view.findViewById(R.id.qav_bottom_panel);
            initFrameAnimation();
            // initHandlers must come before startTimer, which posts timeRunnable on timeHandler.
            initHandlers();
            startTimer();
            state = 42;
            if (activityRef.get() != null) {
                Resources r = activityRef.get().getResources();
                iconFree = BitmapFactory.decodeResource(r, R.drawable.qav_icon_video);
                iconMuted = BitmapFactory.decodeResource(r, R.drawable.qav_icon_muted);
                iconSpeakerOff = BitmapFactory.decodeResource(r, R.drawable.qav_icon_speaker_off);
                iconSpeakerOn = BitmapFactory.decodeResource(r, R.drawable.qav_icon_speaker_on);
            }
            tipText = (TextView) view.findViewById(R.id.qav_tip_text);
            hintText = (TextView) view.findViewById(R.id.qav_hint_text);
            initFadeAnimation();
            relativeLayout.addView(view);
        }
    }

    @Override
    public void clearView(RelativeLayout relativeLayout) {
        // The base class clears the view first, then any pending time callback is removed.
        super.clearView(relativeLayout);
        stopTimer();
    }

    @Override
    public void onParamsUpdated(Map<String, String> map) {}

    @Override
    public void onCallInfoUpdated(Map<String, String> map) {}

    @Override
    public void onNotify(Map<String, String> map) {}

    @Override
    public void onConfigurationChanged(Configuration configuration) {}

    @Override
    public void onResume() { super.onResume(); }

    @Override
    public void showHint() {
        // Assumes inflateView has set hintText.
        if (!hintText.isShown()) hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        if (activityRef.get() != null && activityRef.get().videoController != null && !activityRef.get().videoController.isClosing()) {
            // The activity and controller must be present and the controller not closing;
            // otherwise only the base class pause runs.
            VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
            // This consumes firstShow the same way as the start screen. The first pause posts
            // the call notification, and later pauses update its text with lastMessage.
            if (firstShow) {
                firstShow = false;
                activityRef.get().showCallNotification(42);
            } else activityRef.get().updateNotificationText(lastMessage);
        }
        super.onPause();
    }

    @Override
    public void onCallDisconnected() {
        // Posts the call notification again whether or not firstShow was already consumed.
        if (activityRef.get() != null) activityRef.get().showCallNotification(42);
        super.onCallDisconnected();
    }

    @Override
    public boolean isControlsVisible() { return (panelVisible) ? true : super.isControlsVisible(); }

    /**
     * Milliseconds since boot, including deep sleep, so wall-clock changes do not affect it.
     */
    public static long gettickcount() { return SystemClock.elapsedRealtime(); }

    private void initHandlers() {
        timeHandler = new Handler();
        timeRunnable = new TimeUpdateRunnable(this);
    }

    private void startTimer() {
        // Posts the runnable once, one second from now.
        timeHandler.postDelayed(timeRunnable, 1000L);
        timerRunning = true;
    }

    private void stopTimer() {
        QLog.d(TAG, 2, "stopTimer");
        timerRunning = false;
        // Removing the callback drops a pending update; timerRunning is cleared first either way.
        if (timeRunnable != null && timeHandler != null) timeHandler.removeCallbacks(timeRunnable);
    }

    // Formats a duration in seconds as mm:ss, or hh:mm:ss from one hour on.
    public static String videoTime(int i) {
        int minutes = 0;
        // Seconds left over after whole hours, later reduced to seconds within the minute.
        // Example: 3725 gives 125 here, then 2 minutes and 5 seconds, so the result is 01:02:05.
        int afterHours = i % 3600;
        String hours;
        if (i >= 3600) {
            int hourCount = i / 3600;
            // Hours below ten get a leading zero, and 100 hours or more print in full.
            if (hourCount < 10 && hourCount != 0) hours = "0" + hourCount;
            else hours = Integer.toString(hourCount);
            if (afterHours != 0) {
                if (afterHours >= 60) {
                    minutes = afterHours / 60;
                    if ((afterHours % 60) != 0) afterHours %= 60;
                    else afterHours = 0;
                }
            } else afterHours = 0;
        } else {
            // Under an hour the hour part is the literal "00", which the final check uses to
            // choose the short form. Example: 125 gives 2 minutes and 5 seconds, so the result is
            // 02:05, and 60 gives 01:00.
            minutes = i / 60;
            if ((i % 60) != 0) {
                afterHours = i % 60;
                hours = "00";
            } else {
                hours = "00";
                afterHours = 0;
            }
        }
        String minutes1, seconds, time;
        if (minutes < 10) minutes1 = "0" + minutes;
        else minutes1 = Integer.toString(minutes);
        if (afterHours < 10) seconds = "0" + afterHours;
        else seconds = Integer.toString(afterHours);
        // hours holds the literal "00" only in the under-an-hour branch, while the other branch
        // builds "0" + n or Integer.toString, so this identity check picks mm:ss exactly for
        // durations under 3600.
        if (hours == "00") time = minutes1 + ":" + seconds;
        else time = hours + ":" + minutes1 + ":" + seconds;
        return time;
    }

    @Override
    public int getContentHeight() {
        // UNSPECIFIED in both dimensions measures the panel at its natural size, regardless of the
        // parent. The same approach measures the bottom panel below.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topPanel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), makeMeasureSpec);
        return topPanel.getMeasuredHeight();
    }

    @Override
    public int getControlHeight() {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomPanel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), makeMeasureSpec);
        return bottomPanel.getMeasuredHeight();
    }

    @Override
    public void toggleControls() { togglePanel(); }

    /**
     * Slides the bottom panel by its current height over 300 ms; for a 200 px panel, showing moves
     * it from y 200 to 0 and hiding from 0 to 200. Hiding leaves visibility unchanged, and
     * fillAfter keeps the panel at the end offset. Only the bottom panel is animated, and the top
     * panel is only made visible here.
     */
    private void togglePanel() {
        panelVisible = !panelVisible;
        TranslateAnimation animation;
        if (panelVisible) {
            bottomPanel.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(0.0F, 0.0F, bottomPanel.getHeight(), 0.0F);
        } else animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, bottomPanel.getHeight());
        animation.setFillAfter(true);
        animation.setDuration(300L);
        animation.setAnimationListener(panelAnimationListener);
        bottomPanel.startAnimation(animation);
    }

    @Override
    public void showConnectingUI() {
        // Starts the hint timer, hides the hint and sets the connecting icons and texts. The
        // speaker button gets its own listener, and its background follows the current
        // speakerphone state.
        if (activityRef.get() != null) {
            activityRef.get().startHintTimer();
            panelVisible = true;
            if (hintText.isShown()) hintText.setVisibility(View.INVISIBLE);
            leftButton.setIcon(iconFree);
            leftButton.setText(R.string.qav_btn_text_video);
            speakerButton.setIcon(iconSpeakerOff);
            speakerButton.setText(R.string.qav_btn_text_handsfree);
            speakerButton.setOnClickListener(speakerClickListener);
            if (activityRef.get().audioManager.isSpeakerphoneOn()) speakerButton.setBackgroundResource(R.drawable.qav_btn_bg_speaker_on);
            else speakerButton.setBackgroundResource(R.drawable.qav_btn_bg_speaker_off);
            inviteButton.setVisibility(View.INVISIBLE);
            // Clearing the animations first drops any fillAfter offset left by togglePanel, so
            // setVisibility really brings both panels back into place.
            bottomPanel.clearAnimation();
            topPanel.clearAnimation();
            bottomPanel.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.VISIBLE);
            // When autoSend is false, video is paused and the left button is disabled. autoSend is
            // then reset, so the flag counts for this one call only.
            if (!activityRef.get().autoSend) {
                activityRef.get().pauseVideo(true, speakerListener);
                leftButton.setEnabled(false);
            } else leftButton.setEnabled(true);
            activityRef.get().autoSend = false;
        }
        super.showConnectingUI();
    }

    @Override
    public void onCallConnected() {
        // Switches the buttons to the connected icons and puts the shared click listener back on
        // the speaker button. The speakerphone is turned on unless a wired headset is plugged in,
        // and a muted state is cleared in both the activity and the controller.
        if (activityRef.get() != null) {
            leftButton.setIcon(iconMuted);
            leftButton.setText(R.string.qav_btn_text_mute);
            speakerButton.setIcon(iconSpeakerOn);
            speakerButton.setText(R.string.qav_btn_text_speaker);
            speakerButton.setOnClickListener(clickListener);
            if (activityRef.get().cameraCount > 1) inviteButton.setVisibility(View.VISIBLE);
            speakerButton.setBackgroundResource(R.drawable.qav_btn_bg_normal);
            activityRef.get().speakerEnabled = true;
            if (!activityRef.get().audioManager.isWiredHeadsetOn()) activityRef.get().audioManager.setSpeakerphoneOn(true);
            if (activityRef.get().muted) {
                activityRef.get().muted = false;
                hangupButton.setBackgroundResource(R.drawable.qav_btn_bg_normal);
                activityRef.get().videoController.setMute(false, activityRef.get().uin);
            }
            // Both buttons are disabled right after the video resume request, which gets
            // speakerListener.
            activityRef.get().pauseVideo(false, speakerListener);
            leftButton.setEnabled(false);
            speakerButton.setEnabled(false);
        }
        super.onCallConnected();
    }

    @Override
    public void onSpeakerOn() {
        speakerButton.setBackgroundResource(R.drawable.qav_btn_bg_speaker_on);
        super.onSpeakerOn();
    }

    @Override
    public void onSpeakerOff() {
        speakerButton.setBackgroundResource(R.drawable.qav_btn_bg_speaker_off);
        super.onSpeakerOff();
    }

    @Override
    public void playEndUpAnimation() {
        QLog.d(TAG, 2, "endUpAnimation");
        // A zero duration snaps the bottom panel straight back into place. The two-frame animation
        // then plays on the mute button, 150 ms per frame over two loops, and the leave sound
        // plays.
        bottomPanel.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, bottomPanel.getHeight(), 0.0F);
        animation.setFillAfter(true);
        animation.setDuration(0L);
        animation.setAnimationListener(panelAnimationListener);
        bottomPanel.startAnimation(animation);
        frameAnimation.setView(muteButton);
        frameAnimation.start();
        if (activityRef.get() != null) activityRef.get().playNotificationSound(R.raw.qav_gaudio_leave, false);
    }

    public void initFadeAnimation() {
        fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeAnimation.setDuration(300L);
        fadeAnimation.setRepeatCount(0);
        // With a repeat count of 0 the fade plays once from 0 to 1 over 300 ms, so the reverse
        // mode has no effect.
        fadeAnimation.setRepeatMode(Animation.REVERSE);
    }

    public void initFrameAnimation() {
        frameAnimation = new QQFrameByFrameAnimation();
        frameAnimation.setFrameDuration(150);
        frameAnimation.setLoopCount(2);
        frameAnimation.setFrames(frameResIds);
        frameAnimation.setAnimationListener(frameListener);
    }

    private void scheduleAutoHide() {
        if (hideTimer != null) hideTimer.cancel();
        hideTimer = new Timer(true);
        HideControlsTask hideTask = new HideControlsTask(this);
        hideTimer.schedule(hideTask, 3000L);
    }

    @Override
    public String getTimeText() { return (activityRef.get() != null) ? ((activityRef.get().videoController == null) ? "00:00" : videoTime(activityRef.get().videoController.getCallDuration())) : "00:00"; }

    private void updateTimeText(String str) {
        // Finds the label inside timeLayout on each call instead of keeping a field for it.
        TextView v = (TextView) timeLayout.findViewById(R.id.qav_time_text);
        v.setText(str);
    }

    @Override
    public void onTextChanged(String s) { updateTimeText(s); }
}
