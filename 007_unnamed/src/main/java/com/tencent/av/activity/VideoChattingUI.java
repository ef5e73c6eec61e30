/*
 * Builds and runs the in-call control panel for a two-party audio or video chat. setupView
 * inflates the controls once into the given container, caches the buttons, icon bitmaps and
 * animations, and sets accessibility text from the activity's mute, hide-local and audio-route
 * state. onClick sends each button to the owning activity and its videoController (mute, speaker
 * route or local-video hiding, camera switch, hang-up) and logs a click report for each action. A
 * Handler-posted timer runnable shares timerRunning and tickCount with this class; startTimer or
 * setControlsEnabled(true) posts it and stopTimer removes it. Toolbar slide animations flip
 * toolbarShown and pass completion to slideListener, and playEndAnimation plays the hang-up frames
 * and the disconnect tone.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoConstants;
import com.tencent.av.thread.FutureListener;
import com.tencent.av.utils.QQAnimationListener;
import com.tencent.av.utils.QQFrameByFrameAnimation;
import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import unnamed.AudioHintRunnable;
import unnamed.HideLocalFuture;
import unnamed.CameraSwitchFuture;
import unnamed.FrameAnimationListener;
import unnamed.TimerRunnable;
import unnamed.SlideAnimationListener;

/**
 * The inherited fields activity and context are used throughout. Most fields stay null until
 * setupView runs, so the methods that touch views without a null check must not be called before
 * it.
 */
public class VideoChattingUI extends VideoChatControlUI {
    static final String TAG = "VideoChattingUI";

    ImageTextButton muteButton = null;
    ImageTextButton hangupButton = null;
    public ImageTextButton speakerButton = null;
    ImageButton switchCameraButton = null;
    /**
     * Starts true and is flipped on every switch_camera click, whatever switchCamera does. It is
     * never read back from the activity, and it only chooses the front or rear accessibility text.
     */
    boolean isFrontCamera = true; // is front camera shows or rear?

    public TextView tipText = null;
    TextView titleText = null;

    /**
     * Created in setupView. timerRunning is the guard that keeps startTimer from posting
     * timerRunnable a second time, and stopTimer clears it.
     */
    public Handler timerHandler = null;
    public Runnable timerRunnable = null;
    /**
     * Only created in audio mode. setControlsEnabled(true) posts it 2000 ms after the controls are
     * enabled.
     */
    Runnable audioHintRunnable = null;
    Handler audioHandler = null; // 语音聊天控件绘制hintText的handler
    /**
     * Compared against lastClickCount in the status_text click case. This class never assigns it,
     * so it changes only when other code writes it.
     */
    public int tickCount = 0;
    public boolean timerRunning = false;

    boolean controlsVisible = true;

    // top and bottom toolbar code
    public RelativeLayout topToolbar = null;
    public RelativeLayout bottomToolbar = null;
    /**
     * Starts true, is flipped at the start of animateToolbar and is forced back to true by
     * resetUi. While it is true, canHideToolbar answers true without asking super.
     */
    public boolean toolbarShown = true;
    AlphaAnimation alphaAnimation = null;
    QQFrameByFrameAnimation frameAnimation = null;

    /**
     * Makes setupView run only once: a second call does nothing, even with a different container.
     */
    boolean initialized = false;
    public String statusText = null;

    LinearLayout hintLayout = null; // hint panel
    /**
     * In audio mode it follows the real speakerphone route. In video mode speaker_button clicks
     * also flip it, next to the hide-local toggle.
     */
    boolean isSpeakerOn = true;
    /**
     * clickCount and lastClickCount drive the hidden hint panel: six clicks on status_text within
     * a tickCount window open it (see the status_text case).
     */
    int clickCount = 0; // 点击计数器
    int lastClickCount = 0;

    /**
     * Decoded once in setupView, and only when activity is non-null. setButtonPressed and
     * setButtonNormal swap each button between its normal icon and its active icon.
     */
    Bitmap speakerIconAudio = null;
    Bitmap speakerIconVideo = null;
    Bitmap muteIcon = null;
    Bitmap speakerIconAudioActive = null;
    Bitmap speakerIconVideoActive = null;
    Bitmap muteIconActive = null;

    /**
     * Attached to every toolbar TranslateAnimation, in animateToolbar and in playEndAnimation.
     */
    private Animation.AnimationListener slideListener = new SlideAnimationListener(this);
    private QQAnimationListener frameListener = new FrameAnimationListener(this);
    /**
     * The two frames that frameAnimation cycles over the hang-up button.
     */
    private int[] frameDrawableIds = new int[]{R.drawable.av_video_frame_anim_01
            , R.drawable.av_video_frame_anim_02};
    /**
     * Passed as the callback to activity.setCameraEnabled, both when local video is hidden and
     * when it is shown again.
     */
    private FutureListener hideLocalFuture = new CameraSwitchFuture(this);
    private FutureListener cameraSwitchFuture = new HideLocalFuture(this);

    /**
     * Only hands the activity to super; the views and handlers are built later in setupView.
     */
    VideoChattingUI(VideoChatActivity activity) {
        super(activity);
    }

    @Override
    public void setupView(LayoutInflater view, RelativeLayout cui) {
        if (!initialized) {
            initialized = true;
            View chatControls = view.inflate(R.layout.livevedio_location_voice_ctr_ver, null);

            // The container is emptied before chatControls is added at the end, so it holds only
            // this panel afterwards.
            cui.removeAllViews();
            // 获取button资源
            muteButton = (ImageTextButton) chatControls.findViewById(R.id.mute_button);
            hangupButton = (ImageTextButton) chatControls
                    .findViewById(R.id.hangup_button);
            speakerButton = (ImageTextButton) chatControls
                    .findViewById(R.id.speaker_button);

            timerHandler = new Handler();    // 计时器, 显示聊天时间
            timerRunnable = new TimerRunnable(this);

            audioHandler = new Handler();   // 绘制hientText

            // Audio mode shows its tip in tip_text and creates the hint runnable. Video mode uses
            // status_text, which is the id the click-count case in onClick matches.
            if (VideoChatActivity.mIsAudioMode) {
                //语音模式打开
                tipText = (TextView) chatControls
                        .findViewById(R.id.tip_text);
                audioHintRunnable = new AudioHintRunnable(this);

            } else {
                tipText = (TextView) chatControls.findViewById(R.id.status_text);
                tipText.setLongClickable(true); // long click event

            }
            tipText.setText(R.string.already_accept);
            tipText.setVisibility(View.VISIBLE);

            hintLayout = (LinearLayout) chatControls.findViewById(R.id.hint);
            // Alpha 100 out of 255 gives the hint panel a translucent light grey background.
            hintLayout.setBackgroundColor(Color.argb(100, 207, 207, 207));

            switchCameraButton = (ImageButton) chatControls
                    .findViewById(R.id.switch_camera);
            // With fewer than two cameras the switch is hidden and disabled. When activity is
            // null, the else branch leaves it enabled.
            if (null != activity && activity.cameraCount < 2) {
                switchCameraButton.setVisibility(View.INVISIBLE);
                switchCameraButton.setEnabled(false);
            } else {
                switchCameraButton.setEnabled(true);
            }

            topToolbar = (RelativeLayout) chatControls.findViewById(R.id.top_toolbar);
            bottomToolbar = (RelativeLayout) chatControls.findViewById(R.id.bottom_toolbar);

            // Must run before playEndAnimation, which uses frameAnimation without a null check.
            initFrameAnimation();

            uiState = 42;

            // When activity is null, all six bitmaps stay null and setIcon later receives null
            // icons.
            if (null != activity) {
                Resources res = activity.getResources();
                speakerIconAudio = BitmapFactory.decodeResource(res, R.drawable.av_speaker_audio01_normal_icon);
                speakerIconVideo = BitmapFactory.decodeResource(res, R.drawable.av_speaker_video_normal_icon);

                muteIcon = BitmapFactory.decodeResource(res, R.drawable.av_mic_video_normal_icon);

                // Diff clicked bg
                speakerIconAudioActive = BitmapFactory.decodeResource(res, R.drawable.av_speaker_audio01_active_icon);
                speakerIconVideoActive = BitmapFactory.decodeResource(res, R.drawable.av_speaker_video_active_icon);
                muteIconActive = BitmapFactory.decodeResource(res, R.drawable.av_mic_video_active_icon);
            }
            initAlphaAnimation();

            // The panel is attached only after every lookup and setting above is done.
            cui.addView(chatControls);

            // hide local feature
            if ((null != activity) && activity.mHideLocal) {
                // hideLocalVideo uses speakerButton and switchCameraButton, so this call has to
                // stay after both are looked up.
                hideLocalVideo();
            }

            // refresh ui;
            isSpeakerOn = true;
            if (null != activity) {
                // The AudioManager is fetched once and stored on the activity, because onClick and
                // resetUi read activity.audioManager directly.
                if (null == activity.audioManager) {
                    activity.audioManager = (AudioManager) (activity
                            .getSystemService(Context.AUDIO_SERVICE));
                }

                // Without a wired headset the speaker always counts as on. With a headset it
                // follows isSpeakerphoneOn; for example, headset in and speakerphone off gives
                // false.
                if (activity.audioManager.isWiredHeadsetOn()) {
                    // use ear phone mode
                    if (activity.audioManager.isSpeakerphoneOn()) {
                        // use external speaker mode
                        isSpeakerOn = true;
                    } else {
                        isSpeakerOn = false;
                    }
                } else {
                    isSpeakerOn = true;
                }
            }

            // Audio mode uses the Mic_mute_* strings and video mode uses mic_mute_*. In video mode
            // the speaker button's text describes the local-video state, not the audio route.
            if (null != activity) {
                // acc.
                if (activity.mIsAudioMode) {
                    if (activity.mMute) {
                        UITools.SetAccText(muteButton, context.getResources().getString(R.string.Mic_mute_on));
                    } else {
                        UITools.SetAccText(muteButton, context.getResources().getString(R.string.Mic_mute_off));
                    }
                } else {
                    if (activity.mMute) {
                        UITools.SetAccText(muteButton, context.getResources().getString(R.string.mic_mute_on));
                    } else {
                        UITools.SetAccText(muteButton, context.getResources().getString(R.string.mic_mute_off));
                    }
                }

                if (activity.mIsAudioMode) {
                    if (isSpeakerOn) {
                        UITools.SetAccText(speakerButton, context.getResources().getString(R.string.speaker_on_phone_on));
                    } else {
                        UITools.SetAccText(speakerButton, context.getResources().getString(R.string.speaker_off_phone_on));
                    }
                } else {
                    if (activity.mHideLocal) {
                        UITools.SetAccText(speakerButton, context.getResources().getString(R.string.local_incoming_video));
                    } else {
                        UITools.SetAccText(speakerButton, context.getResources().getString(R.string.local_no_incoming_video));
                    }
                }
            }

            // hangup;
            if (activity.mIsAudioMode) {
                // Video calls get hang_up_video and audio calls get hang_up. resetUi later sets
                // hang_up in both modes.
                UITools.SetAccText(hangupButton, context.getResources().getString(R.string.hang_up));
            } else {
                UITools.SetAccText(hangupButton, context.getResources().getString(R.string.hang_up_video));
            }
        }
    }

    @Override
    public void onLayoutAttached(RelativeLayout layout) {
        super.onLayoutAttached(layout);

        // Any running timer is stopped after the super call, so startTimer has to be called again
        // to resume the clock.
        stopTimer();
    }

    @Override
    public void onPauseUi() {
        super.onPauseUi();
    }

    @Override
    public void onEnterBackground() {
        if (null != activity && null != activity.videoController && !activity.videoController.isForeground()) {
            // The flag is set only when the controller reports it is not in the foreground, and
            // always before the super call.
            VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true; // 标记视频在后台运行
        }

        super.onEnterBackground();
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        // Enabling makes the three buttons clickable again. Audio mode then posts the hint
        // runnable after 2 s; video mode posts the timer at once and marks it running.
        if (enabled) {
            if (null != muteButton) {
                muteButton.setClickable(true);
            }
            if (null != speakerButton) {
                speakerButton.setClickable(true);
            }
            if (null != switchCameraButton) {
                switchCameraButton.setClickable(true);
            }

            // starting handleUpdate.
            if (null != audioHandler) {
                if (activity.mIsAudioMode) {
                    audioHandler.postDelayed(audioHintRunnable, 2000);
                }
            }

            if (!activity.mIsAudioMode) {
                // Unlike startTimer, this path posts without checking timerRunning.
                if (null != timerHandler && null != timerRunnable) {
                    timerHandler.postDelayed(timerRunnable, 0);
                    timerRunning = true;
                }
            }
        } else {
            // Disabling resets the tip to already_accept and makes the buttons unclickable, but it
            // does not stop the timer.
            if (tipText != null)
                tipText.setText(R.string.already_accept);

            if (null != muteButton) {
                muteButton.setClickable(false);
            }
            if (null != speakerButton) {
                speakerButton.setClickable(false);
            }
            if (null != switchCameraButton) {
                switchCameraButton.setClickable(false);
            }
        }
    }

    @Override
    public boolean canHideToolbar() {
        // While the toolbar is shown the answer is always true; otherwise the decision goes to
        // super.
        if (toolbarShown)
            return true;
        return super.canHideToolbar();
    }

    public static long gettickcount() {
        // Milliseconds since boot, including deep sleep, so the value keeps increasing across
        // wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    void stopTimer() {
        // stop Timer
        QLog.d(TAG, 2, "stopTimer");
        // The flag is cleared before the pending post is removed. A call with nothing posted only
        // logs and resets the flag.
        timerRunning = false;
        if (timerRunnable != null && timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }


    @Override
    public void onClick(View view) {
        // super.onClick always runs first. The rest does nothing unless both activity and
        // videoController exist.
        super.onClick(view);

        String reportType;
        String mircReportAction;
        String hangupReportAction;

        // Report keys depend on the mode: for example, an audio call logs type Two_call with mic
        // action Two_call_microphone.
        if (null != activity && null != activity.videoController) {
            if (activity.mIsAudioMode) {
                reportType = "Two_call";
                mircReportAction = "Two_call_microphone";
                hangupReportAction = "Two_call_end";
            } else {
                reportType = "Two_video_call";
                mircReportAction = "Two_video_call_microphone";
                hangupReportAction = "Two_video_call_end";
            }

            switch (view.getId()) {
                case R.id.mute_button: // 关闭麦克风
                    if (null != activity) {
                        activity.resetHideTimer();

                        // This is a toggle. If muted, the button goes back to normal, the mic is
                        // unmuted and the report logs "1"; otherwise the button shows pressed, the
                        // mic is muted and the report logs "0".
                        if (activity.mMute) {
                            setButtonNormal(R.id.mute_button);
                            activity.mMute = false;
                            activity.videoController.setMicMuted(false, activity.mUin);
                            ReportController.reportClickEvent(null, "CliOper", "", "", reportType,
                                    mircReportAction, 0, 0, "1", "", "", "");
                        } else {
                            setButtonPressed(R.id.mute_button);
                            activity.mMute = true;
                            activity.videoController.setMicMuted(true, activity.mUin);
                            ReportController.reportClickEvent(null, "CliOper", "", "", reportType,
                                    mircReportAction, 0, 0, "0", "", "", "");
                        }

                        // acc.
                        if (activity.mIsAudioMode) {
                            if (activity.mMute) {
                                UITools.SetAccText(muteButton, activity.getApplicationContext().getResources().getString(R.string.Mic_mute_on));
                            } else {
                                UITools.SetAccText(muteButton, activity.getApplicationContext().getResources().getString(R.string.Mic_mute_off));
                            }
                        } else {
                            if (activity.mMute) {
                                UITools.SetAccText(muteButton, activity.getApplicationContext().getResources().getString(R.string.mic_mute_on));
                            } else {
                                UITools.SetAccText(muteButton, activity.getApplicationContext().getResources().getString(R.string.mic_mute_off));
                            }
                        }

                        // Only video mode refreshes the video UI after a mute change.
                        if (!activity.mIsAudioMode) {
                            activity.refreshVideoUi();
                        }
                    }
                    break;
                case R.id.speaker_button:
                    // Audio mode reads the real route from isSpeakerphoneOn, not the isSpeakerOn
                    // field. A connected call goes through activity.setSpeakerOn; otherwise the
                    // route is changed directly.
                    if (activity.mIsAudioMode) {
                        if (activity.audioManager.isSpeakerphoneOn()) {
                            // set AUDIO to receiver from speaker;
                            if (activity.videoController != null && activity.videoController.isConnected()) {
                                activity.setSpeakerOn(false);
                            } else {
                                // When not connected, this branch falls back to route 1 and the
                                // other branch turns the speakerphone on directly.
                                activity.audioRouter.setAudioRoute(1);
                            }
                            // A switch to the receiver is reported as "0" and a switch to the
                            // speaker as "1", the same way as the mute report.
                            ReportController.reportClickEvent(null, "CliOper", "", "", reportType,
                                    "Two_call_voice", 0, 0, "0", "", "", "");
                            isSpeakerOn = false;
                        } else {
                            // set AUDIO to speaker from receiver;
                            if (activity.videoController != null && activity.videoController.isConnected()) {
                                activity.setSpeakerOn(true);
                            } else {
                                activity.audioManager.setSpeakerphoneOn(true);
                            }
                            ReportController.reportClickEvent(null, "CliOper", "", "", reportType,
                                    "Two_call_voice", 0, 0, "1", "", "", "");
                            isSpeakerOn = true;
                        }

                        if (isSpeakerOn) {
                            UITools.SetAccText(speakerButton, activity.getApplicationContext().getResources().getString(R.string.speaker_on_phone_on));
                        } else {
                            UITools.SetAccText(speakerButton, activity.getApplicationContext().getResources().getString(R.string.speaker_off_phone_on));
                        }

                    } else {
                        // In video mode this button toggles hiding of the local video instead of
                        // the audio route. The report logs whether video was on before the toggle.
                        if (null != activity && activity.videoController != null) {
                            activity.resetHideTimer();
                            ReportController.reportClickEvent(null, "CliOper", "", "", reportType,
                                    "Two_video_call_camera", 0, 0, activity.videoController.videoOn ? "1" : "0", "", "", "");

                            // Showing local video again calls setLocalVideoVisible and
                            // setCameraEnabled with false, the opposite of hideLocalVideo. The
                            // local preview comes back only if it was active.
                            if (activity.mHideLocal) {
                                // set to show video:
                                setButtonNormal(R.id.speaker_button);
                                activity.mHideLocal = false;

                                if (activity.localPreviewActive) {
                                    activity.setLocalPreview(true);
                                }

                                activity.setLocalVideoVisible(false); // hide local on real
                                // canvas;

                                activity.setCameraEnabled(false, hideLocalFuture);
                                // The button is disabled here and in hideLocalVideo, so each
                                // toggle leaves it unclickable. This class re-enables it only in
                                // setButtonPressed and setButtonNormal, and only in audio mode.
                                speakerButton.setEnabled(false);

                                // The switch-camera button comes back only when the device has
                                // more than one camera, which matches the rule in setupView.
                                if (activity.cameraCount > 1) {
                                    switchCameraButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                hideLocalVideo();
                            }
                            // Flipped on every video-mode toggle. Here it is used only by the log
                            // line below.
                            isSpeakerOn = !isSpeakerOn;
                            QLog.d(TAG, 2, "mIsSpeakerOn = " + isSpeakerOn
                                    + "mVideoChatActivity.mHideLocal"
                                    + activity.mHideLocal);

                            // acc.
                            if (activity.mIsAudioMode) {
                                if (isSpeakerOn) {
                                    UITools.SetAccText(speakerButton, activity.getApplicationContext().getResources().getString(R.string.speaker_on_phone_on));
                                } else {
                                    UITools.SetAccText(speakerButton, activity.getApplicationContext().getResources().getString(R.string.speaker_off_phone_on));
                                }
                            } else {
                                // The text follows the mHideLocal value that was just changed
                                // above.
                                if (activity.mHideLocal) {
                                    UITools.SetAccText(speakerButton, activity.getApplicationContext().getResources().getString(R.string.local_incoming_video));
                                } else {
                                    UITools.SetAccText(speakerButton, activity.getApplicationContext().getResources().getString(R.string.local_no_incoming_video));
                                }
                            }
                        }
                    }
                    break;
                case R.id.hangup_button: // 挂断[结束]语音聊天
                    if ((null != activity) && (null != activity.videoController)) {
                        if (null != hangupButton) {
                            // The hang-up button shows the second animation frame right away,
                            // before the end animation plays.
                            hangupButton.setBackgroundResource(R.drawable.av_video_frame_anim_02);
                        }

                        activity.resetHideTimer();
                        // The timer is stopped before the call ends, so no more ticks post once
                        // hangUp and endCall have run.
                        stopTimer();

                        ReportController.reportClickEvent(null, "CliOper", "", "", reportType,
                                activity.mIsAudioMode ? "Two_call_end" : hangupReportAction, 0, 0, "", "", "", "");
                        activity.videoController.hangUp(activity.getSessionType());
                        activity.videoController.endCall(activity.getSessionType(), 0);
                    }
                    break;
                case R.id.status_text: // show the hint panel after several clicks
                    // A gap of more than 2 ticks restarts the count. Example: lastClickCount 0 and
                    // tickCount 3 gives 3 > 2, so lastClickCount becomes 3 and this click counts
                    // as 1. The sixth click before tickCount passes 5 opens the panel.
                    if (tickCount - lastClickCount > 2) {
                        lastClickCount = tickCount;
                        clickCount = 0; // restart click-hint
                    }
                    clickCount++;
                    if (clickCount > 5 && view.getId() == R.id.status_text) {
                        if (!hintLayout.isShown()) {
                            hintLayout.setVisibility(View.VISIBLE);
                            // The counters are reset only when the panel actually opens. Clicks
                            // while it is already visible keep counting.
                            clickCount = 0;
                            lastClickCount = 0;
                        }
                    }
                    break;
                case R.id.hint:// hide the hint panel
                    if (hintLayout.isShown()) {
                        // INVISIBLE hides the panel but keeps its space in the layout.
                        hintLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.switch_camera: // 切换摄像头
                    if (null != activity) {
                        activity.resetHideTimer();
                        QLog.d(TAG, 2, "switch camera btn clicked");
                        // The button is passed to the activity. The local flag flips right after,
                        // whatever the switch does.
                        activity.switchCamera(switchCameraButton); // 切换摄像头
                        isFrontCamera = !isFrontCamera;
                        if (isFrontCamera) {
                            UITools.SetAccText(switchCameraButton, activity.getApplicationContext().getResources().getString(R.string.local_camera_front));
                        } else {
                            UITools.SetAccText(switchCameraButton, activity.getApplicationContext().getResources().getString(R.string.local_camera_rear));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Requires a non-null activity and a finished setupView. It is called from setupView when the
     * call starts hidden and from the video-mode speaker toggle.
     */
    private void hideLocalVideo() {
        // set to hide video;
        setButtonPressed(R.id.speaker_button);
        activity.mHideLocal = true;
        // The preview is switched off only if it is active, which mirrors the show path in
        // onClick.
        if (activity.localPreviewActive) {
            activity.setLocalPreview(false);
        }

        activity.setLocalVideoVisible(true); // show local on real canvas;
        activity.setCameraEnabled(true, hideLocalFuture);
        speakerButton.setEnabled(false);
        // The switch-camera button is hidden in every case, whatever the camera count, while local
        // video is hidden.
        switchCameraButton.setVisibility(View.INVISIBLE); // after close camera,
        // hide switchCamera;
    }

    @Override
    public int getTopToolbarHeight() {
        int measureHeight = 0;
        int measureWidth = 0;
        // Both specs are UNSPECIFIED with size 0, so the toolbar reports its own preferred height,
        // not a size limited by its parent. Because the two specs are equal, their order in
        // measure does not change the result.
        int w = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.UNSPECIFIED);
        topToolbar.measure(h, w);
        QLog.d(TAG, 2, "mTopToolbar.getMeasuredHeight = " + topToolbar.getMeasuredHeight());
        return topToolbar.getMeasuredHeight();
    }

    @Override
    public int getToolbarHeight() {
        // Comes from a dimension resource in pixels, not from the laid-out views.
        int baseHeight = activity.getResources().getDimensionPixelSize(R.dimen.videochat_toolbar_base_height);
        return baseHeight;
    }

    @Override
    public void toggleToolbar() {
        animateToolbar();
    }

    /**
     * The flag flips first, so it already holds the target state. Only the bottom toolbar is
     * animated, over 300 ms.
     */
    final public void animateToolbar() {
        float startY, endY;
        float startX, endX;

        TranslateAnimation transAnim;

        toolbarShown = !toolbarShown;

        if (toolbarShown) {
            endX = endY = startX = 0;

            bottomToolbar.setVisibility(View.VISIBLE);
            topToolbar.setVisibility(View.VISIBLE);

            // Example: a toolbar 120 px high slides from y=120 up to 0. If it has not been laid
            // out yet, getHeight is 0 and nothing moves.
            startY = bottomToolbar.getHeight();

            transAnim = new TranslateAnimation(startX, endX, startY, endY);
        } else {
            endY = startY = startX = 0;

            // Hiding slides from 0 down to the toolbar height. Visibility is not changed here;
            // fillAfter keeps the toolbar at its end offset.
            endY = bottomToolbar.getHeight();
            endX = 0;
            transAnim = new TranslateAnimation(startX, endX, startY, endY);
        }

        transAnim.setFillAfter(true);
        transAnim.setDuration(300);
        transAnim.setAnimationListener(slideListener);

        bottomToolbar.startAnimation(transAnim);
    }

    @Override
    public void resetUi() {
        // Puts the panel back in its shown state. The animations are cleared so that no fillAfter
        // offset left by a hide keeps the bottom toolbar off screen.
        if (null != activity) {
            activity.resetHideTimer();
            toolbarShown = true;

            speakerButton.setText(null, R.string.speaker);
            // The pressed or normal look follows the real speakerphone state. This needs the
            // audioManager that setupView stored.
            if (activity.audioManager.isSpeakerphoneOn()) {
                setButtonPressed(R.id.speaker_button);
            } else {
                setButtonNormal(R.id.speaker_button);
            }

            switchCameraButton.setVisibility(View.INVISIBLE);
            bottomToolbar.clearAnimation();
            topToolbar.clearAnimation();
            bottomToolbar.setVisibility(View.VISIBLE);
            topToolbar.setVisibility(View.VISIBLE);

            // Uses the same headset and speakerphone rule as setupView, so both places reach the
            // same isSpeakerOn value.
            if (activity.audioManager.isWiredHeadsetOn()) {
                // use ear phone mode
                if (activity.audioManager.isSpeakerphoneOn()) {
                    // use external speaker mode
                    isSpeakerOn = true;
                } else {
                    isSpeakerOn = false;
                }
            } else {
                isSpeakerOn = true;
            }

            // acc.
            if (isSpeakerOn) {
                UITools.SetAccText(speakerButton, context.getResources().getString(R.string.speaker_on_phone_on));
            } else {
                UITools.SetAccText(speakerButton, context.getResources().getString(R.string.speaker_off_phone_on));
            }

            UITools.SetAccText(hangupButton, context.getResources().getString(R.string.hang_up));
        }

        // super runs last, after this class has restored its own views.
        super.resetUi();
    }

    @Override
    public void setButtonPressed(int id) {
        Resources res = activity.getResources();

        // Only the mute and speaker ids change anything here; any other id goes straight to super.
        // The pressed speaker button is re-enabled only in audio mode.
        switch (id) {
            case R.id.mute_button:
                muteButton.setIcon(muteIconActive, 0);
                muteButton.setTextColor(res.getColor(R.color.togglebutton_text_selected));
                break;
            case R.id.speaker_button:
                if (activity.mIsAudioMode) {
                    // set to enable audio
                    speakerButton.setIcon(speakerIconAudioActive, 0);
                    speakerButton.setTextColor(res.getColor(R.color.togglebutton_text_selected));
                    speakerButton.setEnabled(true);
                } else {
                    // when hide on active icon;
                    speakerButton.setIcon(speakerIconVideoActive, 0);
                    speakerButton.setTextColor(res.getColor(R.color.togglebutton_text_selected));
                }
                break;
        }

        super.setButtonPressed(id);
    }


    @Override
    public void setButtonNormal(int id) {
        // show normal icon, and set the speaker button enabled in audio mode
        Resources res = activity.getResources();

        // Mirrors setButtonPressed with the normal icons and text color. Only audio mode
        // re-enables the speaker button.
        switch (id) {
            case R.id.mute_button:
                muteButton.setIcon(muteIcon, 0);
                muteButton.setTextColor(res.getColor(R.color.togglebutton_text));
                break;

            case R.id.speaker_button:
                if (activity.mIsAudioMode) {
                    // set to enable audio camera
                    speakerButton.setIcon(speakerIconAudio, 0);
                    speakerButton.setEnabled(true);
                } else {
                    // set to enable
                    speakerButton.setIcon(speakerIconVideo, 0);
                }
                speakerButton.setTextColor(res.getColor(R.color.togglebutton_text));
                break;
        }

        super.setButtonNormal(id);
    }

    @Override
    public void startTimer() {
        // The call state is refreshed on every call, even when the timer is already running. The
        // post itself happens at most once until stopTimer clears timerRunning.
        if ((null != activity) && (null != activity.videoController)) {
            activity.videoController.refreshCallState();
        }

        if ((null != timerHandler) && (null != timerRunnable)
                && (!timerRunning)) {
            timerHandler.postDelayed(timerRunnable, 0);
            timerRunning = true;
        }

        QLog.d(TAG, 2, "already startTimer!");
    }

    @Override
    public void playEndAnimation() {
        TranslateAnimation transAnim;
        float startY, endY;
        float startX, endX;

        QLog.d(TAG, 2, "endUpAnimation");

        // Toolbar slide animation;
        bottomToolbar.setVisibility(View.VISIBLE);
        startY = bottomToolbar.getHeight();
        endY = 0;
        endX = 0;
        startX = 0;
        transAnim = new TranslateAnimation(startX, endX, startY, endY);
        transAnim.setFillAfter(true);
        transAnim.setDuration(0);

        transAnim.setAnimationListener(slideListener);
        bottomToolbar.startAnimation(transAnim);

        // hangup_button animation;
        frameAnimation.setTargetView(hangupButton);
        frameAnimation.start();

        if (null != activity) {
            // The disconnect tone goes through the activity's ring holder; it is skipped when
            // there is no activity.
            UITools.startRing(activity.ringHolder, activity.getApplicationContext(), R.raw.disconnect, false);
        }
    }

    public void initAlphaAnimation() { // inital alpha animation;
        // Fades from 0 to 1 in 300 ms. With a repeat count of 0, the repeat mode (2,
        // Animation.REVERSE) has no effect.
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation aa = alphaAnimation;
        aa.setDuration(300);
        aa.setRepeatCount(0);
        aa.setRepeatMode(2);
    }

    public void initFrameAnimation() {
        // A new instance is made on each call, and frameListener is set as its listener.
        frameAnimation = new QQFrameByFrameAnimation();
        frameAnimation.setFrameDuration(150);
        frameAnimation.setRepeatCount(2);
        frameAnimation.setFrames(frameDrawableIds);
        frameAnimation.setAnimationListener(frameListener);
    }

    @Override
    public String getElapsedTimeText() {
        // Falls back to "00:00" when there is no activity or controller; otherwise the elapsed
        // seconds are formatted by UITools.videoTime.
        String time = "00:00";

        if (null != activity) {
            if (null != activity.videoController) {
                time = UITools.videoTime(activity.videoController.getElapsedSeconds());
            }
        }
        return time;
    }

    private void setHintText(String hint) {
        // The text view is looked up on every call, and hintLayout must already be set by
        // setupView.
        TextView hintText = (TextView) hintLayout.findViewById(R.id.hint_text);
        hintText.setText(hint);
    }

    @Override
    public void showHint(String hint) {
        setHintText(hint);
    }
}
