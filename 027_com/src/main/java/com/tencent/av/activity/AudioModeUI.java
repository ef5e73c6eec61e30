/*
 * Runs the screen of a two-party audio call. It binds the call views and picks the avatar
 * animations, tips and timer text from the session state held by the inherited videoController,
 * and it turns button clicks into controller calls and click reports. setupViews has to run first:
 * it finds the views, decodes the button icons, registers the accelerometer and proximity
 * listeners and starts the audio session, and onDestroy later unregisters those listeners, stops
 * the audio session and stops the timer. Connection, network and device callbacks all update the
 * same tipsManager. The hands-free state lives in the session's isHandsFree flag, which
 * setButtonActive and setButtonInactive write, while pressHandFree and the device list only ask
 * the audio session to connect a device.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.report.AVReport;
import com.tencent.av.utils.AudioDeviceAdapter;
import com.tencent.av.utils.TipsManager;
import com.tencent.av.utils.UITools;
import com.tencent.av.widget.ImageTextButton;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sharp.jni.TraeAudioSession;

import unnamed.AccelerometerListener;
import unnamed.AudioCallbackImpl;
import unnamed.AvatarEnterListener;
import unnamed.AvatarExitListener;
import unnamed.HandsFreeAnimListener;
import unnamed.HideTipsTask;
import unnamed.ProximityListener;
import unnamed.ShowTipsTask;
import unnamed.SlideListener;
import unnamed.SpeakerAnimListener;

/**
 * Audio-call variant of VideoChatUI. Most methods call videoController.getSessionInfo() each time
 * they run, so they act on the session state as it is at that moment.
 */
public class AudioModeUI extends VideoChatUI {
    static final String TAG = "AudioModeUI";
    public boolean isFlagOne = false;
    public boolean isInitialized = false;
    public boolean isBluetoothListShown = false;
    public boolean isBluetoothSelected = false;
    /**
     * clickCount counts taps on the timer text within one window. lastClickCount holds the
     * elapsedSeconds value at which the current window began; see the avchat_audio_timer case in
     * onClick.
     */
    int clickCount = 0;
    int lastClickCount = 0;
    /**
     * The sensors and their listeners are set in setupViews, and the listeners are unregistered in
     * onDestroy.
     */
    SensorEventListener accelerometerListener = null;
    Sensor accelerometerSensor = null;
    SensorEventListener proximityListener = null;
    public Sensor proximitySensor = null;
    SensorManager sensorManager = null;
    TextView hintTextView = null;
    public Animation avatarEnterAnim = null;
    public Animation avatarExitAnim = null;
    public Animation slideAnim = null;
    Animation speakerAnim = null;
    public Animation handsFreeAnim = null;
    public ImageView avatarView = null;
    public ImageView avatarRingView = null;
    public ImageTextButton handsFreeButton = null;
    ImageTextButton muteButton = null;
    Bitmap handsFreeOffIcon = null;
    Bitmap handsFreeOnIcon = null;
    Bitmap muteOffIcon = null;
    Bitmap muteOnIcon = null;
    ProgressBar progressBar = null;
    TextView tipsTextView = null;
    /**
     * Built in setupViews over tipsTextView and progressBar. Tip calls that check it for null do
     * nothing until setupViews has run.
     */
    TipsManager tipsManager = null;
    ListView deviceListView = null;
    AudioDeviceAdapter deviceAdapter = null;
    AdapterView.OnItemClickListener deviceItemClickListener = null;
    /**
     * Created in setupViews and handed to startAudioSession, which reports audio-device events
     * through it.
     */
    TraeAudioSession.ITraeAudioCallback audioCallback = null;
    Runnable hideTipsTask = null;
    Animation.AnimationListener avatarEnterListener = null;
    Animation.AnimationListener avatarExitListener = null;
    Animation.AnimationListener slideListener = null;
    Animation.AnimationListener speakerAnimListener = null;
    Animation.AnimationListener handsFreeAnimListener = null;
    Runnable showTipsTask = null;

    /**
     * Creates the two tip tasks and the five animation listeners up front, each wrapping this
     * instance. They are therefore non-null before setupViews and onConnected attach them to
     * animations or post them to the handler.
     */
    AudioModeUI(VideoAppInterface app, Context context, ViewStub vs) {
        super(app, context, vs);
        hideTipsTask = new HideTipsTask(this);
        avatarEnterListener = new AvatarEnterListener(this);
        avatarExitListener = new AvatarExitListener(this);
        slideListener = new SlideListener(this);
        speakerAnimListener = new SpeakerAnimListener(this);
        handsFreeAnimListener = new HandsFreeAnimListener(this);
        showTipsTask = new ShowTipsTask(this);
    }

    @Override
    public void setupViews() {
        // Registering here, with the matching unregister in onDestroy, keeps the sensor callbacks
        // bound to the life of this UI.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        accelerometerListener = new AccelerometerListener(this);
        proximityListener = new ProximityListener(this);
        sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        RelativeLayout headFrameLayout = (RelativeLayout) rootView.findViewById(R.id.avchat_audio_avatar_frame);
        ViewGroup.MarginLayoutParams headFrameLp = (ViewGroup.MarginLayoutParams) headFrameLayout.getLayoutParams();
        // Vertically centres the avatar frame in the space above the bottom bar. For example,
        // screenHeight 1920, avatar width 400 and bar height 200 give (1920 - 400 - 200) / 2 = 660
        // px of top margin.
        headFrameLp.topMargin = (screenHeight - context.getResources().getDimensionPixelSize(R.dimen.avchat_audio_avatar_width) -
                context.getResources().getDimensionPixelSize(R.dimen.basebar_height)) / 2;
        headFrameLayout.setLayoutParams(headFrameLp);

        avatarRingView = (ImageView) rootView.findViewById(R.id.avchat_audio_ring);
        avatarView = (ImageView) rootView.findViewById(R.id.avchat_audio_avatar_image);
        handsFreeButton = (ImageTextButton) rootView.findViewById(R.id.audio_handsfree_btn);
        muteButton = (ImageTextButton) rootView.findViewById(R.id.audio_mute_btn);
        Resources res = context.getResources();
        // The four icons are decoded once here and then swapped by setButtonActive,
        // setButtonInactive and setDeviceListVisible; they are not decoded again.
        handsFreeOffIcon = BitmapManager.decodeResource(res, R.drawable.audio_handsfree_off);
        handsFreeOnIcon = BitmapManager.decodeResource(res, R.drawable.audio_handsfree_on);
        muteOffIcon = BitmapManager.decodeResource(res, R.drawable.audio_mute_off);
        muteOnIcon = BitmapManager.decodeResource(res, R.drawable.audio_mute_on);
        progressBar = (ProgressBar) rootView.findViewById(R.id.tips_progressbar);
        tipsTextView = (TextView) rootView.findViewById(R.id.tips_textview);
        tipsManager = new TipsManager(app, tipsTextView, progressBar);
        hintTextView = (TextView) rootView.findViewById(R.id.audio_hint_textview);
        durationTextView = (TextView) rootView.findViewById(R.id.avchat_audio_timer);
        deviceListView = (ListView) rootView.findViewById(R.id.audio_device_list);

        // Exactly one of three session branches runs: requesting, talking, or closing/closed. In
        // any other state, only the audio session start and the mute-button setup below run.
        if (videoController.getSessionInfo().isRequesting()) {
            // These are the av_ rotate and slide resources. onConnected loads a different set
            // (avatar_rotate, avatar_rotate2, avatar_slide) only when these were never loaded.
            this.avatarEnterAnim = AnimationUtils.loadAnimation(context, R.anim.av_avatar_rotate);
            avatarEnterAnim.setAnimationListener(this.avatarEnterListener);
            this.avatarExitAnim = AnimationUtils.loadAnimation(context, R.anim.av_avatar_rotate_reverse);
            avatarExitAnim.setAnimationListener(this.avatarExitListener);
            // 创建头像收缩动画
            this.slideAnim = AnimationUtils.loadAnimation(context, R.anim.av_audio_avatar_slide);
            this.slideAnim.setAnimationListener(this.slideListener);

            avatarView.startAnimation(this.avatarEnterAnim);

            int audioMsgState = videoController.getSessionInfo().requestState;
            // 显示tips
            if ((audioMsgState > 0) && (audioMsgState != 3)) {
                if (this.tipsManager != null)
                    this.tipsManager.setTipVisible(audioMsgState + 4 - 1, true);
            } else if (videoController.getSessionInfo().showWaitingTip) {
                if (this.tipsManager != null)
                    this.tipsManager.setTipVisible(2, true);
            }

            // The tappable phone tips view appears only when the inherited phoneNumber is
            // non-empty. Tapping it places a normal phone call (see onClick).
            if (!TextUtils.isEmpty(phoneNumber)) {
                rootView.findViewById(R.id.avchat_audio_tips).setVisibility(View.VISIBLE);
            }

            // The same requestState picks the timer text. Zero or more shows request_is_sent, and
            // a negative value shows connect_msg_is_sent.
            if (audioMsgState >= 0) {
                if (this.durationTextView != null) {
                    durationTextView.setText(R.string.request_is_sent);
                }
            } else {
                if (this.durationTextView != null) {
                    durationTextView.setText(R.string.connect_msg_is_sent);
                }
            }
        } else if (videoController.getSessionInfo().isTalking()) {
            // For a restored session, the phone tips and the waiting tip are left as they are.
            // Only a fresh session hides them here.
            if (!videoController.getSessionInfo().isRestored) {
                rootView.findViewById(R.id.avchat_audio_tips).setVisibility(View.GONE);
                if (videoController.getSessionInfo().showWaitingTip) {
                    if (this.tipsManager != null) {
                        this.tipsManager.setTipVisible(2, false);
                    }
                }
            }

            // The timer starts when the peer is connected (with tip 16) or when getConnectState()
            // is 2 or more (with tip 15). If neither holds, the timer does not start here;
            // onCallStateChanged(false) starts it later.
            if (videoController.isPeerConnected()) {
                if (videoController.getSessionInfo().showConnectedTip) {
                    if (this.tipsManager != null) {
                        this.tipsManager.setTipVisible(16, true);
                    }
                }
                startTimer();
            } else if (videoController.getConnectState() >= 2) {
                if (videoController.getSessionInfo().showConnectedTip) {
                    if (this.tipsManager != null) {
                        this.tipsManager.setTipVisible(15, true);
                    }
                }
                startTimer();
            }

            // Shows the button bar and passes the session's uinType and uin to the app.
            // onConnected repeats both steps for calls that connect after setup.
            showButtonBar(R.id.audio_btn_bar);
            int uinType = videoController.getSessionInfo().uinType;
            String selfUin = videoController.getSessionInfo().uin;
            this.app.updateSession(uinType, selfUin);
        }
        else if (videoController.getSessionInfo().isClosing() || videoController.getSessionInfo().isClosed()) {
            showCloseReason(videoController.getSessionInfo().closeReason);
        }

        this.audioCallback = new AudioCallbackImpl(this);

        // Offers the audio session all four device names, each followed by a semicolon, and routes
        // its events to audioCallback.
        if (this.videoController != null) {
            this.videoController.startAudioSession("DEVICE_SPEAKERPHONE;DEVICE_EARPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;", audioCallback);
        }

        // Brings the mute button's icon, colour and accessibility text in line with the stored
        // isMute flag. It does not call setMute itself.
        if (videoController.getSessionInfo().isMute) {
            setButtonActive(R.id.audio_mute_btn);
            UITools.setContentDescription(muteButton, context.getResources().getString(R.string.description_mute_mic_on));
        } else {
            setButtonInactive(R.id.audio_mute_btn);
            UITools.setContentDescription(muteButton, context.getResources().getString(R.string.description_mute_mic_off));
        }
    }

    @Override
    public void onResume() {
        // While requesting, stores the current elapsedRealtime as the caller's or the callee's
        // show time, depending on whether this side initiated the call. While talking, it marks
        // the controller as foreground.
        refreshUi();
        if (this.videoController != null) {
            if (videoController.getSessionInfo().isRequesting()) {
                if (AVReport.getInstance().isInitiator) {
                    AVReport.getInstance().callerShowTime = SystemClock.elapsedRealtime();
                } else {
                    AVReport.getInstance().calleeShowTime = SystemClock.elapsedRealtime();
                }
            }
            if (videoController.getSessionInfo().isTalking()) {
                this.videoController.setForeground(true);
            }
        }
    }

    @Override
    public void onPause() {
        // Refreshes the avatar so that a restored session picks up its display name. A
        // "Two_call_full" click is reported only while talking.
        refreshAvatar();
        if (videoController.getSessionInfo().isTalking()) {
            ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_full", 0, 0, "0", "", "", "");
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onHide() {
        // Stops the ring only while requesting, but always clears the controller's foreground
        // flag. onResume and onConnected set that flag again.
        if (this.videoController != null) {
            if (videoController.getSessionInfo().isRequesting()) {
                UITools.stopRing(app);
            }
            this.videoController.setForeground(false);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what setupViews started. sensorManager is used without a null check, so this
        // assumes setupViews has already run.
        this.sensorManager.unregisterListener(accelerometerListener);
        this.sensorManager.unregisterListener(proximityListener);
        this.app.releaseResources();
        stopTimer();

        if (this.videoController != null) {
            videoController.stopAudioSession();
        }
    }

    @Override
    public void onConnected() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onConnected");
        }

        // The tips, animations, button visibility and launch reports run only for a fresh session.
        // The hide-tips post, the button bar, the session update and the foreground flag below run
        // in every case.
        if (!videoController.getSessionInfo().isRestored) {
            int audioMsgState = videoController.getSessionInfo().requestState;
            // 显示tips
            if ((audioMsgState > 0) && (this.tipsManager != null) && (audioMsgState != 3)) {
                // Uses the same requestState + 3 tip mapping as setupViews, but through showTip
                // rather than setTipVisible.
                this.tipsManager.showTip(audioMsgState + 4 - 1);
            }

            // The avatar animations exist only if setupViews saw a requesting session, so they are
            // loaded here otherwise. That way slideAnim and avatarEnterAnim are non-null for the
            // lines that follow.
            if (this.avatarEnterAnim == null) {
                this.avatarEnterAnim = AnimationUtils.loadAnimation(context, R.anim.avatar_rotate);
                avatarEnterAnim.setAnimationListener(this.avatarEnterListener);

                this.avatarExitAnim = AnimationUtils.loadAnimation(context, R.anim.avatar_rotate2);
                avatarExitAnim.setAnimationListener(this.avatarExitListener);

                // 创建头像收缩动画
                this.slideAnim = AnimationUtils.loadAnimation(context, R.anim.avatar_slide);
                this.slideAnim.setAnimationListener(this.slideListener);
            }

            // 这句不能少，否则动画就会被还原
            this.slideAnim.setFillAfter(true);

            // Loaded fresh on every fresh connect from the same slide resource as slideAnim.
            // setFillAfter keeps the ring view at its end position when the animation finishes.
            this.speakerAnim = AnimationUtils.loadAnimation(context, R.anim.avatar_slide);
            this.speakerAnim.setAnimationListener(this.speakerAnimListener);

            // 这句不能少，否则动画就会被还原
            this.speakerAnim.setFillAfter(true);

            // setFillAfter makes the view keep the animation's end state instead of snapping back
            // when the animation finishes.
            this.handsFreeAnim = AnimationUtils.loadAnimation(context, R.anim.avatar_bluetooth_wait);
            this.handsFreeAnim.setAnimationListener(this.handsFreeAnimListener);

            // 这句不能少，否则动画就会被还原
            this.handsFreeAnim.setFillAfter(true);

            // The avatar rotates in while its ring plays the slide animation. Both are skipped if
            // setupViews did not find the views.
            if ((this.avatarView != null) && (this.avatarRingView != null)) {
                this.avatarView.startAnimation(this.avatarEnterAnim);
                this.avatarRingView.startAnimation(this.speakerAnim);
            }

            // handsFreeButton and muteButton are used without null checks, so onConnected relies
            // on setupViews having bound them.
            this.handsFreeButton.setVisibility(View.VISIBLE);
            this.muteButton.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.avchat_audio_tips).setVisibility(View.GONE);

            if (videoController.getSessionInfo().showWaitingTip) {
                if (this.tipsManager != null) {
                    this.tipsManager.setTipVisible(2, false);
                }
            }

            // The report value is "0" when the feature is on and "1" when it is off. The mute
            // click and pressHandFree use the same encoding.
            if (videoController.getSessionInfo().isHandsFree) {
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_launch_HF_result", 0, 0, "0", "", "", "");
            } else {
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_launch_HF_result", 0, 0, "1", "", "", "");
            }

            if (videoController.getSessionInfo().isMute) {
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_launch_mute_result", 0, 0, "0", "", "", "");
            } else {
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_launch_mute_result", 0, 0, "1", "", "", "");
            }
        }

        // hideTipsTask runs 2000 ms after every connect. onCallStateChanged(false) removes it if
        // it is still pending.
        this.app.getHandler().postDelayed(this.hideTipsTask, 2000);

        showButtonBar(R.id.audio_btn_bar);
        int uinType = videoController.getSessionInfo().uinType;
        String selfUin = videoController.getSessionInfo().uin;
        this.app.updateSession(uinType, selfUin);

        videoController.setForeground(true);
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onNetworkGood() {
        // On a mobile network, tip 19 is shown; otherwise, and also when videoController is null,
        // tip 16 is shown. onNetworkBad hides only tip 16.
        if(tipsManager != null){
            if (this.videoController != null && videoController.networkInfo.isMobile()) {
                if (tipsManager != null) {
                    tipsManager.setTipVisible(19, true);
                }
            } else{
                if (tipsManager != null) {
                    tipsManager.setTipVisible(16, true);
                }
            }
        }
    }

    @Override
    public void onNetworkBad() {
        if (tipsManager != null) {
            tipsManager.setTipVisible(16, false);
        }
    }

    @Override
    public void showStatusText(String status) {
        // Puts the status string in the hint text and passes null text for tip slot 0 to
        // tipsManager.
        if (this.hintTextView != null) {
            hintTextView.setText(status);
        }

        if (this.tipsManager != null) {
            this.tipsManager.showTipText(0, null);
        }
    }

    @Override
    public void showTipText(String str) {
        if (this.tipsManager != null) {
            tipsManager.showTipText(0, str);
        }
    }

    @Override
    public void showTipMessage(int showType, String text) {
        if (this.tipsManager != null) {
            // A showType of 0 shows tip 1 and ignores text. Any other showType shows text in slot
            // 1, and nothing happens when text is null.
            if (showType == 0) {
                this.tipsManager.showTip(1);
            } else if (text != null) {
                tipsManager.showTipText(1, text);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setSpeakerMode(boolean mode) {
        String selfUin = videoController.getSessionInfo().uin;

        // true calls setMute(true) and pins sticky tip 18. false calls setMute(false) and removes
        // the sticky tip. The session's isMute flag and the mute button are left unchanged here.
        if (mode) {
            videoController.setMute(true, selfUin);
            if (this.tipsManager != null) {
                this.tipsManager.showStickyTip(18);
            }
        } else {
            videoController.setMute(false, selfUin);
            if (this.tipsManager != null) {
                this.tipsManager.hideStickyTip();
            }
        }
    }

    @Override
    public void onCallStateChanged(boolean isPeerInit) {
        // true only shows tip 14. false hides tips 14 and 15, cancels the pending hideTipsTask and
        // starts the timer.
        if (isPeerInit) {
            if (this.tipsManager != null) {
                this.tipsManager.setTipVisible(14, true);
            }
        } else {
            if (this.tipsManager != null) {
                this.tipsManager.setTipVisible(14, false);
                this.tipsManager.setTipVisible(15, false);
            }
            app.getHandler().removeCallbacks(this.hideTipsTask);

            startTimer();
        }
    }

    @Override
    public void onRecvFirstAudioData(boolean isSelf) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onRecvFirstAudioData recvFirstAudio = " + isSelf);
        }
    }

    @Override
    public void onSomeEvent(String event) {
    }

    @Override
    public void onClick(View v) {
        if(videoController == null){
            return;
        }
        int id = v.getId();
        // Read once before the switch, so every case acts on the uin current at the time of the
        // click.
        final String selfUin = videoController.getSessionInfo().uin;
        switch (id) {
            case R.id.audio_pack_btn: {
                // 打包按钮
            	if(videoController.getSessionInfo().isRequesting())
            	{
            		// The pack button reports "0" while requesting and "1" otherwise, then
            		// notifies the app's observers.
            		ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_pack", 0, 0, "0", "", "", "");
            	}
            	else
            	{
            		ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_pack", 0, 0, "1", "", "", "");
            	}
                app.notifyObservers(new Object[]{Integer.valueOf(27), false});
                break;
            }
            case R.id.avchat_audio_quit_btn: {
                // Ending the call stops any ring first, then hangs up and closes the connection,
                // in that order, for the same uin.
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_end", 0, 0, "", "", "", "");
                UITools.stopRing(app);
                this.videoController.hangUp(selfUin);
                this.videoController.closeConnect(selfUin, 0);
                break;
            }
            case R.id.avchat_audio_timer: {
                final int CLICK_TIME_DIFF = 2;
                final int CLICK_MAX_COUNT = 5;

                // Counts taps in windows measured from the window's first tap. For example, a tap
                // at elapsedSeconds 10 starts a window (10 - 0 > 2), and taps at 10, 11 and 12
                // stay in it because 12 - 10 = 2 is not greater than 2. A tap at 13 starts a new
                // window with the count reset.
                if ((elapsedSeconds - lastClickCount) > CLICK_TIME_DIFF) {
                    lastClickCount = elapsedSeconds;
                    clickCount = 0;
                }
                ++clickCount;

                // The sixth tap inside one window shows the hint text and resets both counters. If
                // the hint is already shown, the count keeps growing until the window resets.
                if ((clickCount > CLICK_MAX_COUNT) && (v.getId() == R.id.avchat_audio_timer) && !hintTextView.isShown()) {
                    hintTextView.setVisibility(View.VISIBLE);
                    lastClickCount = clickCount = 0;
                }
                break;
            }
            case R.id.avchat_audio_tips: {
                UITools.stopRing(app);
                // Hands the number to the system dialler with ACTION_CALL, then hangs up and
                // closes this call for the same uin.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                this.context.startActivity(intent);
                this.videoController.hangUp(selfUin);
                this.videoController.closeConnect(selfUin, 0);
                break;
            }
            case R.id.audio_handsfree_btn: {
                pressHandFree();
                break;
            }
            case R.id.audio_mute_btn: {
                // The stored flag is flipped first, and the branch below follows the new value.
                // The button, the controller's mute and the report therefore all describe the
                // state after the click.
                this.videoController.getSessionInfo().isMute = !this.videoController.getSessionInfo().isMute;
                String strEvent;
                // Clicks during a request are reported as "Two_launch_mute", and clicks in a call
                // as "Two_call_microphone".
                if(videoController.getSessionInfo().isRequesting())
                	strEvent = "Two_launch_mute";
                else
                	strEvent = "Two_call_microphone";
                if (this.videoController.getSessionInfo().isMute) {
                	setButtonActive(R.id.audio_mute_btn);
                    this.videoController.setMute(true, selfUin);
                    ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", strEvent, 0, 0, "0", "", "", "");
                    UITools.setContentDescription(muteButton, context.getResources().getString(R.string.description_mute_mic_on));
                } else {
                	setButtonInactive(R.id.audio_mute_btn);
                    this.videoController.setMute(false, selfUin);
                    ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", strEvent, 0, 0, "1", "", "", "");
                    UITools.setContentDescription(muteButton, context.getResources().getString(R.string.description_mute_mic_off));
                }

                break;
            }
            case R.id.audio_hint_textview: {
                // Tapping the hint hides it again, so the next run of six timer taps can show it.
                if (hintTextView.isShown()) {
                    hintTextView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onKeyEvent(int type, KeyEvent event) {
    }

    @Override
    public int handleTipEvent(int value) {
        if (this.tipsManager != null) {
            // Shows tip 17 carrying the given value. The method always returns 0, whether or not
            // tipsManager exists.
            this.tipsManager.showTipWithValue(17, value);
        }
        return 0;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onDeviceChanged(String action){
    	// Acts only while requesting, and only when the action string equals the session's uin. A
    	// null videoController skips it.
    	if(videoController != null
    			&& videoController.getSessionInfo().isRequesting()
    			&& videoController.getSessionInfo().uin.equals(action))
    	{
            int audioMsgState = videoController.getSessionInfo().requestState;
	        // Only a requestState of zero or more resets the timer text. Unlike setupViews, a
	        // negative state leaves the text unchanged.
	        if (audioMsgState >= 0) {
	            if (durationTextView != null) {
	                durationTextView.setText(R.string.request_is_sent);
	            }
	        }
            // Restarts the ring from R.raw.ring before showing the requestState + 3 tip under the
            // same rule as setupViews.
            UITools.playRing(app, R.raw.ring, -1, null);
            if ((audioMsgState > 0) && (tipsManager != null) && (audioMsgState != 3)) {
                tipsManager.setTipVisible(audioMsgState + 4 - 1, true);
            }
    	}
    }

    @Override
    public void refreshAvatar() {
        // 设置头像
        ImageView headImage = ((ImageView) rootView.findViewById(R.id.avchat_audio_head_image));
        TextView headName = ((TextView) rootView.findViewById(R.id.avchat_audio_head_name));

        int uinType = videoController.getSessionInfo().uinType;
        String selfUin = videoController.getSessionInfo().uin;
        String friendUin = videoController.getSessionInfo().friendUin;

        // The face bitmap and the display name come from the session's uinType, uin and friendUin.
        Bitmap headBmp = app.getFaceBitmap(uinType, selfUin, friendUin, true);
        String avatarName = videoController.getSessionInfo().displayName;

        // For a restored session, the name is looked up again and written back to the session, so
        // later calls read the refreshed name.
        if (videoController.getSessionInfo().isRestored) {
            avatarName = app.getDisplayName(uinType, selfUin, friendUin);
            videoController.getSessionInfo().displayName = avatarName;
        }

        headImage.setImageBitmap(headBmp);
        headName.setText(avatarName);
    }

    // 屏幕方向改变时重新layout控件
    @Override
    public void onOrientationChanged(int newOrientation) {
    	// Rotation and message-box layout both run only when msgBox exists.
    	if(msgBox != null)
    	{
    		rotateViews(newOrientation);
    		layoutMsgBox(newOrientation);
    	}
    }

    @Override
    void setDurationText(int showStrId) {
    	TextView tv = (TextView) rootView.findViewById(R.id.avchat_audio_timer);
    	// Ignores a null view and any showStrId of 0 or below, so the current timer text stays.
    	if((tv != null) && (showStrId > 0))
    	{
    		tv.setText(showStrId);
    	}
    }

    @Override
    void resetLayout() {
    	// After resetViews, the quit button is handed to controlBar before refresh, so the refresh
    	// works with this screen's quit button.
    	resetViews();
    	ImageTextButton quitBtn = (ImageTextButton) rootView.findViewById(R.id.avchat_audio_quit_btn);
    	controlBar.setQuitButton(quitBtn);
        controlBar.refresh();
    }

    @Override
    void layoutMsgBox(int new_Orientation) {
    	if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setMsgboxLayout orientation = " + new_Orientation);
        }
    	if(msgBox != null)
    	{
            // New WRAP_CONTENT params replace the old ones on each call, so rules and margins from
            // the previous orientation do not carry over. An orientation other than 0, 90, 180 or
            // 270 gets no rules or margins.
            RelativeLayout.LayoutParams msgBoxLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            View actionBarLayout = rootView.findViewById(R.id.avchat_actionbar_layout);
            int baseBarHeight = context.getResources().getDimensionPixelSize(R.dimen.msgbox_bottom_spacing);
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin);
            if (new_Orientation == 0) {
                // 竖屏，MsgBox放在底部偏左的位置
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                msgBoxLayoutParams.leftMargin = margin;
                msgBoxLayoutParams.bottomMargin = margin;

                // In the bottom-anchored orientations, 0 and 90, the box is lifted above a visible
                // action bar. For example, margin 20, spacing 100 and bar height 150 give a bottom
                // margin of 20 + 100 + 150 = 270.
                if (actionBarLayout.isShown()) {
                    msgBoxLayoutParams.bottomMargin += (baseBarHeight + actionBarLayout.getHeight());
                }
            } else if (new_Orientation == 90) {
                // MsgBox放在右下角
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                msgBoxLayoutParams.rightMargin = margin;
                msgBoxLayoutParams.bottomMargin = margin;

                if (actionBarLayout.isShown()) {
                    msgBoxLayoutParams.bottomMargin += (baseBarHeight + actionBarLayout.getHeight());
                }
            } else if (new_Orientation == 180) {
                // 反向竖屏，MsgBox放在顶部偏右的位置
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                msgBoxLayoutParams.rightMargin = margin;
                msgBoxLayoutParams.topMargin = margin;
            } else if (new_Orientation == 270) {
                // MsgBox放在顶部偏左的位置
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                msgBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                msgBoxLayoutParams.leftMargin = margin;
                msgBoxLayoutParams.topMargin = margin;
            }

            msgBox.setLayoutParams(msgBoxLayoutParams);

            // 最大宽度限制在屏幕左右两侧的 margin 之内
            int MaxWidth = screenWidth - margin * 2;
            // For example, screenWidth 1080 and margin 20 cap the box at 1080 - 40 = 1040 px wide.
            msgBox.setMaxWidth(MaxWidth);
    	}
    }

    /**
     * Changes only icon and colour for mute. For hands-free it also sets the session's
     * isHandsFree, which pressHandFree reads to choose the next device.
     */
    void setButtonActive(int buttonId) {
        Resources res = context.getResources();
        switch (buttonId) {
            case R.id.audio_handsfree_btn: {
                handsFreeButton.setIcon(handsFreeOnIcon, 0);
                handsFreeButton.setTextColor(res.getColor(R.color.selected_color));

                videoController.getSessionInfo().isHandsFree = true;
                break;
            }
            case R.id.audio_mute_btn: {
                muteButton.setIcon(muteOnIcon, 0);
                muteButton.setTextColor(res.getColor(R.color.selected_color));
                break;
            }
            default:
                break;
        }
    }

    /**
     * The counterpart of setButtonActive. For hands-free it also clears isHandsFree in the
     * session.
     */
    void setButtonInactive(int buttonId) {
        Resources res = context.getResources();
        switch (buttonId) {
            case R.id.audio_handsfree_btn: {
                handsFreeButton.setIcon(handsFreeOffIcon, 0);
                handsFreeButton.setTextColor(res.getColor(R.color.normal_color));

                videoController.getSessionInfo().isHandsFree = false;
                break;
            }
            case R.id.audio_mute_btn: {
                muteButton.setIcon(muteOffIcon, 0);
                muteButton.setTextColor(res.getColor(R.color.normal_color));
                break;
            }
            default:
                break;
        }
    }

    /** 刷新Button上的文字和图标 */
    public void refreshHandsFreeButton() {
        // The hands-free state follows the audio session's current device: only
        // "DEVICE_SPEAKERPHONE" counts as on, and any other device counts as off. currentDevice
        // must be non-null here.
        if (this.handsFreeButton != null) {
            String device = videoController.getSessionInfo().currentDevice;
            if (device.equals("DEVICE_SPEAKERPHONE")) {
                setButtonActive(R.id.audio_handsfree_btn);
                UITools.setContentDescription(handsFreeButton,context.getResources().getString(R.string.description_hand_free_on));
            } else {
                setButtonInactive(R.id.audio_handsfree_btn);
                UITools.setContentDescription(handsFreeButton,context.getResources().getString(R.string.description_hand_free_off));
            }
        }
    }

    /** 按下免提 */
    public void pressHandFree() {
        // Does nothing but log when there is no controller or no audio session yet.
        if (this.videoController != null && this.videoController.audioSession != null) {
        	String strEvent = "Two_call_voice";
        	// The report event is "Two_launch_HF" during a request and "Two_call_voice" otherwise.
        	if(videoController.getSessionInfo().isRequesting())
        		strEvent = "Two_launch_HF";
            String[] devices = videoController.getSessionInfo().availableDevices;
            boolean handleEvent = false;
            // With hands-free on and a device list present, the first match in priority order is
            // connected: wired headset, then Bluetooth headset, then earphone. If none of the
            // three is listed, no device is connected, but the "1" report below is still sent.
            if (this.videoController.getSessionInfo().isHandsFree && devices != null) {
                // 开启了免提，切换至受话器模式
                // 检测不同耳机连接方式
                for (int i = 0; i < devices.length && !handleEvent; ++i) {
                    if (devices[i].equals("DEVICE_WIREDHEADSET")) {
                        this.videoController.audioSession.connectDevice("DEVICE_WIREDHEADSET");
                        handleEvent = true;
                        break;
                    }
                }
                for (int i = 0; i < devices.length && !handleEvent; ++i) {
                    if (devices[i].equals("DEVICE_BLUETOOTHHEADSET")) {
                        this.videoController.audioSession.connectDevice("DEVICE_BLUETOOTHHEADSET");
                        handleEvent = true;
                        break;
                    }
                }
                for (int i = 0; i < devices.length && !handleEvent; ++i) {
                    if (devices[i].equals("DEVICE_EARPHONE")) {
                        this.videoController.audioSession.connectDevice("DEVICE_EARPHONE");
                        handleEvent = true;
                        break;
                    }
                }
                // The report goes out before the audio session confirms the switch. isHandsFree
                // changes only when refreshHandsFreeButton later runs.
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", strEvent, 0, 0, "1", "", "", "");
            } else {
                // 未开启免提，切换至免提模式
                this.videoController.audioSession.connectDevice("DEVICE_SPEAKERPHONE");
                // Chosen when hands-free is off or availableDevices is null.
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", strEvent, 0, 0, "0", "", "", "");
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "pressHandFreeBtn:" + "mVideoController.mAudioSession is null");
            }
        }
    }
    
    /** 设置蓝牙设备列表的可见性 */
    public void setDeviceListVisible(boolean visible) {
        // The button label switches to the wiredset string in both branches. The icon and colour
        // then show whether the list is open.
        handsFreeButton.setText(null, R.string.wiredset);
        if (visible) {
            handsFreeButton.setIcon(handsFreeOnIcon, 0);
            handsFreeButton.setTextColor(context.getResources().getColor(R.color.selected_color));
            deviceListView.setVisibility(View.VISIBLE);
        } else {
            handsFreeButton.setIcon(handsFreeOffIcon, 0);
            handsFreeButton.setTextColor(context.getResources().getColor(R.color.normal_color));
            deviceListView.setVisibility(View.GONE);
        }
    }
    
    void showDeviceList(final String[] availableDevices, String selectedDevice) {
        boolean showLV = false;
        // The device list is used only when one entry is "DEVICE_BLUETOOTHHEADSET". With a wired
        // headset or earphone alone, the button goes back to its plain hands-free state.
        // availableDevices must be non-null.
        for (int i = 0; i < availableDevices.length; ++i) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "showDeviceList " + availableDevices[i]);
            }

            if (availableDevices[i].equals("DEVICE_BLUETOOTHHEADSET")) {
                showLV = true;
                break;
            }
        }
        if (showLV) {
            // A new adapter and a new click listener are made on every call, over the array passed
            // in.
            this.deviceAdapter = new AudioDeviceAdapter(context, availableDevices, selectedDevice);
            this.deviceItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (videoController != null && videoController.audioSession != null) {
                        // The tapped row's position is used directly as an index into
                        // availableDevices, so this relies on the adapter showing the devices in
                        // array order.
                        videoController.audioSession.connectDevice(availableDevices[position]);
                    }
                }
            };

            if (this.deviceListView != null) {
                this.deviceListView.setAdapter(this.deviceAdapter);
                this.deviceListView.setOnItemClickListener(this.deviceItemClickListener);
                setDeviceListVisible(true);

                this.isBluetoothListShown = true;
                handsFreeButton.setEnabled(true);
            }
        } else {
            // Clears both Bluetooth flags, hides the list and lets refreshHandsFreeButton restore
            // the icon from the current device. It then sets the wiredset_unavailable label.
            this.isBluetoothListShown = false;
            this.isBluetoothSelected = false;
            deviceListView.setVisibility(View.GONE);
            refreshHandsFreeButton();
            handsFreeButton.setText(null, R.string.wiredset_unavailable);
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "showDeviceList " + showLV);
        }

    }
    
    void scheduleShowTips() {
        // showTipsTask runs 500 ms after this call on the app handler.
        app.getHandler().postDelayed(this.showTipsTask, 500);
    }
}
