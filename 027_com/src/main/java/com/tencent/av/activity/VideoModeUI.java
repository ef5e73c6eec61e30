/*
 * Drives the screen of a two-party video call: it binds two GL renders to the local_video and
 * remote_video views, toggles the local camera and microphone, and keeps tips, state icons and a
 * draggable corner window in step with the session state read from app.getSessionInfo(). onCreate
 * needs a camera and hangs up without one; otherwise it restores the saved camera rotations and
 * looks up the views, onResume and onPause restart or pause the user's own video, and onDestroy
 * writes the rotations back. Once the call connects, initConnectedUI sets rendersSwapped and swaps
 * the renders, so local_video shows the peer and remote_video, inside the corner window, shows the
 * user's own camera. Many methods branch on that flag. Video start and stop work is queued through
 * app.execute, and timed hides are posted on videoController's handler.
 */
package com.tencent.av.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.opengl.QQGlRender;
import com.tencent.av.opengl.QQGlView;
import com.tencent.av.report.AVReport;
import com.tencent.av.thread.FutureListener;
import com.tencent.av.utils.TipsManager;
import com.tencent.av.utils.UITools;
import com.tencent.av.widget.ImageTextButton;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sharp.jni.TraeAudioSession;
import com.tencent.widget.ActionSheet;

import unnamed.ResumeRunnable;
import unnamed.ControlClickListener;
import unnamed.WindowTouchListener;
import unnamed.ActionSheetItemListener;
import unnamed.ActionSheetDismissListener;
import unnamed.SurfaceCallback;
import unnamed.PauseFutureListener;
import unnamed.ResumeVideoTask;
import unnamed.PauseVideoTask;
import unnamed.StartPreviewTask;
import unnamed.HideRemoteTask;
import unnamed.HideOverlayTask;
import unnamed.AutoHideTask;
import unnamed.SnapWindowTask;
import unnamed.RenderCallback;
import unnamed.EnableButtonTask;
import unnamed.AnimationEndListener;

public class VideoModeUI extends VideoChatUI {
    static final String TAG = "VideoModeUI";
    /**
     * localMirror is recomputed by updateMirror, while remoteMirror keeps its initial true because
     * nothing here reassigns it. Each flag is passed to the SetDisplayMode of whichever render
     * rendersSwapped selects, so the flag follows the view and not the party.
     */
    public boolean localMirror = false;
    public boolean remoteMirror = true;
    /**
     * keepAspect is the first argument of every SetDisplayMode call in this class and stays false,
     * because nothing here assigns it.
     */
    public boolean keepAspect = false;
    boolean shouldShowPreview = true;
    /**
     * cameraCount is read once in onCreate. Above 0 it enables restoring the saved rotations,
     * above 1 it lets the switch-camera button show, below 2 it hides and disables that button,
     * and it picks the branch in rotateCamera.
     */
    int cameraCount = 0;
    public VcCamera camera = null;
    /**
     * currentRotation is passed as the second argument of updateMirror, which treats only 0 and 2
     * as the even case. Nothing in this class assigns it after initialisation.
     */
    public int currentRotation = 0;
    /**
     * lastTapTime and tapCount drive the hidden tap gesture on the timer text. They are measured
     * in the superclass's currentTime units and reset whenever the window between taps is
     * exceeded.
     */
    int lastTapTime = 0;
    ImageButton switchCameraButton = null;
    public ImageTextButton cameraButton = null;
    ImageTextButton microphoneButton = null;
    public RelativeLayout controlsLayout = null;
    public LinearLayout bottomControlBar = null;
    public TipsManager tipsManager = null;
    ProgressBar loadingBar = null;
    public TextView statusText = null;
    TextView clickHintText = null;
    Bitmap cameraNormalIcon = null;
    Bitmap micNormalIcon = null;
    Bitmap cameraActiveIcon = null;
    Bitmap micActiveIcon = null;
    TraeAudioSession audioSession = null;
    /**
     * pendingResume is set by requestResume when a resume arrives before isResumed is true,
     * instead of running resumeRunnable at once.
     */
    public boolean pendingResume = false;
    public Runnable resumeRunnable = new ResumeRunnable(this);
    int tapCount = 0;
    /**
     * isBottomBarShown starts true. toggleControlBar flips it before animating, so after the call
     * it holds the state the bar is moving to, not the state it started from.
     */
    public boolean isBottomBarShown = true;
    Animation.AnimationListener animationListener = null;
    public boolean isResumed = false;
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    /**
     * Each render callback is built with a marker: 1 for the local view's render and 0 for the
     * remote view's render. swapRenders resets both on every swap.
     */
    RenderCallback localRenderCallback = null;
    RenderCallback remoteRenderCallback = null;
    public QQGlRender localRender = null;
    public QQGlRender remoteRender = null;
    /**
     * pauseVideo(false, ...) refuses to resume own video while surfaceHolder is null and only logs
     * an error.
     */
    public SurfaceHolder surfaceHolder = null;
    private FutureListener pauseListener = new PauseFutureListener(this);
    Runnable resumeTask = new ResumeVideoTask(this);
    Runnable pauseTask = new PauseVideoTask(this);
    Runnable startPreviewTask = new StartPreviewTask(this);
    Runnable hideRemoteTask = new HideRemoteTask(this);
    Runnable hideOverlayTask = new HideOverlayTask(this);
    public Runnable autoHideTask = new AutoHideTask(this);
    View.OnClickListener clickListener = new ControlClickListener(this);
    /**
     * Position 3 maps to the bottom-right corner in layoutBigWindow's switch. It is used when the
     * call connects and whenever the action sheet is shown or dismissed.
     */
    public int defaultLayoutPosition = 3;
    public boolean isOrientationLocked = false;
    View.OnTouchListener touchListener = new WindowTouchListener(this);
    /**
     * The Handler is bound to the thread that constructs this object. Here only snapWindow uses
     * it; the auto-hide and overlay tasks go through videoController.getHandler() instead.
     */
    public Handler handler = new Handler();
    /**
     * isSpecialDevice is set only by the Build.MODEL comparison in onCreate. It gates every add
     * and remove of the floating back-to-chat button.
     */
    public boolean isSpecialDevice = false;
    public boolean isActionSheetShowing = false;
    Dialog actionSheet = null;
    int actionSheetOffset = 0;
    Button backToChatButton = null;

    /**
     * Package-private constructor; all setup beyond the superclass happens in onCreate, so fields
     * stay at their defaults until then.
     */
    VideoModeUI(VideoAppInterface paramVideoAppInterface, Context paramContext, ViewStub paramViewStub) {
        super(paramVideoAppInterface, paramContext, paramViewStub);
    }

    @Override
    public void onCreate() {
        // Without a camera the session is closed and hung up with reason 11, and the method
        // returns before renders, buttons, tipsManager or audioSession are created. Every other
        // field keeps its default.
        this.camera = this.app.getCamera();
        if (this.camera == null) {
            if (QLog.isColorLevel()) {
                QLog.d("VideoModeUI", 2, "Create video failed because camera open failed.");
            }
            String str = this.app.getSessionInfo().peerUin;
            this.app.closeSession(str);
            this.app.hangUp(str, 11);
            return;
        }
        if ("GT-I9308D".equals(Build.MODEL)) {
            this.isSpecialDevice = true;
        }
        this.cameraCount = this.camera.getCameraCount();
        int i;
        int j;
        SharedPreferences localSharedPreferences;
        // Saved rotations are restored only when at least one camera is reported. The keys match
        // those written by saveCameraRotation, and a missing key reads as 0.
        if (this.cameraCount > 0) {
            localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            i = localSharedPreferences.getInt("frontCameraRotation", 0);
            j = localSharedPreferences.getInt("backCameraRotation", 0);
            this.camera.setCameraRotation(true, i);
            this.camera.setCameraRotation(false, j);
        }
        // The renders must exist before the connected branch below, because initConnectedUI calls
        // swapRenders on localRender and remoteRender.
        initRenders();
        initOverlaySurface();
        this.switchCameraButton = ((ImageButton) this.rootView.findViewById(R.id.switch_camera));
        this.cameraButton = ((ImageTextButton) this.rootView.findViewById(R.id.camera));
        this.microphoneButton = ((ImageTextButton) this.rootView.findViewById(R.id.mic));
        this.controlsLayout = ((RelativeLayout) this.rootView.findViewById(R.id.controls));
        this.bottomControlBar = ((LinearLayout) this.rootView.findViewById(R.id.videomode_control_bar));
        Resources localResources = this.context.getResources();
        // If getResources() returned null, the four bitmaps stay null and setButtonInactive and
        // setButtonNormal then leave the buttons untouched.
        if (localResources != null) {
            this.cameraNormalIcon = BitmapManager.decodeResource(localResources, R.drawable.qav_controlbar_camera);
            this.micNormalIcon = BitmapManager.decodeResource(localResources, R.drawable.qav_controlbar_mic_enable);
            this.cameraActiveIcon = BitmapManager.decodeResource(localResources, R.drawable.qav_controlbar_camera_inactive);
            this.micActiveIcon = BitmapManager.decodeResource(localResources, R.drawable.qav_controlbar_microphone_inactive);
        }
        // A session that is already connected gets the full in-call UI and a started timer.
        // Otherwise only the title is set: the connecting text while accepting, the callee text
        // for a callee, the waiting text while waiting, and the connecting text in any other case.
        if (this.app.getSessionInfo().isConnected()) {
            initConnectedUI();
            startCallTimer();
            i = this.app.getSessionInfo().uinType;
            String str = this.app.getSessionInfo().peerUin;
            this.videoController.onConnected(i, str);
        } else {
            TextView localTextView = (TextView) this.rootView.findViewById(R.id.title);
            if (!this.app.getSessionInfo().isAccepting()) {
                if (this.app.getSessionInfo().isCallee()) {
                    i = R.string.video_callee_connecting;
                } else if (this.app.getSessionInfo().isWaiting()) {
                    i = R.string.video_call_waitting;
                } else {
                    i = R.string.video_call_connecting;
                }
            } else {
                i = R.string.video_call_connecting;
            }
            localTextView.setText(i);
        }
        this.loadingBar = ((ProgressBar) this.rootView.findViewById(R.id.videomodeProgressLoading));
        this.statusText = ((TextView) this.rootView.findViewById(R.id.videoModeStatusText));
        // The status text and progress bar must be looked up first, because the TipsManager
        // constructor receives both. Every later tip call guards against tipsManager being null.
        this.tipsManager = new TipsManager(this.videoController, this.statusText, this.loadingBar);
        this.audioSession = new TraeAudioSession(this.context, null);
        // The audio session is started with one semicolon-separated list of audio device names;
        // onDestroy releases it.
        this.audioSession.startService("DEVICE_EARPHONE;DEVICE_SPEAKERPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;");
    }

    @Override
    public void onStart() {
        // When swapped, localMirror goes to localRender and remoteMirror to remoteRender;
        // unswapped, the flags are crossed. updateMirror applies the same pairing, and swapRenders
        // gives localMirror to its first argument.
        if (this.app.getSessionInfo().rendersSwapped) {
            this.localRender.SetDisplayMode(this.keepAspect, this.localMirror);
            this.remoteRender.SetDisplayMode(this.keepAspect, this.remoteMirror);
        } else {
            this.localRender.SetDisplayMode(this.keepAspect, this.remoteMirror);
            this.remoteRender.SetDisplayMode(this.keepAspect, this.localMirror);
        }
        this.localRender.onStarted();
        this.remoteRender.onStarted();
        onRenderStarted();
        // Only a callee records timing: acceptedStartTime if AVReport already marks the call
        // accepted, otherwise startTime, both from the elapsed-realtime clock.
        if (this.app.getSessionInfo().isCallee()) {
            if (AVReport.getInstance().isAccepted) {
                AVReport.getInstance().acceptedStartTime = SystemClock.elapsedRealtime();
            } else {
                AVReport.getInstance().startTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onResume() {
        // Own video is resumed only if the user left the camera on; pauseVideo(false, null) also
        // skips the resume while surfaceHolder is null.
        if (this.app.getSessionInfo().localCameraOn) {
            pauseVideo(false, null);
        }
        // Removing before showing forces a fresh window add, because showBackToChatButton returns
        // at once while a button is still attached.
        if (this.isSpecialDevice) {
            removeBackToChatButton();
            showBackToChatButton();
        }
        refreshUI();
        // isBottomBarShown is forced to false so that toggleControlBar flips it to true and always
        // slides the bar in. The auto-hide timer is then restarted, so the bar hides again after
        // 5000 ms without input.
        if (this.app.getSessionInfo().isConnected()) {
            this.isBottomBarShown = false;
            toggleControlBar();
            if (this.isBottomBarShown) {
                restartAutoHide();
            }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: own video is paused only while localCameraOn is set, so a camera the
        // user turned off is not touched.
        if (this.app.getSessionInfo().localCameraOn) {
            pauseVideo(true, null);
        }
    }

    @Override
    public void onStop() {
        // Null checks here are needed because onCreate can return before initRenders when no
        // camera is available.
        if (this.localRender != null) {
            this.localRender.onStoped();
            this.localRender.flushQueue();
        }
        if (this.remoteRender != null) {
            this.remoteRender.onStoped();
            this.remoteRender.flushQueue();
        }
        if (this.isSpecialDevice) {
            removeBackToChatButton();
        }
        // A callee may still have the ring playing if the screen stops before the call connects,
        // so it is stopped here.
        if (this.app.getSessionInfo().isCallee()) {
            UITools.stopRing(this.videoController);
        }
    }

    @Override
    public void onDestroy() {
        // The floating button is removed first because it lives in the WindowManager, not in
        // rootView. Rotations are saved only if a camera was obtained. Nulling audioSession makes
        // a second release a no-op.
        if (this.isSpecialDevice) {
            removeBackToChatButton();
        }
        if (this.camera != null) {
            saveCameraRotation();
        }
        this.videoController.release();
        if (this.audioSession != null) {
            this.audioSession.release();
            this.audioSession = null;
        }
    }

    @Override
    public void requestResume() {
        // Before onResume has marked the UI resumed, the request is only recorded in pendingResume
        // rather than run.
        if (!this.isResumed) {
            this.pendingResume = true;
            return;
        }
        this.resumeRunnable.run();
    }

    @Override
    public void onPeerVideoClosed() {
        // When swapped, the peer is drawn in local_video, which is hidden, and tip 10 or 11 is
        // shown depending on peerMute. Unswapped, the peer is in remote_video, which is hidden,
        // and remote_video_back is shown in its place.
        updateStateIcons();
        if (this.app.getSessionInfo().rendersSwapped) {
            if (this.app.getSessionInfo().peerMute) {
                if (this.tipsManager != null) {
                    this.tipsManager.updateTip(10, true);
                }
            } else if (this.tipsManager != null) {
                this.tipsManager.updateTip(11, true);
            }
            ((QQGlView) this.rootView.findViewById(R.id.local_video)).setVisibility(8);
        } else {
            ((QQGlView) this.rootView.findViewById(R.id.remote_video)).setVisibility(8);
            this.rootView.findViewById(R.id.remote_video_back).setVisibility(0);
        }
    }

    @Override
    public void onPeerVideoOpened() {
        // Exact inverse of onPeerVideoClosed: the same tip ids are updated with false and the
        // peer's view is made visible again.
        updateStateIcons();
        if (this.app.getSessionInfo().rendersSwapped) {
            if (this.app.getSessionInfo().peerMute) {
                if (this.tipsManager != null) {
                    this.tipsManager.updateTip(10, false);
                }
            } else if (this.tipsManager != null) {
                this.tipsManager.updateTip(11, false);
            }
            ((QQGlView) this.rootView.findViewById(R.id.local_video)).setVisibility(0);
        } else {
            ((QQGlView) this.rootView.findViewById(R.id.remote_video)).setVisibility(0);
            this.rootView.findViewById(R.id.remote_video_back).setVisibility(8);
        }
    }

    @Override
    public void onPeerMicMuted() {
        // Tips change only while swapped. The peer-muted tip 10 is shown (true) only when the peer
        // camera is off; with the peer camera on it is cleared.
        updateStateIcons();
        if (this.app.getSessionInfo().rendersSwapped) {
            if (this.app.getSessionInfo().peerCameraOn) {
                if (this.tipsManager != null) {
                    this.tipsManager.updateTip(10, false);
                }
            } else if (this.tipsManager != null) {
                this.tipsManager.updateTip(10, true);
            }
        }
    }

    @Override
    public void onPeerMicUnmuted() {
        // Counterpart of onPeerMicMuted using tip 11: shown only when the peer camera is off,
        // cleared otherwise, and ignored unless swapped.
        updateStateIcons();
        if (this.app.getSessionInfo().rendersSwapped) {
            if (this.app.getSessionInfo().peerCameraOn) {
                if (this.tipsManager != null) {
                    this.tipsManager.updateTip(11, false);
                }
            } else if (this.tipsManager != null) {
                this.tipsManager.updateTip(11, true);
            }
        }
    }

    @Override
    public void setDebugInfo(String paramString) {
        // The debug text goes into the backLayout view, the same view onClick reveals after the
        // timer taps, and tip slot 0 is then given a null text.
        TextView localTextView = (TextView) this.rootView.findViewById(R.id.backLayout);
        if (localTextView != null) {
            localTextView.setText(paramString);
        }
        if (this.tipsManager != null) {
            this.tipsManager.showTextTip(0, null);
        }
    }

    @Override
    public void showStatusTip(String paramString) {
        if (this.tipsManager != null) {
            this.tipsManager.showTextTip(0, paramString);
        }
    }

    @Override
    public void onNetworkTip(int paramInt, String paramString) {
        // A code of 0 removes tip slot 1. Any other code shows paramString in that slot, but a
        // null message leaves the slot as it was.
        if (this.tipsManager != null) {
            if (paramInt == 0) {
                this.tipsManager.removeTip(1);
                return;
            }
            if (paramString != null) {
                this.tipsManager.showTextTip(1, paramString);
            }
        }
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void setHintTipVisible(boolean paramBoolean) {
        // Hiding calls clearTips, which acts on the whole TipsManager, not only tip 18.
        if (paramBoolean) {
            if (this.tipsManager != null) {
                this.tipsManager.showTip(18);
            }
        } else if (this.tipsManager != null) {
            this.tipsManager.clearTips();
        }
    }

    @Override
    public void onSpeakerChanged(boolean paramBoolean) {
    }

    @Override
    public void onHeadsetChanged(boolean paramBoolean) {
    }

    @Override
    public void updateNetIndicator(String paramString) {
        // Unreachable takes priority over poor. Unreachable shows the fixed resource text, poor
        // shows the caller's text, and in any other case the indicator is set GONE.
        TextView localTextView = (TextView) this.rootView.findViewById(R.id.net_indicator);
        if (this.app.getSessionInfo().netUnreachable) {
            localTextView.setText(R.string.video_net_unconnect_notice);
            localTextView.setVisibility(0);
            return;
        }
        if (this.app.getSessionInfo().netPoor) {
            localTextView.setText(paramString);
            localTextView.setVisibility(0);
            return;
        }
        localTextView.setVisibility(8);
    }

    @Override
    public void onNeedShowPeerVideo() {
        if (QLog.isColorLevel()) {
            QLog.d("VideoModeUI", 2, "onNeedShowPeerVideo");
        }
        updateStateIcons();
        // This cancels the overlay hide that initConnectedUI posts 5000 ms ahead, so once the
        // peer's video is due to show that pending hide no longer runs.
        this.videoController.getHandler().removeCallbacks(this.hideOverlayTask);
        // When swapped, the peer is in local_video and tip 8 or 9 is cleared depending on
        // peerMute; unswapped, remote_video is shown and its placeholder hidden.
        if (this.app.getSessionInfo().rendersSwapped) {
            ((QQGlView) this.rootView.findViewById(R.id.local_video)).setVisibility(0);
            if (this.app.getSessionInfo().peerMute) {
                if (this.tipsManager != null) {
                    this.tipsManager.updateTip(8, false);
                }
            } else if (this.tipsManager != null) {
                this.tipsManager.updateTip(9, false);
            }
        } else {
            ((QQGlView) this.rootView.findViewById(R.id.remote_video)).setVisibility(0);
            this.rootView.findViewById(R.id.remote_video_back).setVisibility(8);
        }
    }

    @Override
    public void onPeerStateChanged(String paramString) {
        // Peer state changes matter only for a callee, and only for the session's own peer;
        // everything else returns at once.
        if ((this.app == null) || (!this.app.getSessionInfo().isCallee()) || (!this.app.getSessionInfo().peerUin.equals(paramString))) {
            return;
        }
        TextView localTextView = (TextView) this.rootView.findViewById(R.id.title);
        int i = this.app.getSessionInfo().peerState;
        if ((i >= 0) && (localTextView != null)) {
            localTextView.setText(2131493876);
        }
        UITools.playRing(this.videoController, 2131165194, -1, null);
        // Tip id is peerState plus 3. For example, state 1 updates tip 4 and state 2 updates tip
        // 5. States 0, 3 and negative values show no tip.
        if ((i > 0) && (i != 3) &&
                (this.tipsManager != null)) {
            TipsManager localTipsManager = this.tipsManager;
            i = i + 4 - 1;
            localTipsManager.updateTip(i, true);
        }
    }

    @Override
    public void onClick(View paramView) {
        // The peer uin is read up front because the end and mic branches pass it to the app.
        String str = this.app.getSessionInfo().peerUin;
        switch (paramView.getId()) {
            case R.id.timer_txt:
                // several quick taps on the timer reveal the debug info text
                if (this.currentTime - this.lastTapTime > 2) {
                    this.lastTapTime = this.currentTime;
                    this.tapCount = 0;
                }
                // Counting example: a tap more than 2 time units after lastTapTime restarts the
                // count at 1. The sixth tap inside one window makes tapCount 6, which is greater
                // than 5, reveals clickHintText and resets both counters.
                this.tapCount += 1;
                if ((this.tapCount > 5) && (!this.clickHintText.isShown())) {
                    this.clickHintText.setVisibility(0);
                    this.tapCount = 0;
                    this.lastTapTime = 0;
                }
                break;
            case R.id.switch_camera:
                // The button is disabled until EnableButtonTask runs, which keeps repeated taps
                // from piling up. The accessibility label is chosen from isFrontCamera at the
                // moment of the click.
                restartAutoHide();
                disableButtonTemporarily(this.switchCameraButton);
                if (this.camera.isFrontCamera()) {
                    UITools.setAccessibility(this.switchCameraButton, this.context.getResources().getString(R.string.avcall_swtich_back_camera));
                    break;
                }
                UITools.setAccessibility(this.switchCameraButton, this.context.getResources().getString(R.string.avcall_swtich_front_camera));
                break;
            case R.id.camera: {
                // localCameraOn is flipped first, so updateStateIcons and every branch below read
                // the new state.
                this.app.getSessionInfo().localCameraOn = (!this.app.getSessionInfo().localCameraOn);
                updateStateIcons();
                if (this.app.getSessionInfo().localCameraOn) {
                    setButtonNormal(R.id.camera);
                    // Own video lives in remote_video when swapped and in local_video otherwise.
                    // Only the unswapped case updates tips, 12 or 13 depending on localMute.
                    if (this.app.getSessionInfo().rendersSwapped) {
                        ((QQGlView) this.rootView.findViewById(R.id.remote_video)).setVisibility(0);
                        this.remoteRender.SetDisplayMode(this.keepAspect, this.remoteMirror);
                        this.rootView.findViewById(R.id.remote_video_back).setVisibility(8);
                    } else {
                        ((QQGlView) this.rootView.findViewById(R.id.local_video)).setVisibility(0);
                        this.localRender.SetDisplayMode(this.keepAspect, this.remoteMirror);
                        if (this.app.getSessionInfo().localMute) {
                            if (this.tipsManager != null) {
                                this.tipsManager.updateTip(12, false);
                            }
                        } else if (this.tipsManager != null) {
                            this.tipsManager.updateTip(13, false);
                        }
                    }
                    this.rootView.findViewById(R.id.videomode_bigger_window).setVisibility(0);
                    // The camera button stays disabled after the click; pauseListener receives the
                    // outcome of the queued hide or preview task.
                    paramView.setEnabled(false);
                    pauseVideo(false, this.pauseListener);
                    // The switch-camera button comes back only when more than one camera was
                    // counted in onCreate.
                    if (this.cameraCount > 1) {
                        this.switchCameraButton.setVisibility(0);
                    }
                    ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_camera", 0, 0, "1", "", "", "");
                    UITools.setAccessibility(this.cameraButton, this.context.getResources().getString(R.string.avcall_close_camera_state));
                    break;
                }
                setButtonInactive(R.id.camera);
                View localView = this.rootView.findViewById(R.id.videomode_bigger_window);
                // Turning the camera off while swapped hides own video behind its placeholder.
                // Unswapped, a click is simulated on the corner window so its own click listener
                // runs before the window is hidden.
                if (this.app.getSessionInfo().rendersSwapped) {
                    ((QQGlView) this.rootView.findViewById(R.id.remote_video)).setVisibility(8);
                    this.rootView.findViewById(R.id.remote_video_back).setVisibility(0);
                } else {
                    localView.performClick();
                }
                localView.setVisibility(8);
                paramView.setEnabled(false);
                pauseVideo(true, this.pauseListener);
                this.switchCameraButton.setVisibility(8);
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_camera", 0, 0, "0", "", "", "");
                UITools.setAccessibility(this.cameraButton, this.context.getResources().getString(R.string.avcall_open_camera_state));
                break;
            }
            case R.id.end:
                // Connected calls end through onHangUp and are reported as end; unconnected ones
                // stop the ring and are reported as cancel. Both then close the session and hang
                // up with reason 0, unlike the reason 11 onCreate uses when no camera is
                // available.
                if (this.app.getSessionInfo().isConnected()) {
                    restartAutoHide();
                    onHangUp();
                    ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_end", 0, 0, "", "", "", "");
                } else {
                    UITools.stopRing(this.videoController);
                    ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "0", "", "", "");
                }
                this.app.closeSession(str);
                this.app.hangUp(str, 0);
                break;
            case R.id.mic: {
                // localMute is flipped before setMicMute, so the app and the icons both see the
                // new value. Tips 12 (muted) and 13 (unmuted) change only when unswapped, shown as
                // true only while the local camera is off.
                this.app.getSessionInfo().localMute = (!this.app.getSessionInfo().localMute);
                updateStateIcons();
                if (this.app.getSessionInfo().localMute) {
                    setButtonInactive(R.id.mic);
                    this.app.setMicMute(true, str);
                    ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_microphone", 0, 0, "0", "", "", "");
                    UITools.setAccessibility(this.microphoneButton, this.context.getResources().getString(R.string.avcall_muted));
                    if (!this.app.getSessionInfo().rendersSwapped) {
                        if (this.app.getSessionInfo().localCameraOn) {
                            if (this.tipsManager != null) {
                                this.tipsManager.updateTip(12, false);
                            }
                            break;
                        }
                        if (this.tipsManager != null) {
                            this.tipsManager.updateTip(12, true);
                        }
                    }
                    break;
                }
                setButtonNormal(R.id.mic);
                this.app.setMicMute(false, str);
                ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_microphone", 0, 0, "1", "", "", "");
                UITools.setAccessibility(this.microphoneButton, this.context.getResources().getString(R.string.avcall_open_mic_state));
                if (!this.app.getSessionInfo().rendersSwapped) {
                    if (this.app.getSessionInfo().localCameraOn) {
                        if (this.tipsManager != null) {
                            tipsManager.updateTip(13, false);
                        }
                        break;
                    }
                    if (this.tipsManager != null) {
                        tipsManager.updateTip(13, true);
                    }
                }
                break;
            }
            case R.id.backLayout:
                // Tapping the revealed text hides it again; it stays hidden until the timer
                // gesture reveals it.
                if (this.clickHintText.isShown()) {
                    this.clickHintText.setVisibility(8);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        switch (paramInt) {
            // The menu key opens the action sheet; showActionSheet itself does nothing unless the
            // local camera is on.
            case KeyEvent.KEYCODE_MENU:
                showActionSheet();
                break;
            default:
                break;
        }
    }

    @Override
    public int onQualityTip(int paramInt) {
        // The quality value is shown in tip 17, and the method always returns 0 whatever the
        // input.
        if (this.tipsManager != null) {
            this.tipsManager.showValueTip(17, paramInt);
        }
        return 0;
    }

    @Override
    public void onOrientationChanged(int paramInt) {
        // Rotation is ignored until the call connects, and values other than 0, 90, 180 and 270
        // fall to the default case and change nothing.
        if (!this.app.getSessionInfo().isConnected()) {
            return;
        }
        switch (paramInt) {
            case 0:
                this.camera.setDisplayOrientation(0);
                this.localRender.setGlRotation(0);
                this.remoteRender.setGlRotation(0);
                // The inherited rotation field is what showActionSheet and dismissActionSheet pass
                // to layoutTipView when they relayout.
                rotation = 0;
                updateMirror(0, this.currentRotation);
                rotateViews(0);
                layoutTipView(0);
                break;
            case 90:
                this.camera.setDisplayOrientation(90);
                // At 90 with the front camera, the two renders get opposite rotations, which of
                // them gets 270 depending on rendersSwapped. A back camera gives both 270. The 270
                // case below uses the same scheme with 90 and 270 exchanged.
                if (this.camera.isFrontCamera()) {
                    if (this.app.getSessionInfo().rendersSwapped) {
                        this.localRender.setGlRotation(270);
                        this.remoteRender.setGlRotation(90);
                    } else {
                        this.localRender.setGlRotation(90);
                        this.remoteRender.setGlRotation(270);
                    }
                } else {
                    this.localRender.setGlRotation(270);
                    this.remoteRender.setGlRotation(270);
                }
                rotation = 90;
                updateMirror(90, this.currentRotation);
                rotateViews(90);
                layoutTipView(90);
                break;
            case 180:
                this.camera.setDisplayOrientation(180);
                this.localRender.setGlRotation(180);
                this.remoteRender.setGlRotation(180);
                rotation = 180;
                updateMirror(180, this.currentRotation);
                rotateViews(180);
                layoutTipView(180);
                break;
            case 270:
                this.camera.setDisplayOrientation(270);
                if (this.camera.isFrontCamera()) {
                    if (this.app.getSessionInfo().rendersSwapped) {
                        this.localRender.setGlRotation(90);
                        this.remoteRender.setGlRotation(270);
                    } else {
                        this.localRender.setGlRotation(270);
                        this.remoteRender.setGlRotation(90);
                    }
                } else {
                    this.localRender.setGlRotation(90);
                    this.remoteRender.setGlRotation(90);
                }
                rotation = 270;
                updateMirror(270, this.currentRotation);
                rotateViews(270);
                layoutTipView(270);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshUI() {
        // The avatar and name are fetched from videoController each time. The name is re-resolved
        // and cached into the session only when needUpdateName is set, and that flag is left as it
        // is.
        if (QLog.isColorLevel()) {
            QLog.d("VideoModeUI", 2, "refreshUI");
        }
        ImageView localImageView = (ImageView) this.rootView.findViewById(R.id.uin_header_back);
        TextView localTextView = (TextView) this.rootView.findViewById(R.id.uin_name_back);
        int i = this.app.getSessionInfo().uinType;
        String str = this.app.getSessionInfo().peerUin;
        String extraUin = this.app.getSessionInfo().extraUin;
        Bitmap localBitmap = this.videoController.getFaceBitmap(i, str, extraUin, true);
        String name = this.app.getSessionInfo().peerName;
        if (this.app.getSessionInfo().needUpdateName) {
            name = this.videoController.getDisplayName(i, str, extraUin);
            this.app.getSessionInfo().peerName = name;
        }
        localImageView.setImageBitmap(localBitmap);
        localTextView.setText(name);
    }

    @Override
    void setTitleText(int paramInt) {
        // Null-checked because rootView may lack a title view in this layout state.
        TextView localTextView = (TextView) this.rootView.findViewById(R.id.title);
        if (localTextView != null) {
            localTextView.setText(paramInt);
        }
    }

    @Override
    void showControlBar() {
        // The animation has zero duration, so the bar is placed at its final position immediately
        // while still firing the shared AnimationEndListener. The end button is then handed to
        // controlHelper and refreshed.
        prepareControlBar();
        this.bottomControlBar.setVisibility(View.VISIBLE);
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, this.bottomControlBar.getHeight(), 0.0f);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(0L);
        if (this.animationListener == null) {
            this.animationListener = new AnimationEndListener(this);
        }
        localTranslateAnimation.setAnimationListener(this.animationListener);
        this.bottomControlBar.startAnimation(localTranslateAnimation);
        ImageTextButton localImageTextButton = (ImageTextButton) this.rootView.findViewById(R.id.end);
        this.controlHelper.setEndButton(localImageTextButton);
        this.controlHelper.refresh();
    }

    @Override
    public void layoutTipView(int paramInt) {
        // Nothing is laid out while the orientation is locked or before a tip view exists. The tip
        // is anchored to the screen corner that matches the rotation, and pushed past the corner
        // window when that window sits in the same quadrant.
        if ((this.isOrientationLocked) || (this.tipView == null)) {
            return;
        }
        RelativeLayout localRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.videomode_bigger_window);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        int i = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_margin_edge_size);
        int j = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_tip_margin_size);
        int k = getViewQuadrant(localRelativeLayout);
        // At 0 the tip sits bottom-left. If the window is in quadrant 4, the left margin skips the
        // window width plus the edge margin i and tip margin j. For example, with width 200, i 10
        // and j 8, the left margin is 218.
        if (paramInt == 0) {
            localLayoutParams.addRule(9, -1);
            localLayoutParams.addRule(12, -1);
            if (k == 4) {
                localLayoutParams.leftMargin = (localRelativeLayout.getWidth() + i + j);
                localLayoutParams.bottomMargin = j;
            } else {
                localLayoutParams.leftMargin = j;
                localLayoutParams.bottomMargin = (i + j);
            }
            // A visible control bar raises the tip by the bar height plus one edge margin. The 180
            // and 270 cases anchor at the top and skip this.
            if (this.bottomControlBar.isShown()) {
                localLayoutParams.bottomMargin += this.bottomControlBar.getHeight() + i;
            }
        } else if (paramInt == 90) {
            localLayoutParams.addRule(12, -1);
            localLayoutParams.addRule(11, -1);
            if (k == 3) {
                localLayoutParams.bottomMargin = (localRelativeLayout.getHeight() + i + j);
                localLayoutParams.rightMargin = j;
            } else {
                localLayoutParams.bottomMargin = (i + j);
                localLayoutParams.rightMargin = j;
            }
            if (this.bottomControlBar.isShown()) {
                localLayoutParams.bottomMargin += this.bottomControlBar.getHeight() + i;
            }
        } else if (paramInt == 180) {
            localLayoutParams.addRule(11, -1);
            localLayoutParams.addRule(10, -1);
            if (k == 2) {
                localLayoutParams.rightMargin = (localRelativeLayout.getWidth() + i + j);
                localLayoutParams.topMargin = j;
            } else {
                localLayoutParams.rightMargin = j;
                localLayoutParams.topMargin = j;
            }
        } else if (paramInt == 270) {
            localLayoutParams.addRule(10, -1);
            localLayoutParams.addRule(9, -1);
            if (k == 1) {
                localLayoutParams.leftMargin = j;
                localLayoutParams.topMargin = (localRelativeLayout.getHeight() + i + j);
            } else {
                localLayoutParams.leftMargin = j;
                localLayoutParams.topMargin = j;
            }
        }
        this.tipView.setLayoutParams(localLayoutParams);
        // The tip is limited to the screen width minus the window width and both margins, so it
        // cannot run under the corner window.
        this.tipView.setMaxWidth(this.screenWidth - localRelativeLayout.getWidth() - i - j);
    }

    public void toggleControlBar() {
        // The flag is flipped first, so the branch below tests the target state.
        this.isBottomBarShown = (!this.isBottomBarShown);
        TranslateAnimation localTranslateAnimation;
        int i = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_controlbar_height);
        if (this.isBottomBarShown) {
            this.bottomControlBar.setVisibility(View.VISIBLE);
            this.controlsLayout.setVisibility(View.VISIBLE);
            // The slide distance is the dimen bar height plus the measured bar height. With 300 ms
            // and fill-after, the bar ends off-screen when hiding while its visibility is left
            // unchanged here.
            localTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, i + this.bottomControlBar.getHeight(), 0.0f);
        } else {
            localTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, i + this.bottomControlBar.getHeight());
        }
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(300L);
        if (this.animationListener == null) {
            this.animationListener = new AnimationEndListener(this);
        }
        localTranslateAnimation.setAnimationListener(this.animationListener);
        this.bottomControlBar.startAnimation(localTranslateAnimation);
    }

    void initRenders() {
        // rendersSwapped is cleared so the initial pairing, local_video for local and remote_video
        // for remote, matches the flag.
        this.app.getSessionInfo().rendersSwapped = false;
        QQGlView localQQGlView1 = (QQGlView) this.rootView.findViewById(R.id.local_video);
        this.localRenderCallback = new RenderCallback(this, 1);
        this.localRender = new QQGlRender(localQQGlView1, this.localRenderCallback);
        localQQGlView1.setRenderer(this.localRender);
        localQQGlView1.setRenderMode(0);
        QQGlView localQQGlView2 = (QQGlView) this.rootView.findViewById(R.id.remote_video);
        this.remoteRenderCallback = new RenderCallback(this, 0);
        this.remoteRender = new QQGlRender(localQQGlView2, this.remoteRenderCallback);
        localQQGlView2.setRenderer(this.remoteRender);
        localQQGlView2.setRenderMode(0);
        // remote_video is a media-overlay surface, so it draws above local_video; this is what
        // lets the corner window show on top of the full view.
        localQQGlView2.setZOrderMediaOverlay(true);
    }

    void initOverlaySurface() {
        // The overlay surface also uses the media-overlay layer, and surfaceCallback is registered
        // on its holder to receive its lifecycle events.
        SurfaceView localSurfaceView = (SurfaceView) this.rootView.findViewById(R.id.drawOverlay);
        SurfaceHolder localSurfaceHolder = localSurfaceView.getHolder();
        localSurfaceHolder.addCallback(this.surfaceCallback);
        localSurfaceHolder.setType(3);
        localSurfaceView.setZOrderMediaOverlay(true);
    }

    public void hideOverlaySurface() {
        SurfaceView localSurfaceView = (SurfaceView) this.rootView.findViewById(R.id.drawOverlay);
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams) localSurfaceView.getLayoutParams();
        // The overlay is hidden by moving its left margin 3000 px off-screen rather than changing
        // its visibility.
        localMarginLayoutParams.leftMargin = -3000;
        localSurfaceView.setLayoutParams(localMarginLayoutParams);
    }

    public void updateStateIcons() {
        ImageView localImageView1 = (ImageView) this.rootView.findViewById(R.id.videomode_mic_icon);
        ImageView localImageView2 = (ImageView) this.rootView.findViewById(R.id.videomode_camera_icon);
        ViewGroup.MarginLayoutParams localMarginLayoutParams;
        // When swapped, the camera icon shows for a peer who is muted with the camera on, and the
        // mic icon for local mute; the mic icon's right margin depends on localCameraOn.
        // Unswapped, the roles of local and peer exchange.
        if (this.app.getSessionInfo().rendersSwapped) {
            if ((this.app.getSessionInfo().peerMute) && (this.app.getSessionInfo().peerCameraOn)) {
                localImageView2.setVisibility(View.VISIBLE);
            } else {
                localImageView2.setVisibility(8);
            }
            if (this.app.getSessionInfo().localMute) {
                localImageView1.setVisibility(View.VISIBLE);
            } else {
                localImageView1.setVisibility(8);
            }
            localMarginLayoutParams = (ViewGroup.MarginLayoutParams) localImageView1.getLayoutParams();
            if (!this.app.getSessionInfo().localCameraOn) {
                localMarginLayoutParams.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_margin_center_size);
            } else {
                localMarginLayoutParams.rightMargin = 0;
            }
            localImageView1.setLayoutParams(localMarginLayoutParams);
        } else {
            if ((this.app.getSessionInfo().localMute) && (this.app.getSessionInfo().localCameraOn)) {
                localImageView2.setVisibility(View.VISIBLE);
            } else {
                localImageView2.setVisibility(8);
            }
            if (this.app.getSessionInfo().peerMute) {
                localImageView1.setVisibility(View.VISIBLE);
            } else {
                localImageView1.setVisibility(8);
            }
            localMarginLayoutParams = (ViewGroup.MarginLayoutParams) localImageView1.getLayoutParams();
            if (!this.app.getSessionInfo().peerCameraOn) {
                localMarginLayoutParams.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_margin_center_size);
            } else {
                localMarginLayoutParams.rightMargin = 0;
            }
            localImageView1.setLayoutParams(localMarginLayoutParams);
        }
    }

    public void pauseVideo(boolean paramBoolean, FutureListener paramFutureListener) {
        if (QLog.isColorLevel()) {
            QLog.d("VideoModeUI", 2, "pauseVideo = " + paramBoolean);
        }
        // Pausing queues the hide task with the listener and then the pause task. Resuming needs
        // surfaceHolder, queues the preview task with the listener, then the resume task, and
        // flushes the render that shows own video: remoteRender when swapped, localRender
        // otherwise.
        if (paramBoolean) {
            this.app.executeWithListener(this.hideRemoteTask, paramFutureListener);
            this.app.execute(this.pauseTask);
        } else if (this.surfaceHolder == null) {
            if (QLog.isColorLevel()) {
                QLog.e("VideoModeUI", 2, "mSurfaceholder == null");
            }
        } else {
            this.app.executeWithListener(this.startPreviewTask, paramFutureListener);
            this.app.execute(this.resumeTask);
            if (this.app.getSessionInfo().rendersSwapped) {
                this.remoteRender.flushQueueAll();
            } else {
                this.localRender.flushQueueAll();
            }
        }
    }

    public void restartAutoHide() {
        // Removing before posting means repeated calls push the 5000 ms deadline back instead of
        // stacking several hides.
        this.videoController.getHandler().removeCallbacks(this.autoHideTask);
        this.videoController.getHandler().postDelayed(this.autoHideTask, 5000L);
    }

    public void initConnectedUI() {
        // The overlay hide is scheduled first so onNeedShowPeerVideo can cancel it. The flag is
        // set before swapRenders, so later mirror and tip logic uses the swapped pairing.
        this.videoController.getHandler().postDelayed(this.hideOverlayTask, 5000L);
        this.app.getSessionInfo().rendersSwapped = true;
        swapRenders(this.localRender, this.remoteRender);
        restartAutoHide();
        layoutBigWindow(false, this.defaultLayoutPosition);
        RelativeLayout localRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.videomode_bigger_window);
        localRelativeLayout.setOnClickListener(this.clickListener);
        localRelativeLayout.setOnTouchListener(this.touchListener);
        // With the camera off, the corner window and switch button are hidden and own video is
        // paused. With it on, both the window and remote_video, which now carries own video, are
        // shown.
        if (!this.app.getSessionInfo().localCameraOn) {
            setButtonInactive(R.id.camera);
            this.rootView.findViewById(R.id.remote_video_back).setVisibility(0);
            localRelativeLayout.setVisibility(8);
            this.switchCameraButton.setVisibility(8);
            UITools.setAccessibility(this.cameraButton, this.context.getResources().getString(R.string.avcall_open_camera_state));
            pauseVideo(true, null);
        } else {
            localRelativeLayout.setVisibility(View.VISIBLE);
            ((QQGlView) this.rootView.findViewById(R.id.remote_video)).setVisibility(0);
        }
        // local_video now carries the peer, so it is hidden until the peer's camera is on.
        if (!this.app.getSessionInfo().peerCameraOn) {
            ((QQGlView) this.rootView.findViewById(R.id.local_video)).setVisibility(8);
        }
        this.rootView.setOnClickListener(this.clickListener);
        this.controlsLayout.setVisibility(View.VISIBLE);
        initBackButton(R.id.backToVideoInVideoMode);
        if (this.isSpecialDevice) {
            showBackToChatButton();
        }
        // Fewer than two cameras hides and disables switching; this repeats the check made when
        // toggling the camera.
        if (this.cameraCount < 2) {
            this.switchCameraButton.setVisibility(8);
            this.switchCameraButton.setEnabled(false);
        } else {
            this.switchCameraButton.setEnabled(true);
        }
        this.cameraButton.setVisibility(View.VISIBLE);
        this.microphoneButton.setVisibility(View.VISIBLE);
        this.timerText = ((TextView) this.rootView.findViewById(R.id.timer_txt));
        this.clickHintText = ((TextView) this.rootView.findViewById(R.id.backLayout));
        // timerText is looked up above, so setting its text here depends on that lookup having run
        // first.
        if (this.app.getSessionInfo().isConnected()) {
            this.timerText.setText(2131493848);
        }
        this.rootView.findViewById(R.id.videomode_jubao).setVisibility(8);
    }

    public void layoutBigWindow(boolean paramBoolean, int paramInt) {
        // True fills the whole root view with zero margins. False gives the window a fixed size
        // and places it at corner paramInt, with remote_video inset by a uniform margin inside it.
        QQGlView localQQGlView = (QQGlView) this.rootView.findViewById(R.id.remote_video);
        RelativeLayout localRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.videomode_bigger_window);
        ViewGroup.MarginLayoutParams localMarginLayoutParams1 = (ViewGroup.MarginLayoutParams) localRelativeLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams localMarginLayoutParams2 = (ViewGroup.MarginLayoutParams) localQQGlView.getLayoutParams();
        Rect localRect;
        if (paramBoolean) {
            localRect = getScreenRect();
            localMarginLayoutParams1.width = localRect.width();
            localMarginLayoutParams1.height = localRect.height();
            localMarginLayoutParams1.topMargin = 0;
            localMarginLayoutParams1.leftMargin = 0;
            localMarginLayoutParams1.rightMargin = 0;
            localMarginLayoutParams1.bottomMargin = 0;
            localRelativeLayout.setLayoutParams(localMarginLayoutParams1);
            localMarginLayoutParams2.topMargin = 0;
            localMarginLayoutParams2.leftMargin = 0;
            localMarginLayoutParams2.rightMargin = 0;
            localMarginLayoutParams2.bottomMargin = 0;
            localQQGlView.setLayoutParams(localMarginLayoutParams2);
        } else {
            localMarginLayoutParams1.width = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_width);
            localMarginLayoutParams1.height = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_height);
            int i = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_margin_edge_size);
            localRect = getScreenRect();
            // positions 1..4: top-left, top-right, bottom-right, bottom-left
            switch (paramInt) {
                case 1:
                    localMarginLayoutParams1.leftMargin = i;
                    localMarginLayoutParams1.topMargin = i;
                    break;
                case 2:
                    localMarginLayoutParams1.leftMargin = (localRect.width() - localMarginLayoutParams1.width - i);
                    localMarginLayoutParams1.topMargin = i;
                    break;
                // Corner 3 example: root 720x1280, window 240x320, edge 16. That gives left 464
                // and top 944; with a 100 px bar visible, top drops a further 116 to 828. Any
                // position outside 1..4 keeps the old margins and only resizes.
                case 3:
                    localMarginLayoutParams1.leftMargin = (localRect.width() - localMarginLayoutParams1.width - i);
                    localMarginLayoutParams1.topMargin = (localRect.height() - localMarginLayoutParams1.height - i);
                    if (this.bottomControlBar.isShown()) {
                        localMarginLayoutParams1.topMargin -= (i + this.bottomControlBar.getHeight());
                    }
                    break;
                case 4:
                    localMarginLayoutParams1.leftMargin = i;
                    localMarginLayoutParams1.topMargin = (localRect.height() - localMarginLayoutParams1.height - i);
                    if (this.bottomControlBar.isShown()) {
                        localMarginLayoutParams1.topMargin -= (i + this.bottomControlBar.getHeight());
                    }
                    break;
                default:
                    break;
            }
            localRelativeLayout.setLayoutParams(localMarginLayoutParams1);
            int j = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_camera_margin_center_size);
            localMarginLayoutParams2.topMargin = j;
            localMarginLayoutParams2.leftMargin = j;
            localMarginLayoutParams2.rightMargin = j;
            localMarginLayoutParams2.bottomMargin = j;
            localQQGlView.setLayoutParams(localMarginLayoutParams2);
        }
    }

    Rect getScreenRect() {
        // The screen rect is rootView's current size, so it is empty (0x0) before the first layout
        // pass.
        return new Rect(0, 0, this.rootView.getWidth(), this.rootView.getHeight());
    }

    void disableButtonTemporarily(ImageButton paramImageButton) {
        // The button is disabled at once and re-enabled only by the queued EnableButtonTask.
        paramImageButton.setEnabled(false);
        EnableButtonTask localEnableButtonTask = new EnableButtonTask(this, paramImageButton);
        this.app.execute(localEnableButtonTask);
    }

    public void moveView(View paramView, int paramInt1, int paramInt2) {
        // Drag offsets are added to the margins and clamped. The right edge may touch the screen,
        // while the bottom keeps one edge margin plus the bar height when the bar shows. For
        // example, screen 720x1280, view 200x300, edge 10 and bar 100 give a maximum left of 520
        // and a maximum top of 870.
        int i = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_margin_edge_size);
        Rect localRect = getScreenRect();
        int j = localRect.width() - paramView.getWidth() - 0;
        int k = localRect.height() - paramView.getHeight() - i;
        if (this.bottomControlBar.isShown()) {
            k -= this.bottomControlBar.getHeight();
        }
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams) paramView.getLayoutParams();
        localMarginLayoutParams.leftMargin += paramInt1;
        localMarginLayoutParams.topMargin += paramInt2;
        if (localMarginLayoutParams.leftMargin < 0) {
            localMarginLayoutParams.leftMargin = 0;
        } else if (localMarginLayoutParams.leftMargin > j) {
            localMarginLayoutParams.leftMargin = j;
        }
        if (localMarginLayoutParams.topMargin < 0) {
            localMarginLayoutParams.topMargin = 0;
        } else if (localMarginLayoutParams.topMargin > k) {
            localMarginLayoutParams.topMargin = k;
        }
        paramView.setLayoutParams(localMarginLayoutParams);
    }

    // 1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left, 0 on a center line
    public int getViewQuadrant(View paramView) {
        // Uses the integer midpoints of the view and the screen. A view whose centre lies exactly
        // on either centre line returns 0. For example, on 720x1280 a view centred at (200, 900)
        // is left and below centre, so it returns 4.
        int i = 0;
        Rect localRect = getScreenRect();
        int j = localRect.centerX();
        int k = localRect.centerY();
        int l = (paramView.getLeft() + paramView.getRight()) / 2;
        int m = (paramView.getTop() + paramView.getBottom()) / 2;
        if (l < j && m < k) {
            i = 1;
        } else if (l < j && m > k) {
            i = 4;
        } else if (l > j && m < k) {
            i = 2;
        } else if (l > j && m > k) {
            i = 3;
        }
        return i;
    }

    public void swapRenders(QQGlRender paramQQGlRender1, QQGlRender paramQQGlRender2) {
        // Both renders are detached from the app and their callbacks and queues cleared before
        // rotations are exchanged, so no frame reaches a render mid-swap. The first argument is
        // reattached as the peer render and the second as the self render, each only while that
        // camera is on.
        this.app.setPeerRender(null);
        this.app.setSelfRender(null);
        this.localRenderCallback.reset();
        this.remoteRenderCallback.reset();
        paramQQGlRender1.flushQueueAll();
        paramQQGlRender2.flushQueueAll();
        int i = paramQQGlRender2.getGlRotation();
        paramQQGlRender2.setGlRotation(paramQQGlRender1.getGlRotation());
        paramQQGlRender1.setGlRotation(i);
        paramQQGlRender1.SetDisplayMode(this.keepAspect, this.localMirror);
        paramQQGlRender2.SetDisplayMode(this.keepAspect, this.remoteMirror);
        if (this.app.getSessionInfo().peerCameraOn) {
            this.app.setPeerRender(paramQQGlRender1);
            paramQQGlRender1.requestRender();
        }
        if (this.app.getSessionInfo().localCameraOn) {
            this.app.setSelfRender(paramQQGlRender2);
            paramQQGlRender2.requestRender();
        }
    }

    void updateMirror(int paramInt1, int paramInt2) {
        // localMirror is true when exactly one of two things holds: the display rotation is 90 or
        // 270, or currentRotation is neither 0 nor 2. For example, (90, 0) gives true, (90, 1)
        // false and (0, 1) true. The renders then get the flags with the same pairing as onStart.
        if ((paramInt1 != 0) && (paramInt1 != 180)) {
            if ((paramInt2 != 0) && (paramInt2 != 2)) {
                this.localMirror = false;
            } else {
                this.localMirror = true;
            }
        } else if ((paramInt2 != 0) && (paramInt2 != 2)) {
            this.localMirror = true;
        } else {
            this.localMirror = false;
        }
        if (this.app.getSessionInfo().rendersSwapped) {
            this.localRender.SetDisplayMode(this.keepAspect, this.localMirror);
            this.remoteRender.SetDisplayMode(this.keepAspect, this.remoteMirror);
        } else {
            this.localRender.SetDisplayMode(this.keepAspect, this.remoteMirror);
            this.remoteRender.SetDisplayMode(this.keepAspect, this.localMirror);
        }
    }

    void showActionSheet() {
        // The sheet is offered only while the local camera is on. Any old sheet is dismissed and
        // the floating button removed first, so two overlays never coexist.
        if (!this.app.getSessionInfo().localCameraOn) {
            return;
        }
        dismissActionSheet();
        if (this.isSpecialDevice) {
            removeBackToChatButton();
        }
        ActionSheet localActionSheet = ActionSheet.create(this.context);
        localActionSheet.addButton(2131493669);
        localActionSheet.setOnButtonClickListener(new ActionSheetItemListener(this));
        localActionSheet.setOnDismissListener(new ActionSheetDismissListener(this));
        localActionSheet.setCanceledOnTouchOutside(true);
        localActionSheet.setAnimationTime(150);
        this.actionSheet = localActionSheet;
        this.actionSheetOffset = this.context.getResources().getDimensionPixelSize(R.dimen.unit_spacing_2x);
        // Exceptions from show() are swallowed, leaving isActionSheetShowing false. On success the
        // corner window is reset to the default position and the tip relaid out for the current
        // rotation.
        try {
            this.actionSheet.show();
            this.isActionSheetShowing = true;
            if (this.app.getSessionInfo().isConnected()) {
                layoutBigWindow(false, this.defaultLayoutPosition);
                layoutTipView(this.rotation);
            }
        } catch (Exception localException) {
        }
    }

    public void dismissActionSheet() {
        // The isActionSheetShowing flag, not the dialog itself, decides whether there is anything
        // to dismiss. The state is cleared even if dismiss() throws, and a connected call gets the
        // same relayout as showActionSheet.
        if (!this.isActionSheetShowing) {
            return;
        }
        if ((this.actionSheet != null) && (this.actionSheet.isShowing())) {
            try {
                this.actionSheet.dismiss();
            } catch (Exception localException) {
            }
        }
        this.isActionSheetShowing = false;
        this.actionSheet = null;
        if (this.app.getSessionInfo().isConnected()) {
            layoutBigWindow(false, this.defaultLayoutPosition);
            layoutTipView(this.rotation);
        }
    }

    public void rotateCamera() {
        // The front branch runs only with more than one camera and the front one active; otherwise
        // the back rotation turns and the angle goes to the app with id 2. For example, a stored
        // 270 becomes 360, which is passed on unwrapped, while the app receives quarter index 360
        // % 360 / 90 = 0.
        if ((this.camera != null) && (this.cameraCount > 0)) {
            int j;
            int i;
            if ((this.cameraCount != 1) && (this.camera.isFrontCamera())) {
                j = this.camera.getCameraRotation(true) + 90;
                i = j % 360 / 90;
                this.camera.setCameraRotation(true, j);
                this.app.setCameraAngle(1, i);
            } else {
                j = this.camera.getCameraRotation(false) + 90;
                i = j % 360 / 90;
                this.camera.setCameraRotation(false, j);
                this.app.setCameraAngle(2, i);
            }
        }
    }

    void saveCameraRotation() {
        // Writes both rotations under the same keys onCreate reads; commit() writes synchronously.
        SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this.videoController.getContext()).edit();
        int j = this.camera.getCameraRotation(true);
        int i = this.camera.getCameraRotation(false);
        localEditor.putInt("frontCameraRotation", j);
        localEditor.putInt("backCameraRotation", i);
        localEditor.commit();
    }

    public int getMoveDirection(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        // Each axis gets a level: Positive or Negative when the difference passes its pixel
        // threshold, Min otherwise. By the mapping below, level1 (paramInt4 - paramInt2) decides a
        // left or right corner change and level3 (paramInt5 - paramInt3) a top or bottom change.
        int i = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_direction_upDown_move_level);
        int j = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_direction_rightLeft_move_level);
        VideoModeUI$MoveDistanceLevel localMoveDistanceLevel1 = VideoModeUI$MoveDistanceLevel.e_MoveDistance_Min;
        VideoModeUI$MoveDistanceLevel localMoveDistanceLevel3 = VideoModeUI$MoveDistanceLevel.e_MoveDistance_Min;
        if (paramInt4 - paramInt2 > i) {
            localMoveDistanceLevel1 = VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive;
        } else if (paramInt4 - paramInt2 < -i) {
            localMoveDistanceLevel1 = VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative;
        }
        if (paramInt5 - paramInt3 > j) {
            localMoveDistanceLevel3 = VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive;
        } else if (paramInt5 - paramInt3 < -j) {
            localMoveDistanceLevel3 = VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative;
        }
        // If paramInt1 differs from the view's current quadrant, the current quadrant is returned
        // unchanged. For example, a view in quadrant 3 with paramInt1 3, level1 Negative and
        // level3 Min moves to 4; with both Negative it moves to 1.
        int k = getViewQuadrant(paramView);
        if (k == 3) {
            if (paramInt1 == 1) {
                return 3;
            }
            if (paramInt1 == 2) {
                return 3;
            }
            if (paramInt1 == 4) {
                return 3;
            }
            if (paramInt1 == 3) {
                if (localMoveDistanceLevel1 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative) {
                    if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative) {
                        return 1;
                    }
                    return 4;
                }
                if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative) {
                    return 2;
                }
                return 3;
            }
        } else if (k == 2) {
            if (paramInt1 == 1) {
                return 2;
            }
            if (paramInt1 == 3) {
                return 2;
            }
            if (paramInt1 == 4) {
                return 2;
            }
            if (paramInt1 == 2) {
                if (localMoveDistanceLevel1 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative) {
                    if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive) {
                        return 4;
                    }
                    return 1;
                }
                if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive) {
                    return 3;
                }
                return 2;
            }
        } else if (k == 1) {
            if (paramInt1 == 2) {
                return 1;
            }
            if (paramInt1 == 3) {
                return 1;
            }
            if (paramInt1 == 4) {
                return 1;
            }
            if (paramInt1 == 1) {
                if (localMoveDistanceLevel1 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive) {
                    if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive) {
                        return 3;
                    }
                    return 2;
                }
                if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive) {
                    return 4;
                }
                return 1;
            }
        } else if (k == 4) {
            if (paramInt1 == 1) {
                return 4;
            }
            if (paramInt1 == 2) {
                return 4;
            }
            if (paramInt1 == 3) {
                return 4;
            }
            if (paramInt1 == 4) {
                if (localMoveDistanceLevel1 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Positive) {
                    if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative) {
                        return 2;
                    }
                    return 3;
                }
                if (localMoveDistanceLevel3 == VideoModeUI$MoveDistanceLevel.e_MoveDistance_Negative) {
                    return 1;
                }
                return 4;
            }
        }
        // Reached when the view sits on a centre line (quadrant 0) or paramInt1 is outside 1..4,
        // so such drags fall back to corner 1.
        return 1;
    }

    public void snapWindow(int paramInt) {
        // Start margins and the target corner margins are computed here and animated by
        // SnapWindowTask, posted 1 ms later on this.handler. Corners 3 and 4 lift the target by
        // the bar height when the bar shows, and an unknown corner uses zeros for both start and
        // target.
        RelativeLayout localRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.videomode_bigger_window);
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams) localRelativeLayout.getLayoutParams();
        int m = this.context.getResources().getDimensionPixelSize(R.dimen.videomode_bigwindow_margin_edge_size);
        int k = localRelativeLayout.getWidth();
        int i1 = localRelativeLayout.getHeight();
        Rect localRect = getScreenRect();
        int targetLeft;
        int targetTop;
        int n;
        int i2;
        switch (paramInt) {
            case 1:
                i2 = localMarginLayoutParams.leftMargin;
                n = localMarginLayoutParams.topMargin;
                targetLeft = m;
                targetTop = m;
                break;
            case 2:
                i2 = localMarginLayoutParams.leftMargin;
                n = localMarginLayoutParams.topMargin;
                targetLeft = localRect.width() - m - k;
                targetTop = m;
                break;
            case 3:
                i2 = localMarginLayoutParams.leftMargin;
                n = localMarginLayoutParams.topMargin;
                targetLeft = localRect.width() - m - k;
                targetTop = localRect.height() - m - i1;
                if (this.bottomControlBar.isShown()) {
                    targetTop -= this.bottomControlBar.getHeight();
                }
                break;
            case 4:
                i2 = localMarginLayoutParams.leftMargin;
                n = localMarginLayoutParams.topMargin;
                targetLeft = m;
                targetTop = localRect.height() - m - i1;
                if (this.bottomControlBar.isShown()) {
                    targetTop -= this.bottomControlBar.getHeight();
                }
                break;
            default:
                targetTop = 0;
                targetLeft = 0;
                n = 0;
                i2 = 0;
                break;
        }
        SnapWindowTask localSnapWindowTask = new SnapWindowTask(this, paramInt, i2, n, targetLeft, targetTop);
        this.handler.postDelayed(localSnapWindowTask, 1L);
    }

    public void showBackToChatButton() {
        // Only one floating button is kept at a time. It is a 1x1 window added directly to the
        // WindowManager, so it outlives rootView until removeBackToChatButton takes it away.
        if (this.backToChatButton != null) {
            return;
        }
        this.backToChatButton = new Button(this.context);
        this.backToChatButton.setText("Click back to Video Chat");
        this.backToChatButton.setTextSize(16.0F);
        this.backToChatButton.setTextColor(-16777216);
        this.backToChatButton.setBackgroundColor(-7829368);
        WindowManager localWindowManager = (WindowManager) this.context.getSystemService("window");
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.type = 2010;
        localLayoutParams.format = 1;
        localLayoutParams.flags = 296;
        localLayoutParams.width = 1;
        localLayoutParams.height = 1;
        localLayoutParams.gravity = 48;
        localWindowManager.addView(this.backToChatButton, localLayoutParams);
    }

    void removeBackToChatButton() {
        // Safe to call repeatedly: the reference is cleared after removal, so later calls do
        // nothing.
        if (this.backToChatButton != null) {
            ((WindowManager) this.context.getSystemService("window")).removeView(this.backToChatButton);
            this.backToChatButton = null;
        }
    }

    void setButtonInactive(int paramInt) {
        Resources localResources = this.context.getResources();
        // Inactive state uses cameraActiveIcon and micActiveIcon, decoded in onCreate from the
        // inactive drawables. Nothing changes if the button or bitmap is null or the id is not
        // camera or mic.
        switch (paramInt) {
            default:
                return;
            case R.id.camera:
                if ((this.cameraButton != null) && (this.cameraActiveIcon != null)) {
                    this.cameraButton.setIcon(this.cameraActiveIcon, 0);
                    this.cameraButton.setTextColor(localResources.getColor(R.color.ptt_super_little_mic_open));
                    return;
                }
                break;
            case R.id.mic:
                if ((this.microphoneButton != null) && (this.micActiveIcon != null)) {
                    this.microphoneButton.setIcon(this.micActiveIcon, 0);
                    this.microphoneButton.setTextColor(localResources.getColor(R.color.ptt_super_little_mic_open));
                    return;
                }
                break;
        }
    }

    void setButtonNormal(int paramInt) {
        Resources localResources = this.context.getResources();
        // Normal state uses the bitmaps decoded from the enabled drawables and the mic_close text
        // colour, with the same null and id guards as setButtonInactive.
        switch (paramInt) {
            default:
                return;
            case R.id.camera:
                if ((this.cameraButton != null) && (this.cameraNormalIcon != null)) {
                    this.cameraButton.setIcon(this.cameraNormalIcon, 0);
                    this.cameraButton.setTextColor(localResources.getColor(R.color.ptt_super_little_mic_close));
                    return;
                }
                break;
            case R.id.mic:
                if ((this.microphoneButton != null) && (this.micNormalIcon != null)) {
                    this.microphoneButton.setIcon(this.micNormalIcon, 0);
                    this.microphoneButton.setTextColor(localResources.getColor(R.color.ptt_super_little_mic_close));
                    return;
                }
                break;
        }
    }
}
