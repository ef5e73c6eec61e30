/*
 * Runs the full-screen nearby video chat screen. onCreate first checks the app runtime and video
 * controller. It then reconciles any running session with the launching intent through
 * processExtraData and processIntentData. initUi builds the video layer, control, beauty, effect
 * and doodle UIs, and onCreate registers observers, broadcast receivers, a network handler and an
 * accelerometer listener. Lifecycle callbacks move the state field through 1 (created), 3
 * (started), 5 (resumed), 4 (paused), 2 (leaving or stopped) and 0 (destroyed), and they open or
 * close the camera and video views. Session data is shared with the rest of the app through
 * videoController.getSessionInfo(). Timed work is posted to appInterface's handler and removed in
 * onDestroy where a field holds it.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av.SessionMgr;
import com.tencent.av.app.SessionInfo;
import com.tencent.av.app.VideoObserver;
import com.tencent.av.camera.CameraObserver;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.report.AVReport;
import com.tencent.av.report.VideoConnRateReport;
import com.tencent.av.ui.ConfigInfoTips;
import com.tencent.av.ui.ControlUIObserver;
import com.tencent.av.utils.CharacterUtil;
import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.camera.CameraUtils;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.doodle.DoodleUi;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.InteractivePlayManager;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.MagicfaceManagerForAV;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.ui.funchat.filter.EffectFilterPanel;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.ui.funchat.filter.EffectFilterTextPager$OnEffectFilterChangeListener;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils.QAVNotification;
import com.tencent.mobileqq.nearbyvideochat.data.LikeHelper;
import com.tencent.mobileqq.nearbyvideochat.small.SmallScreenActivityPlugin;
import com.tencent.mobileqq.nearbyvideochat.small.SmallScreenUtils;
import com.tencent.mobileqq.nearbyvideochat.util.TipsManager;
import com.tencent.mobileqq.nearbyvideochat.util.VideoChatTimer;
import com.tencent.mobileqq.nearbyvideochat.util.VideoChatTimer$TimerCallback;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.utils.AIOAnimationControlManager;
import com.tencent.mobileqq.troopgift.TroopGiftAnimationController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.vipav.VipFullScreenVideoView;
import com.tencent.mobileqq.vipav.VipFunCallManager;
import com.tencent.mobileqq.vipav.VipFunCallMediaListener;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.plugin.PluginBaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UiModeChangeTask;
import unnamed.HeaderBroadcastReceiver;
import unnamed.ChangePartnerClickListener;
import unnamed.StartMatchClickListener;
import unnamed.FunCallPlayTask;
import unnamed.FunCallMediaListener;
import unnamed.MatchStateCheckTask;
import unnamed.EffectFilterChangeListener;
import unnamed.NetworkCheckTask;
import unnamed.SessionStopTask;
import unnamed.ActivityFlagSetter;

/**
 * AVActivity类是插件启动的Activity
 *
 */
public class AVActivity extends PluginBaseActivity implements SensorEventListener, INetInfoHandler {

    /**
     * 悬浮窗控制类
     */
    public static SmallScreenActivityPlugin getSmallScreenPlugin(AVActivity activity) {
        // Holds null until onCreate creates the plugin after initUi. An early-finish path in
        // onCreate leaves it null for the activity's whole life. getSmallScreenActivityPlugin
        // returns the same field.
        return activity.smallScreenPlugin;
    }

    /**
     * Set only through the static setter. onDestroy releases it when it is non-null, so whoever
     * stores a controller here hands its release over to this activity.
     */
    private TroopGiftAnimationController giftAnimationController;
    public static TroopGiftAnimationController getGiftAnimationController(AVActivity activity) {
        return activity.giftAnimationController;
    }
    /**
     * Returns the controller it stored, so a caller can assign it and use it in one expression.
     */
    public static TroopGiftAnimationController setGiftAnimationController(AVActivity activity, TroopGiftAnimationController controller) {
        activity.giftAnimationController = controller;
        return controller;
    }

    /**
     * Static bridge to the private resetTips, so helper classes built with this activity can clear
     * the tip area.
     */
    public static void callResetTips(AVActivity activity) {
        activity.resetTips();
    }

    /** Clears the call screen's tips (UiModeChangeTask calls it on every mode change). */
    public void resetCallUi() {
        resetTips();
    }

    /** Shows a tip for 3 s. */
    public void showTip(String msg) {
        showTips(0, msg, 3000, 1);
    }

    /** Lays the video views out again for the current controls. */
    public static void refreshVideoViews(AVActivity activity) {
        activity.updateVideoLayout();
    }

    /** Drops the partner found, so that matching starts over. */
    public static void resetMatchedUser(AVActivity activity) {
        activity.videoController.resetMatch();
    }

    /** Shows or hides the local camera's view. */
    public static void setLocalViewVisible(AVActivity activity, boolean visible) {
        activity.videoLayerUi.setLocalVideo(visible, false);
    }

    /** Shows or hides the local camera's view; the last argument is not consulted. */
    public static void updateLocalView(AVActivity activity, boolean visible, int flags) {
        activity.videoLayerUi.setLocalVideo(visible, false);
    }

    /**
     * Static bridge to the private loadMagicface. The request and its callback are created there.
     */
    public static void callLoadMagicface(AVActivity activity, String mfId) {
        activity.loadMagicface(mfId);
    }

    /**
     * Static bridge to showEffectPanelOf. That method only shows the panel when effectSettingUi
     * already exists, but it sets the panel flags either way.
     */
    public static void callShowEffectPanel(AVActivity activity, boolean isFirstShow) {
        activity.showEffectPanelOf(isFirstShow);
    }

    /**
     * Static bridge to resetVideoModeOf, which clears the panel flags and lays the video out
     * again.
     */
    public static void callResetVideoMode(AVActivity activity, boolean flag, int mode) {
        activity.resetVideoModeOf(flag, mode);
    }

    /** The beauty panel closed: the video leaves its beauty preview mode. */
    public void onBeautyPanelClosed() {
        // resetVideoModeOf clears panelShowing and effectPanelShowing and then calls
        // updateVideoLayout. Neither argument passed here is read there.
        resetVideoModeOf(false, 0);
    }

    /** The effect settings UI is shown: the video layer shows its effects. */
    public void onEffectUiShown() {
        setVideoLayerActive(true);
    }

    /**
     * Static bridge that posts a DeferredTask on the app handler 500 ms later, the same step
     * onResume ends with.
     */
    public static void callScheduleDeferredTask(AVActivity activity) {
        activity.scheduleDeferredTaskNow();
    }

    public static void callShowNoticeDialog(AVActivity activity, String msg) {
        activity.showNoticeDialog(msg);
    }

    /**
     * Lifecycle marker written by each callback: 1 in onCreate and when onNewIntent rebuilds the
     * UI, 3 in onStart, 5 in onResume, 4 in onPause, 2 in onUserLeaveHint and onStop, 0 in
     * onDestroy.
     */
    public int state = 1;

    /**
     * 会话类型
     */
    public int sessionType = 0;
    /**
     * Read from the subServiceType extra in processIntentData and copied into the session info
     * with the other call fields.
     */
    int subServiceType = 0;

    /**
     * Session id that is swapped with the beautySetting id while the beauty panel is open.
     * startVideoSession rebuilds it from peerUin and swaps back. onStart and onResume pass it to
     * the notification hide call.
     */
    public String beautySessionId = null;

    /**
     * Stays -1 until processIntentData or the resume branch of processExtraData sets it. Values
     * 1008, 1011, 1006 and 21 each take their own branches there, and 1008 also picks the
     * background bitmap in initUi.
     */
    public int uinType = -1;

    public int bindType = 0;
    int extraType = 0;

    /**
     * Forced to 2 for uinType 1008 in processIntentData. initUi skips the fun-call playback when
     * it is 2.
     */
    public int businessType = 0;
    int pendingType = 0;
    /**
     * 验签数据
     */
    byte[] signature = null;
    /**
     * 对方uin
     */
    public String peerUin = null;
    /**
     * 对方Name
     */
    String peerName = null;
    /**
     * 对方手机号
     */
    String phoneNumber = null;
    /**
     * 本人国家码
     */
    String selfNation = null;
    /**
     * 本人手机号
     */
    String selfMobile = null;
    /**
     * 对方额外UIN
     */
    public String extraUin = null;
    /**
     * Value of the "from" extra. finish() moves the task to the back first when it equals
     * from_app_contact.
     */
    String fromWhere = null;
    String dstClientCode = null;
    public String cachedUin = null;
    String dstClient = null;

    public String bindId = null;

    /**
     * 是否是被呼叫
     */
    public boolean isReceiver = false;
    /**
     * 是否是语音呼叫
     */
    boolean isAudioMode = true;
    /**
     * 对方的网络状况
     */
    boolean peerNetworkWell = false;
    /**
     * 是否好友
     */
    boolean isFriend = false;
    /**
     * Set before finish() on the error paths. onDestroy calls videoController.onActivityFinished
     * only when this is true. pauseRender passes it, OR-ed with backgrounded, to the small-screen
     * plugin. jumpToSplash clears it so that leaving for the chat screen is not treated as
     * finishing the call.
     */
    public boolean finishRequested = false;
    /**
     * From the shutCamera extra. When true, onResume does not force the camera on for an
     * unconnected session unless the controller is in uiMode 1.
     */
    public boolean shutCamera = false;
    public boolean isDoubleVideoMeeting = false;
    long vipFunCallId = 0L;
    int vipType = 0;
    boolean triggerBeauty = false;
    Runnable pendingRunnable = null;
    public int pendingUiMode = 1;
    /**
     * Neither task is posted in this class. onDestroy removes them from the app handler only when
     * they are non-null.
     */
    public Runnable delayedTask = null;
    public Runnable tipsDismissTask = null;
    /**
     * Non-null while a NetworkCheckTask is waiting its 8 s on the app handler. scheduleNetworkTip
     * posts at most one. The none-to-mobile and none-to-wifi callbacks remove it and set it back
     * to null once the network returns.
     */
    Runnable networkTipTask = null;
    /**
     * The three bitmaps are loaded in initUi every time it runs, including the rebuild from
     * onNewIntent.
     */
    public Bitmap bgBitmap = null;
    public Bitmap smallBgBitmap = null;

    public Bitmap blackBgBitmap = null;
    QAVNotification notification = null;

    OrientationEventListener orientationListener = null;

    public int layoutMode = 0;

    /**
     * 页面根布局
     */
    RelativeLayout rootLayout = null;
    public TextView sharpInfoText = null;
    public TipsManager tipsManager = null;
    public BroadcastReceiver networkReceiver = null;
    public CircleProgressImageView headImage = null;
    /**
     * 对方信息容器
     */
    public LinearLayout infoLayout = null;

    public boolean focusRequested = false;

    /**
     * ui 事件监听器
     */
    ControlUIObserver controlObserver = new ControlObserverImpl(this);
    /**
     * Taken from appInterface in onCreate and set to null at the end of onDestroy. onResume and
     * onNewIntent fetch it again if it is null.
     */
    public VideoController videoController;

    /**
     * Weak reference to this activity, given to the controller through setContext so the
     * controller does not hold the activity strongly.
     */
    public WeakReference contextRef = new WeakReference(this);
    /**
     * 系统传感器管理器
     */
    private SensorManager sensorManager;
    /**
     * Default accelerometer, looked up once in initSensor. It may be null on a device without one,
     * which is why register and unregister check both fields.
     */
    private Sensor sensor;
    /**
     * nearby 模块 AppInterface
     */
    public NearbyVideoAppInterface appInterface;
    /**
     * Created in initUi only when the session's multiAVType is not 2, so most code that uses it
     * checks it for null.
     */
    public VideoLayerUI videoLayerUi;
    public VideoControlUI videoControlUi;
    /**
     * 美颜 UI
     */
    public BeautySettingUi beautySettingUi;
    /**
     * 特效 UI
     */
    public EffectSettingUi effectSettingUi;


    /**
     * Created near the end of onCreate. onResume and onStop call it without a null check, so both
     * rely on onCreate having run to completion.
     */
    public CountdownCtrl countdownCtrl;
    private SmallScreenActivityPlugin smallScreenPlugin;

    /**
     * Started in onCreate and stopped and dropped in onDestroy.
     */
    private ConfigInfoTips configInfoTips;


    EffectSettingObserver effectSettingObserver = new EffectSettingObserver(this);

    public SearchView searchView;
    public TextView matchingText;

    /**
     * doodle
     */
    DoodleUi doodleUi = null;

    public ImageView topMask;
    public ImageView bottomMask;
    public TextView searchNameText;
    public TextView notifyText;
    public TextView distanceText;
    public TextView ageText;
    public TextView levelText;
    public TextView refreshButton;

    /**
     * Filled by parseNearbyConfig from the config's tips array. processExtraData runs before
     * initUi in onCreate, so the array is ready when initUi hands it to searchView. It stays null
     * when no config came in or when extra processing was skipped.
     */
    String[] tips = null;
    /**
     * 附近视频配置 json
     */
    String nearbyVideoConfig = null;

    /**
     * 滤镜效果
     */
    public EffectFilterPanel effectFilterPanel;

    /**
     * cameraUtils 事件监听器
     */
    CameraObserver cameraObserver = new CameraObserverImpl(this);

    /**
     * 控制面板
     */
    public RelativeLayout controlPanel;
    public CameraUtils cameraUtils;
    public VipFullScreenVideoView vipFullScreenView;

    /**
     * 计时回调
     */
    protected VideoChatTimer$TimerCallback timerCallback = new TimerCallbackImpl(this);

    /**
     * Registered in onCreate for the head-image response action. It is unregistered in onDestroy
     * inside a try, because registration can fail and is then only logged.
     */
    BroadcastReceiver headRespReceiver = new HeaderBroadcastReceiver(this);

    /**
     * Set in initUi once the control UI has been initialised. A beauty-first launch skips that
     * part of initUi, so the flag stays false there.
     */
    public boolean uiReady = false;

    public VipFunCallMediaListener funCallListener = new FunCallMediaListener(this);

    /**
     * 滤镜切换监听器
     */
    EffectFilterTextPager$OnEffectFilterChangeListener effectFilterChangeListener;

    /**
     * 当前Window是否Focus，true表示活动窗口
     */
    public boolean windowFocused = false;

    /**
     * 是否已调用 onSaveInstanceState
     */
    boolean savedState = false;

    /**
     * 各种观察者
     */
    VideoObserver videoObserver = new VideoObserverImpl(this);
    boolean resumed = false;
    Dialog dialog = null;

    /**
     * Read only through isSuppressed. playInteractiveMagicface passes its negation as the show
     * flag to the play manager.
     */
    boolean suppressed = false;
    /**
     * Makes the mobile-data dialog in checkNetwork appear at most once per activity instance,
     * however often checkNetwork runs.
     */
    boolean networkWarned = false;
    /**
     * Set by doExit and forceExit. From then on changeUiMode refuses every mode change.
     */
    protected boolean exiting;
    /**
     * Set before a location request starts. While it is true, relocate does not start another one.
     */
    public boolean locating;
    /**
     * Taken from the uimode extra, default 1, unless the launch came from the small screen. initUi
     * applies it through changeUiMode only when the controller's own uiMode is still 0.
     */
    public int uiMode;
    public int uiFlag;

    /**
     * Cleared in onResume. pauseRender passes it, OR-ed with finishRequested, to the small-screen
     * plugin's stop handler.
     */
    public boolean backgrounded;

    /**
     * Created lazily by showNetworkTip and added to rootLayout. After that it is only shown,
     * hidden or given new text.
     */
    public TextView tipsText;

    /**
     * 点赞引导是否已显示
     */
    public boolean likeTipShown;

    /**
     * 点赞Tips
     */
    public void showLikeGuide() {
        // The cast below requires the control UI to be a DoubleVideoCtrlUI, the only control type
        // this class creates. The shown flag is then stored for the current account under the
        // like_guide_tips key.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHC8gVVUH2m1Np9FhAljD+2");
        ((DoubleVideoCtrlUI) videoControlUi).showGuideTip("向她表示心动，互相心动聊天不限时哦");
        LikeHelper.markShown(appInterface, appInterface.getCurrentAccountUin(), "like_guide_tips");
        likeTipShown = true;
    }

    public void changeUiMode(int newMode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEZbSFapJ7w4BOMo72L0F82ehoDXaA2194=");
        // Three outcomes. After doExit or forceExit nothing changes. A mode equal to the
        // controller's current one is only logged, so if the controller is in 2 and 2 is
        // requested, no task runs. Any other mode is applied by UiModeChangeTask on the UI thread,
        // which runOnUiThread runs at once when the caller is already on that thread.
        if (this.exiting) {
            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "exist,cannot changeUIMode");
            }
        } else if (this.videoController.uiMode == newMode) {
            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "same uiMode:" + newMode);
            }
        } else {
            runOnUiThread(new UiModeChangeTask(this, newMode));
        }
    }

    public void playInteractiveMagicface(String mfId, boolean hasSelfMagicface) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHyRavMgri/96PIduC2jRYa6iGkjdvYILW4AfLcrKxUdg==");
        // Needs a live session. The local side counts as first when it is not the receiver. The
        // last argument is 1 when the user also has their own magicface, otherwise 2.
        if (videoController != null && videoController.getSessionInfo() != null) {
            boolean first = !videoController.getSessionInfo().isReceiver;
            ViewGroup parent = (ViewGroup) findViewById(R.id.qav_magicface_view);
            InteractivePlayManager.getInstance(this.appInterface).playFace(parent, !isSuppressed(), mfId, first, hasSelfMagicface ? 1 : 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGCGVdFj0GinHlEU7S7486Rpn1/1GYFfgCSoxUu1iiCt54rwPz+MVS9");
        // Results are forwarded to the control UI, which started the sub-activities that produce
        // them.
        super.onActivityResult(requestCode, resultCode, data);
        if (videoControlUi != null) {
            videoControlUi.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNetNone2Mobile(String msg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFZv0lX3an+XPUW3XIOwNk5kE07I/kS9W6eK8D8/jFUvQ==");
        // The network is back, so any pending 8 s network check is cancelled and cleared. The next
        // loss of network can then schedule a new one.
        this.appInterface.getHandler().post(new NetNoneTask(this));
        if (networkTipTask != null) {
            appInterface.getHandler().removeCallbacks(networkTipTask);
            networkTipTask = null;
        }
    }

    public void onNetWifi2Mobile(String msg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHMiCdjy5mSOa6PxSPzi1iJkE07I/kS9W6eK8D8/jFUvQ==");
        // Only posts WifiToMobileTask. A pending network check is left as it is, since the
        // connection did not drop.
        this.appInterface.getHandler().post(new WifiToMobileTask(this));
    }

    public void onNetNone2Wifi(String msg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFZv0lX3an+XHql0GaBUQroL3pfoDAyXo0=");
        // Same recovery handling as none-to-mobile. For example, if the network drops at 0 s and
        // Wi-Fi returns at 5 s, the check scheduled for 8 s is removed before it runs.
        this.appInterface.getHandler().post(new WifiToNoneTask(this));
        if (this.networkTipTask != null) {
            this.appInterface.getHandler().removeCallbacks(this.networkTipTask);
            this.networkTipTask = null;
        }
    }

    public void onNetMobile2None() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFIdLUIAo2LjEtq01BZxgeIix8R45us2JM=");
        QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat", 1, "onNetMobile2None, doCloseVideo");
        // Starts at most one delayed network check. onNetWifi2None below does the same.
        scheduleNetworkTip();
    }

    public void onNetMobile2Wifi(String msg) {
        // Nothing beyond the trace call happens on a mobile-to-Wi-Fi switch.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFIdLUIAo2LjMr5XCygWYqRo4//EXoPpxKeK8D8/jFUvQ==");
    }

    public void onNetWifi2None() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHMiCdjy5mSOcnxM4FBVTvOnivA/P4xVL0=");
        QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat", 1, "onNetWifi2None, doCloseVideo");
        scheduleNetworkTip();
    }

    /**
     * 请求 magicface 文件
     *
     * @param mfId magicface-id
     */

    private void loadMagicface(String mfId) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEr17rZ2EwpSBUQAfikFQDq6LOrLep/+KqzRlxA7n5wGw==");
        // The callback carries the id, so the response can be matched to the face that was asked
        // for.
        MagicfaceManagerForAV.getInstance().request(mfId, new MagicfaceCallback(this, mfId));
    }

    private void showNoticeDialog(String msg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEuoes6NNg3UED4BEh7yd63BISfne/Ox8Ip0+r6il0aDp4rwPz+MVS9");
        // The dialog is not cancelable, so only the positive button, whose listener dismisses it,
        // closes it. The window gets a fully transparent background.
        QQCustomDialog noticeDialog = DialogUtil.createCustomDialog(this, 230);
        DialogDismissListener dismissListener = new DialogDismissListener(this);
        noticeDialog.setMessage(msg);
        noticeDialog.setPositiveButton("知道了", dismissListener);
        noticeDialog.setCancelable(false);
        noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        noticeDialog.show();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are ignored. Only sensor values matter, and onSensorChanged forwards
        // them.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gG1+UFXMQ+93hEwjpvXNJwzxIcfCZ98QNDecZgaupLiZw==");
    }

    /**
     * 活动启动时的初始化工作
     *
     * @param savedInstanceState The bundle data used to store the saved state.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHczmhv+6C7vEMZrpj+v9aDnivA/P4xVL0=");
        // Start time for the development-level cost log at the end of onCreate.
        long start = System.currentTimeMillis();

        super.onCreate(savedInstanceState);
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onCreate");
        }

        // The window feature is requested before setContentView, which Android requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.qb_nearby_videochat_activity);
        // These flags let the call screen show over the lock screen, wake the display and keep it
        // on while the activity is visible.
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The translucent status bar is only applied on KitKat and later, and only when the
        // immersive helper reports support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isSupportImmersive = ImmersiveUtils.isSupporImmersive() == 1;
            if (isSupportImmersive) {
                super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        applyImmersiveMode(true);

        if (QLog.isDevelopLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 4, "isSupporImmersive = " + ImmersiveUtils.isSupporImmersive());
        }
        // The flag is looked up by reflection because not every SDK exposes it. A missing or
        // inaccessible field is only logged.
        try {
            super.getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
        } catch (NoSuchFieldException e) {
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, "Not exist FLAG_NEEDS_MENU_KEY filed", e);
            }
        } catch (IllegalAccessException e) {
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, "Could not access FLAG_NEEDS_MENU_KEY", e);
            }
        }
        // Without the app runtime nothing can work, so the activity shows an error toast with code
        // 0x00, marks itself as finishing and broadcasts the loading-finish action. Every early
        // exit below sends that broadcast, so the loading dialog always closes.
        appInterface = (NearbyVideoAppInterface) super.getAppRuntime();
        if (appInterface == null) {
            String msg = super.getString(R.string.video_error_data) + " 0x00";
            Toast.makeText(super.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            finishRequested = true;
            super.sendBroadcast(new Intent("com.tencent.av.ui.AVLoadingDialogActivity.ACTION_LOADING_FINISH"));
            finish();
            return;
        }
        videoController = appInterface.getVideoController();
        // A process status of 0 ends the launch without a toast.
        if (appInterface.procStatus == 0) {
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, "onCreate,NearbyVideoAppInterface.PROC_STATUS_CAN_CLOSED");
            }
            finishRequested = true;
            appInterface.getApp().sendBroadcast(new Intent("com.tencent.av.ui.AVLoadingDialogActivity.ACTION_LOADING_FINISH"));
            finish();
            return;
        }
        AVReport.getInstance().recordIntent(super.getIntent(), appInterface.getCurrentAccountUin());

        videoController = appInterface.getVideoController();
        // A missing controller ends the launch with error code 0x01.
        if (null == videoController) {
            String msg = super.getString(R.string.video_error_data) + " 0x01";
            Toast.makeText(super.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            finishRequested = true;
            appInterface.getApp().sendBroadcast(new Intent("com.tencent.av.ui.AVLoadingDialogActivity.ACTION_LOADING_FINISH"));
            finish();
            return;
        }
        // Registers this activity with the controller before any session state is read or changed.
        videoController.setActivity(this);
        Intent intent = super.getIntent();
        if (null != intent) {
            int utType = intent.getIntExtra("uinType", -1);
            final String utUIN = intent.getStringExtra("uin");
            // For uinType 1008, if the controller has no usable session for this uin and the main
            // session is busy inviting or being invited, a fail-enter broadcast naming the uin and
            // type is sent and the activity finishes.
            if (utType == 1008) {
                String targetSessionId = SessionMgr.buildSessionId(3, utUIN, new int[0]);
                SessionInfo si = SessionMgr.getInstance().getSession(targetSessionId);
                if (null == si || si.uinType == -1) {
                    SessionInfo mainSession = SessionMgr.getInstance().getMainSession();
                    if (mainSession.uinType != -1 && (mainSession.isInviting() || mainSession.isBeingInvited())) {
                        Intent intentTemp = new Intent("tencent.video.v2q.ypc2b.failEnter.asIsInviting");
                        intentTemp.setPackage(appInterface.getApp().getPackageName());
                        intentTemp.putExtra("uin", utUIN);
                        intentTemp.putExtra("uinType", utType);
                        appInterface.getApp().sendBroadcast(intentTemp);

                        finishRequested = true;
                        appInterface.getApp().sendBroadcast(new Intent("com.tencent.av.ui.AVLoadingDialogActivity.ACTION_LOADING_FINISH"));
                        finish();
                        return;
                    }
                }
            }
        }
        // Both observers are removed again in onDestroy, where the references are also dropped.
        appInterface.addObserver(controlObserver);
        appInterface.addObserver(videoObserver);
        videoController.prepare();
        videoController.init();
        // The context comes from the weak reference, so the controller gets this activity without
        // a strong field of its own.
        videoController.setContext((Context) this.contextRef.get());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.qqhead.getheadresp2");
        // A failed registration is only logged. onDestroy's unregister sits in a try for the same
        // reason.
        try {
            this.registerReceiver(headRespReceiver, filter);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, QLog.getStackTraceString(e));
            }
        }

        // Stage hook that only logs in this class.
        this.initSessionStage();
        initSensor();

        // When a PSTN-to-multi switch is pending, the intent is not processed, and the activity's
        // call fields keep their defaults. onDestroy clears the flag again.
        if (!videoController.getSessionInfo().pstnSwitchToMulti) {
            this.processExtraData();
        }

        GraphicRendererMgr.getInstance();
        ThreadManager.post(new InitTask(this), 5, null, false);
        notification = QAVNotification.getInstance(appInterface);

        // Marks creation before initUi, which onNewIntent also repeats after setting state back to
        // 1.
        state = 1;
        initUi();
        // Beauty-first launch. The session is re-keyed from beautySessionId to the fixed
        // beautySetting id and the beauty panel opens. startVideoSession later reverses the swap
        // and builds the control UI that initUi skipped.
        if (this.triggerBeauty) {
            SessionMgr.getInstance();
            String id = SessionMgr.buildSessionId(3, "beautySetting", new int[0]);
            SessionMgr.getInstance().changeSessionId(beautySessionId, id);
            beautySessionId = id;
            showBeautyPanel(false);
        } else if (videoController.getSessionInfo().beautyPanelShowing) {
        }
        if (videoControlUi instanceof DoubleVideoCtrlUI) {
            VideoConnRateReport.getInstance().onUiCreated();
        }
        // The tips helper starts here and is stopped in onDestroy.
        configInfoTips = new ConfigInfoTips(this);
        configInfoTips.start();

        // Created after initUi, so anything reached during initUi sees a null plugin.
        smallScreenPlugin = new SmallScreenActivityPlugin(appInterface);

        appInterface.getApp().sendBroadcast(new Intent("com.tencent.av.ui.AVLoadingDialogActivity.ACTION_LOADING_FINISH"));

        long end = System.currentTimeMillis();
        if (QLog.isDevelopLevel()) {
            QLog.d("IVR_TS_AVActivityQ.nearby.video_chat", 4, String.format("onCreate(), cost=%dms", Long.valueOf(end - start)));
        }

        // Registers this activity for the onNet* callbacks. onDestroy removes it first.
        AppNetConnInfo.registerConnectionChangeReceiver(appInterface.getApplication(), this);
        this.checkNetwork();
        // Tells the runtime and controller that the activity is up before magicface display is
        // forced on for the view group.
        appInterface.activityStarted = true;
        appInterface.getVideoController().onActivityReady();
        InteractivePlayManager.getInstance(appInterface).setForceShow((ViewGroup) findViewById(R.id.qav_magicface_view), true);

        // The timer callback is cleared in onDestroy through a saved controller reference, because
        // the field is set to null there.
        videoController.getChatTimer().setCallback(timerCallback);
        // effectSettingUi may still be null here. initEffectPanel hands the new instance to
        // countdownCtrl when it creates one later.
        countdownCtrl = new CountdownCtrl(appInterface, this, rootLayout, effectSettingUi);
        ThreadManager.post(new PostInitTask(this), 8, null, true);
        try {
            // The exit receiver is registered last, so any early return above leaves it
            // unregistered. onDestroy's unregister is wrapped in a try for that case.
            IntentFilter exitFilter = new IntentFilter("tencent.video.v2nearbyV.exit");
            this.registerReceiver(exitReceiver, exitFilter);
            if (QLog.isColorLevel()) {
                QLog.d("nearby.video.multiMsg", 2, "register mExitReceiver");

            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e("nearby.video.multiMsg", 2, "register mExitReceiver exp:" + e.toString());
            }
        }
    }

    public void initUi() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHczmhv+6C7vHc27tZ+xI5p");
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onCreateUI SessionType = " + videoController.getSessionInfo().sessionType);
        }
        // uinType 1008 uses the group-audio background. Every other case, multi type 2 included,
        // uses the black one.
        if (uinType == 1008) {
            bgBitmap = UITools.getBitmap(this, R.drawable.qav_gaudio_bg);
        } else if (videoController.getSessionInfo().multiAVType == 2) {
            bgBitmap = UITools.getBitmap(this, R.drawable.qav_bg_black);
        } else {
            bgBitmap = UITools.getBitmap(this, R.drawable.qav_bg_black);
        }
        smallBgBitmap = UITools.getBitmap(this, R.drawable.qav_gaudio_small_bg);
        blackBgBitmap = UITools.getBitmap(this, R.drawable.qav_bg_black);
        sharpInfoText = (TextView) super.findViewById(R.id.qav_sharp_info);
        searchView = (SearchView) super.findViewById(R.id.search_view);
        matchingText = (TextView) super.findViewById(R.id.matching_text);
        topMask = (ImageView) super.findViewById(R.id.top_mask);
        bottomMask = (ImageView) super.findViewById(R.id.bottom_mask);
        // tips is whatever parseNearbyConfig stored before this call, or null.
        searchView.setTipTextView(matchingText, tips);
        headImage = (CircleProgressImageView) super.findViewById(R.id.searchlayer_head);
        infoLayout = (LinearLayout) super.findViewById(R.id.searchlayer_info_layout);
        searchNameText = (TextView) super.findViewById(R.id.searchlayer_name);
        notifyText = (TextView) super.findViewById(R.id.searchlayer_notify_text);
        distanceText = (TextView) super.findViewById(R.id.searchlayer_distance);
        ageText = (TextView) super.findViewById(R.id.searchlayer_age);
        levelText = (TextView) super.findViewById(R.id.searchlayer_level);
        refreshButton = (TextView) super.findViewById(R.id.searchlayer_refresh_btn);
        // The refresh button asks for a new partner through ChangePartnerClickListener.
        refreshButton.setOnClickListener(new ChangePartnerClickListener(this));
        // The tips manager, control panel and camera utilities are created once. A second initUi
        // from onNewIntent reuses them, and the camera observer is not added twice.
        if (tipsManager == null) {
            LinearLayout tipsLayout = (LinearLayout) super.findViewById(R.id.qav_tips_layout);
            tipsManager = new TipsManager(appInterface, tipsLayout);
        }
        if (controlPanel == null) {
            controlPanel = (RelativeLayout) super.findViewById(R.id.qav_control_panel);
        }
        if (cameraUtils == null) {
            cameraUtils = CameraUtils.getInstance(this);
            cameraUtils.setEnabled(true);
            cameraUtils.addObserver(cameraObserver);
            cameraUtils.setVideoController(videoController);
        }
        rootLayout = (RelativeLayout) super.findViewById(R.id.qav_activity_root);
        View layerView = super.findViewById(R.id.av_video_layer_ui);
        // The GL cover is painted black so the surface does not show stale content before video
        // arrives.
        layerView.findViewById(R.id.av_video_glview_cover).setBackgroundResource(R.drawable.qav_bg_black);
        // The first call creates the layer, except for multi type 2, and gives it the start-match
        // listener. Later calls reset the existing layer instead.
        if (videoLayerUi == null) {
            if (videoController.getSessionInfo().multiAVType != 2) {
                videoLayerUi = new VideoLayerUI(appInterface, this, layerView);
            }
            if (videoLayerUi != null) {
                videoLayerUi.setListener(new StartMatchClickListener(this));
            }
        } else {
            videoLayerUi.reset();
        }
        // Effects start hidden. The effect UI turns them on later through onEffectUiShown.
        setVideoLayerActive(false);
        if (videoLayerUi != null) {
            videoLayerUi.getEffectCtrl(getOutActivity()).init(appInterface);
        }
        // In a beauty-first launch no control UI is built here, so the block below, which ends by
        // setting uiReady, is skipped until startVideoSession creates one.
        if (!triggerBeauty) {
            videoControlUi = new DoubleVideoCtrlUI(appInterface, this, controlPanel, controlObserver);
            videoControlUi.setCameraType(cameraUtils.getCameraType());
        }
        if (videoControlUi != null) {
            videoControlUi.setTipsManager(tipsManager);
            videoControlUi.init();
            // The beauty UI is built only if its layout exists, and init runs on every initUi
            // call.
            RelativeLayout beautyLayout = (RelativeLayout) super.findViewById(R.id.qav_beauty_panel);
            if (beautyLayout != null) {
                if (beautySettingUi == null) {
                    beautySettingUi = new BeautySettingUi(appInterface, this, beautyLayout, controlObserver);
                }
                if (beautySettingUi != null) {
                    beautySettingUi.init();
                }
            }
            initDoodle();
            if (findViewById(R.id.qav_doodle_surface_view) != null) {
                if (doodleUi == null) {
                    doodleUi = new DoodleUi(this);
                }
                if (doodleUi != null) {
                    doodleUi.init();
                }
            }
            // Fun-call playback is only set up on the caller side of a sessionType 1 call that is
            // not in chat state 4, whose control panel is attached, and whose businessType is not
            // 2. The resource is prefetched whatever id comes back.
            if (videoController.getSessionInfo().chatState != 4 && sessionType == 1 && !isReceiver && controlPanel != null
                    && controlPanel.getParent() != null && businessType != 2) {
                int funCallId = VipFunCallManager.getFunCallId(appInterface, videoController.getSessionInfo().peerUin, 6, true, null);
                VipFunCallManager.prefetch(appInterface, funCallId);
                // A positive id with a local resource file plays through FunCallPlayTask after
                // 1000 ms. A path whose file is missing is only logged, and a null path is skipped
                // silently.
                if (funCallId > 0) {
                    if (vipFullScreenView == null) {
                        vipFullScreenView = VipFunCallManager.createVideoView(this, (RelativeLayout) controlPanel.getParent(), false);
                    }
                    int resourceType = VipFunCallManager.getResourceType();
                    String path = VipFunCallManager.getResourcePath(appInterface, funCallId, resourceType, null);
                    if (path != null) {
                        File file = new File(path);
                        if (file != null && file.exists()) {
                            if (appInterface != null) {
                                appInterface.getHandler().postDelayed(new FunCallPlayTask(this, path, resourceType, funCallId), 1000L);
                            }
                        } else {
                            QLog.e("AVActivityQ.nearby.video_chat", 1, "funcall --> !file.exists() + path:" + path);
                        }
                    }
                }
            }
            // Ready once the control UI is initialised, even though the effect panel and mode
            // change below still run.
            uiReady = true;
            // The effect panel exists only when the runtime enables effects. Otherwise
            // effectSettingUi stays null and the effect calls elsewhere do nothing.
            if (appInterface.isEffectEnabled()) {
                initEffectPanel();
            }
            // Applies the intent's uiMode only while the controller has none, so a restored
            // controller mode is not overwritten.
            if (appInterface.getVideoController().uiMode == 0) {
                changeUiMode(uiMode);
            }
        }
    }


    @Override
    protected void onStart() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE4+S0lutQB0cxRscquykUN");
        super.onStart();
        long start = System.currentTimeMillis();
        // Clearing paused here means the resume-only path in onResume is skipped after a full stop
        // and start, because this method already notifies the controller.
        state = 3;
        paused = false;
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onStart");
        }
        if (videoControlUi != null) {
            videoControlUi.onStart();
        }
        if (videoLayerUi != null) {
            videoLayerUi.onStart();
        }
        // The call notification is hidden whenever the screen is visible again.
        if (notification != null) {
            notification.hide(beautySessionId);
        }
        videoController.onActivityStart();
        long end = System.currentTimeMillis();
        if (QLog.isDevelopLevel()) {
            QLog.d("IVR_TS_AVActivityQ.nearby.video_chat", 4, String.format("onStart(), cost=%dms", Long.valueOf(end - start)));
        }
    }

    /**
     * True once handleLeave has run, so leaving is reported to the control UI only once. onStart
     * and onResume clear it.
     */
    private boolean paused;

    /**
     * Turns effect processing on or off in the layer. The panel methods turn it off while a
     * settings panel covers the video.
     */
    public void setVideoLayerEnabled(boolean enabled) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFrIxK6bwWTk0aV0jMMm8JTCBlNn3+f+zwOqzT/BvKs8Mh2ytg3B+M7");
        if (videoLayerUi != null) {
            videoLayerUi.setEffectEnabled(enabled);
        }
    }

    /**
     * Unlike setVideoLayerEnabled, this changes whether the effects are visible, not whether they
     * are processed.
     */
    public void setVideoLayerActive(boolean isShow) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEIcsaLRfS3SUFGACbE9B7uVSqKIRqBfVLG+X3XdhzrDQ==");
        if (videoLayerUi != null) {
            videoLayerUi.setEffectVisible(isShow);
        }
    }

    public void applyImmersiveMode(boolean immersive) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEd4wR/2bpiDGhuYqTYLVs2Zb8WjYBSw9uAQZRRTibFkA==");
        // The status bar is only adjusted when the immersive helper says it can be.
        if (ImmersiveUtils.isStatusBarAdjustable()) {
            ImmersiveUtils.adjustStatusBar(this.getWindow(), false);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gH5uT1Xr7LjO0Sav0Ktaw34fbdrn1BXfFUzR4N2qWNObTek9CUA2W9D");
        // On Android N and later the requested animations are dropped, so the exit animation
        // chosen in jumpToSplash only applies on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.overridePendingTransition(enterAnim, exitAnim);
        }

    }

    @Override
    public void onResume() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGnWPgNHQEwRIsfEeObrNiT");
        super.onResume();
        // Cleared on every resume. pauseRender passes it, with finishRequested, to the
        // small-screen plugin.
        backgrounded = false;
        long start = System.currentTimeMillis();
        if (videoController == null) {
            videoController = appInterface.getVideoController();
        }
        // paused is still true only if handleLeave ran, for example from onUserLeaveHint, without
        // onStop and onStart in between. The notification hide and controller start that onStart
        // would have done are repeated here.
        if (paused) {
            if (notification != null) {
                notification.hide(beautySessionId);
            }
            videoController.onActivityStart();
        }
        paused = false;
        savedState = false;
        state = 5;
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onResume");
        }
        // Paired with setUiActive(false) in pauseRender.
        videoController.setUiActive(true);
        // The floating small screen is hidden while the full screen is in front.
        if (this.smallScreenPlugin != null) {
            this.smallScreenPlugin.hideSmallScreen();
        }
        // The match state is checked 200 ms after resume, on the app handler.
        this.appInterface.getHandler().postDelayed(new MatchStateCheckTask(this), 200);
        // Three camera cases. An open beauty panel always opens the camera and shows local video.
        // A connected call, or uiMode 4 with a current peer, restores the views from session
        // flags. Otherwise the camera is opened for preview unless the call started by terminal
        // switch or with shutCamera.
        boolean passivelyInGroupVideoFlag = videoController.getSessionInfo().beautyPanelShowing;
        if (passivelyInGroupVideoFlag) {
            cameraUtils.openCamera();
            videoLayerUi.setLocalVideo(true, false);
        } else if ((videoController.getSessionInfo().isConnected() || videoController.uiMode == 4)
                && videoController.currentPeer != null) {
            String targetUin = videoController.currentPeer.uin;
            boolean openFlag = videoController.getSessionInfo().remoteVideoOn;
            int videoType = videoController.getVideoType(peerUin);
            // A video type of 5 marks the remote view as a video chat.
            boolean videoChat = videoType == 5;
            boolean leaveState = videoController.getSessionInfo().isLeaving;
            boolean thisPeerHasCamera = videoController.getSessionInfo().localCameraOn;
            // The camera is opened only if it is not already open or opening. The remote view is
            // shown before the local one while the session is marked as leaving. For example, with
            // localCameraOn true, remoteVideoOn true and isLeaving false, local video goes first
            // and then remote.
            if (thisPeerHasCamera) {
                if (!this.cameraUtils.isOpened() && !this.cameraUtils.isOpening()) {
                    cameraUtils.openCamera();
                }
                if (openFlag) {
                    if (leaveState) {
                        videoLayerUi.setRemoteVideo(targetUin, 1, true, false, videoChat);
                        videoLayerUi.setLocalVideo(true, false);
                    } else {
                        videoLayerUi.setLocalVideo(true, false);
                        videoLayerUi.setRemoteVideo(targetUin, 1, true, false, videoChat);
                    }
                } else {
                    videoLayerUi.setLocalVideo(true, false);
                }
            } else if (openFlag) {
                videoLayerUi.setRemoteVideo(targetUin, 1, true, false, videoChat);
            }
        } else {
            // With a terminal switch or shutCamera, the camera is still opened, and marked on in
            // the session, when the controller is in uiMode 1.
            boolean cameraInited = videoController.getSessionInfo().startByTerminalSwitch || this.shutCamera;
            if (!cameraInited) {
                videoController.getSessionInfo().localCameraOn = true;
                cameraUtils.openCamera();
                if (videoLayerUi != null) {
                    videoLayerUi.setLocalVideo(true, false);
                }
            } else {
                if (videoController.uiMode == 1) {
                    videoController.getSessionInfo().localCameraOn = true;
                    if (!cameraUtils.isOpened() && !cameraUtils.isOpening()) {
                        cameraUtils.openCamera();
                    }
                }
            }
        }
        if (videoLayerUi != null) {
            videoLayerUi.onResume();
        }
        if (videoControlUi != null) {
            videoControlUi.onResume();
        }
        if (beautySettingUi != null) {
            beautySettingUi.onResume();
        }
        // The controller un-pauses, the call stage hook runs and the sensor listener is
        // registered. pauseRender undoes each of these.
        this.videoController.setPaused(false);
        this.initCallStage();
        registerSensor();
        // The loading-finish action is broadcast again in case the loading dialog outlived
        // onCreate.
        appInterface.getApp().sendBroadcast(new Intent("com.tencent.av.ui.AVLoadingDialogActivity.ACTION_LOADING_FINISH"));
        this.videoController.uiShowing = true;
        if (videoLayerUi != null) {
            InteractivePlayManager.getInstance(appInterface).setHidden((ViewGroup) findViewById(R.id.qav_magicface_view), false);
        }
        // The beauty preview comes back when the effect UI still has its beauty button selected.
        if (isBeautySelected() && videoLayerUi != null) {
            videoLayerUi.showBeautyPreview();
        }
        long end = System.currentTimeMillis();
        if (QLog.isDevelopLevel()) {
            QLog.d("IVR_TS_AVActivityQ.nearby.video_chat", 4, String.format("onResume(), cost=%dms", Long.valueOf(end - start)));
        }

        // A deferred task runs 500 ms after each resume, and the countdown's background animation
        // restarts. onStop stops it again.
        scheduleDeferredTaskNow();
        countdownCtrl.checkStartBgAnim();
    }

    /**
     * 对AVActivity重复启动时的处理
     */

    @Override
    protected void onNewIntent(Intent intent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEFMYX05JcVaaHSR86HQWVG7EzxBbnODIA=");
        super.onNewIntent(intent);
        if (smallScreenPlugin != null) {
            smallScreenPlugin.hideSmallScreen();
        }
        if (videoController == null) {
            videoController = appInterface.getVideoController();
        }
        // Stores the new intent so processExtraData and processIntentData read this one through
        // getIntent.
        this.setIntent(intent);
        int newSessionType = intent.getIntExtra("sessionType", 0);
        intent.getIntExtra("MultiAVType", 0);
        videoController.lat = intent.getLongExtra("lat", 0);
        videoController.lon = intent.getLongExtra("lon", 0);
        // Either coordinate being zero counts as unknown and starts a location request. For
        // example, lat 0 with a non-zero lon still relocates.
        if (videoController.lat == 0 || videoController.lon == 0) {
            this.relocate();
        }
        // Only group sessions (3 or 4) rebuild the screen. The control UI is destroyed, the extras
        // are processed again, and initUi reruns while reusing its lazily created members. Other
        // session types only update location.
        if (newSessionType == 3 || newSessionType == 4) {
            if (videoControlUi != null) {
                videoControlUi.destroy();
                videoControlUi = null;
            }
            this.processExtraData();
            state = 1;
            this.initUi();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGwAfiMFoodg6jBaaoHL2HvvRONCdmZqh24AfLcrKxUdg==");
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onWindowFocusChanged hasFocus = " + hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            this.windowFocused = hasFocus;
        } else {
            // Focus gain is handled 500 ms later on the decor view. The gain time is recorded for
            // whichever side, caller or receiver, the report is tracking.
            super.getWindow().getDecorView().postDelayed(new ActivityFlagSetter(this), 500);
            if (AVReport.getInstance().isReceiverSide) {
                AVReport.getInstance().receiverFocusTime = SystemClock.elapsedRealtime();
            } else {
                AVReport.getInstance().callerFocusTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * 活动暂停时做一些终止处理
     */

    @Override
    protected void onPause() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGGOodmn5mqfMxRscquykUN");
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onPause");
        }
        // If the framework's onPause throws, the activity finishes, the app runtime is forced
        // closed, and none of the pause bookkeeping below runs.
        try {
            super.onPause();
        } catch (Exception e) {
            super.finish();
            QLog.d("AVActivityQ.nearby.video_chat", 1, "exit when onPause Exception:" + e);
            appInterface.forceClose();
            return;
        }

        state = 4;

        if (videoControlUi != null) {
            videoControlUi.onPause();
        }
        if (videoController != null) {
            // uiShowing stays true only when the app as a whole is still in the foreground.
            videoController.uiShowing = SmallScreenUtils.isAppForeground(appInterface.getApp());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHbRn2Flbl6+WxUFMJ+vW9bzFGxyq7KRQ0=");
        super.onUserLeaveHint();
        // Multi type 2 sessions ignore the leave hint. Everything else marks state 2 and reports
        // leaving once through handleLeave.
        if (null == videoController || videoController.getSessionInfo().multiAVType != 2) {
            state = 2;
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, "onUserLeaveHint");
            }
            this.handleLeave();
        }
    }

    @Override
    protected void onStop() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHVKgOqQJrMbp4rwPz+MVS9");
        super.onStop();
        state = 2;
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onStop");
        }

        // A null view group with true hides interactive magicface playback while the screen is
        // stopped.
        InteractivePlayManager.getInstance(appInterface).setHidden(null, true);

        this.pauseRender();
        // handleLeave does nothing if onUserLeaveHint already reported the leave.
        this.handleLeave();
        countdownCtrl.checkStopBgAnim();
    }

    void pauseRender() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHDPUp3dyqNJVt3oaF8SjB7");
        // Leaving while the controller is in uiMode 2 clears its pending list, sends a message to
        // the runtime and sets the controller's mode back to 2 with a second argument of 0.
        if (videoController != null && videoController.uiMode == 2) {
            videoController.pendingList.clear();
            appInterface.sendMessage(new Object[]{Integer.valueOf(44), Integer.valueOf(1), Integer.valueOf(1)});
            appInterface.getVideoController().setUiMode(2, 0);
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, "pauseRender, chaneg2Uimode: UIMODE_PREPARE");
            }
        }
        this.initOverlayStage();

        if (videoLayerUi != null) {
            // Camera and video views are closed only when no small screen is showing. A visible
            // small screen keeps the video running.
            if (this.smallScreenPlugin == null || this.smallScreenPlugin.isSmallScreenHidden()) {
                // For sessionType 4, the remote view of every member except the local account is
                // closed. Uins are compared as strings made from the member's long uin.
                if (videoController != null && videoController.getSessionInfo().sessionType == 4) {
                    ArrayList<VideoViewInfo> viewInfos = this.videoController.getSessionInfo().videoViews;
                    for (int loop = 0; loop < viewInfos.size(); loop++) {
                        VideoViewInfo viewInfo = viewInfos.get(loop);
                        String uin = CharacterUtil.longToString(viewInfo.uin);
                        int type = viewInfo.videoType;
                        boolean videoChat = viewInfo.relationType == 5L;
                        if (!uin.equals(appInterface.getCurrentAccountUin()))
                            videoLayerUi.setRemoteVideo(uin, type, false, false, videoChat); //close video

                    }
                }
                // The camera is closed before the local view is hidden.
                cameraUtils.closeCamera(false);
                videoLayerUi.setLocalVideo(false, false);//close video
            }
            // The layer is always stopped, even when the small screen kept video open.
            videoLayerUi.onStop();
        }
        if (videoControlUi != null) {
            videoControlUi.onRenderPause();
        }
        if (beautySettingUi != null) {
            beautySettingUi.onPause();
        }
        if (videoController != null) {
            videoController.setPaused(true);
        }
        // Undoes what onResume set up: sensor registration and the controller's active-UI flag.
        this.unregisterSensor();
        if (this.videoController != null) {
            this.videoController.setUiActive(false);
        }

        if (this.smallScreenPlugin != null) {
            // The plugin learns whether the screen is going away for good, because it is finishing
            // or backgrounded, or only being covered.
            this.smallScreenPlugin.onActivityStop(this, this.finishRequested || this.backgrounded);
        }
    }

    private void handleLeave() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEj022pPL+Qfw2nUFO3V+jF");
        // paused makes this run once per leave. onStart and onResume reset it.
        if (!paused) {
            paused = true;
            if (videoControlUi != null) {
                videoControlUi.onLeave();
            }
        }
    }

    /**
     * 活动销毁时的清场
     */

    @Override
    protected void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gH8oQ1i1UJ1wl5Kzx+B4rdF");
        super.onDestroy();
        // The network handler is removed first, so no onNet* callback reaches the half-destroyed
        // activity.
        AppNetConnInfo.unregisterNetInfoHandler(this);
        state = 0;
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "onDestroy");
        }
        // Each UI part is torn down and its field cleared, so late callbacks that null-check find
        // nothing to act on.
        if (cameraUtils != null) {
            cameraUtils.removeObserver(cameraObserver);
            cameraUtils = null;
        }
        if (videoLayerUi != null) {
            videoLayerUi.onDestroy();
            videoLayerUi = null;
        }
        if (videoControlUi != null) {
            videoControlUi.destroy();
            videoControlUi = null;
        }
        if (beautySettingUi != null) {
            beautySettingUi.destroy();
            beautySettingUi = null;
        }
        if (effectSettingUi != null) {
            effectSettingUi.onDestroy();
            effectSettingUi = null;
        }
        if (searchView != null) {
            searchView.destroy();
            searchView = null;
        }
        // The observers are removed and the controller is told the activity is gone, but only
        // while the runtime and its controller still exist.
        if (appInterface != null && appInterface.getVideoController() != null) {
            appInterface.removeObserver(videoObserver);
            appInterface.removeObserver(controlObserver);
            appInterface.getVideoController().onActivityDestroy();
        }
        if (headRespReceiver != null) {
            try {
                this.unregisterReceiver(headRespReceiver);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, QLog.getStackTraceString(e));
                }
            }
        }
        // Pending handler tasks are removed while appInterface is still set, because it is set to
        // null a few steps later.
        if (delayedTask != null) {
            appInterface.getHandler().removeCallbacks(delayedTask);
        }
        if (tipsDismissTask != null) {
            appInterface.getHandler().removeCallbacks(tipsDismissTask);
        }
        if (networkTipTask != null) {
            appInterface.getHandler().removeCallbacks(networkTipTask);
        }
        if (networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Only a finish this activity asked for ends the controller's activity-level session
        // handling. A finish from jumpToSplash does not.
        if (finishRequested) {
            if (videoController != null) {
                videoController.onActivityFinished();
            }
        }
        // Local copies keep the controller and runtime reachable for the timer-callback clear and
        // the animation-manager clear after the fields are nulled.
        VideoController controller = videoController;
        videoController = null;
        NearbyVideoAppInterface app = appInterface;
        if (appInterface != null) {
            if (appInterface.getVideoController() != null) {
                // Resetting the switch flag lets the next onCreate process its intent again.
                appInterface.getVideoController().getSessionInfo().pstnSwitchToMulti = false;
            }
            appInterface = null;
        }
        controlPanel = null;
        notification = null;
        orientationListener = null;
        sharpInfoText = null;
        tipsManager = null;
        networkReceiver = null;
        controlObserver = null;
        videoObserver = null;
        if (configInfoTips != null) {
            configInfoTips.stop();
            configInfoTips = null;
        }
        // The gift controller is only released here. Its field is not cleared.
        if (giftAnimationController != null) {
            giftAnimationController.release();
        }
        // Clears the animation control manager taken from the runtime by id 222.
        if (app != null) {
            ((AIOAnimationControlManager) app.getManager(222)).clear();
        }
        // 从多人视频会议入口进入时跳转到聊天界面
        if (null != this.getIntent()) {
            // Leaving a call that started from the multi-person meeting entry opens the chat
            // screen for peerUin with uintype 3000.
            if ("gavideo_avmeeting".equals(this.getIntent().getStringExtra("jump_from"))) {
                Intent chatIntent = new Intent(this, SplashActivity.class);
                chatIntent = AIOUtils.prepareChatIntent(chatIntent, null);
                chatIntent.putExtra("uin", peerUin);
                chatIntent.putExtra("uintype", 3000);
                this.startActivity(chatIntent);
            }
        }
        if (controller != null) {
            controller.getChatTimer().clearCallback();
        }

        // May throw when onCreate returned before registering. The exception is only logged.
        try {
            this.unregisterReceiver(exitReceiver);
            if (QLog.isColorLevel()) {
                QLog.d("nearby.video.multiMsg", 2, "unregister mExitReceiver");

            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e("nearby.video.multiMsg", 2, "unregister mExitReceiver exp:" + e.toString());
            }
        }
    }

    @Override
    public void finish() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gF3AHqLC4OXhJ4rwPz+MVS9");
        // A launch from the app's contacts sends the task to the back before finishing.
        if (!TextUtils.isEmpty(fromWhere)) {
            if (fromWhere.equals("from_app_contact")) {
                moveTaskToBack(true);
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "finish");
        }
        super.finish();
    }

    /**
     * 从intent里面取数据
     */

    void processExtraData() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE09V+6DcyXChkOvmhJMLsJS+yslNrarl4=");
        // Marks launches from the call notification. Those read the peer from the running session
        // instead of the intent.
        final String AVNotification = "AVNotification";
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "processExtraData");
        }
        Intent intent = super.getIntent();
        if (intent == null) {
            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "processExtraData-->can not get intent");
            }
            return;
        }
        // The intent's session type is compared with the controller's current one to decide
        // between a fresh start, a resume, or a replaced call.
        int IntentSessionType = intent.getIntExtra("sessionType", 0);
        int OriginalSessionType = videoController.getSessionInfo().sessionType;
        boolean bIsDoubleVideoMeetingIn = intent.getBooleanExtra("isDoubleVideoMeeting", false);
        isDoubleVideoMeeting = bIsDoubleVideoMeetingIn;
        String fromWhere = intent.getStringExtra("Fromwhere");
        // Notification launches only file click reports here, split by uinType, multi type and
        // double-video meeting. No session state changes.
        if (fromWhere != null && fromWhere.compareTo(AVNotification) == 0) {
            if (videoController.getSessionInfo().uinType == 1) {
                if (videoController.getSessionInfo().multiAVType == 10) {
                    ReportController.report(null, "CliOper", "", "", "0X8005930", "0X8005930", 0, 0, "", "", "", "");
                } else {
                    ReportController.report(null, "CliOper", "", "", "0X80046D7", "0X80046D7", 0, 0, "", "", "", "");
                }
            }
            if (bIsDoubleVideoMeetingIn) {
                ReportController.report(null, "CliOper", "", "", "0X8005209", "0X8005209", 0, 0, "", "", "", "");
            }
        }
        // An intent without a session type cannot be handled, so the activity finishes.
        if (IntentSessionType == 0) {
            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "processExtraData-->can not get session type in intent.");
            }
            finish();
            return;
        }
        String OriginalUin = null;
        int originalRelationType = 0;
        String IntentUin = intent.getStringExtra("uin");
        if (fromWhere != null && fromWhere.compareTo(AVNotification) == 0) {
            IntentUin = videoController.getSessionInfo().peerUin;
        }
        if (IntentUin == null) {
            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "processExtraData-->can not get uin in intent.");
            }
            finish();
            return;
        }

        // The current session is identified by its peer uin for types 1 and 2, or by its group id
        // for types 3 and 4. With no current session only a log line is written.
        if (OriginalSessionType == 1 || OriginalSessionType == 2) {
            OriginalUin = videoController.getSessionInfo().peerUin;
            originalRelationType = UITools.toRelationType(videoController.getSessionInfo().uinType);
            if (OriginalUin == null) {
                if (QLog.isColorLevel()) {
                    QLog.e("AVActivityQ.nearby.video_chat", 2, "can not get the original peeruin");
                }
                finish();
                return;
            }
        } else {
            if (OriginalSessionType == 3 || OriginalSessionType == 4) {
                OriginalUin = String.valueOf(this.videoController.groupId);
                originalRelationType = this.videoController.relationType;
                if (OriginalUin == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e("AVActivityQ.nearby.video_chat", 2, "can not get the original group uin");
                    }
                    finish();
                    return;
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, "original session type is none");
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "processExtraData-->IntentSessionType=" + IntentSessionType + ", OriginalSessionType="
                    + OriginalSessionType + ", IntentUin=" + IntentUin);
        }
        if (OriginalUin != null && QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "processExtraData-->OriginalUin=" + OriginalUin + ", originalRelationType=" + originalRelationType);
        }
        // Decision table. No current session and nothing pending starts fresh from the intent. A
        // group session or a pending session is resumed or stopped and then replaced from the
        // intent, returning early. A double call either resumes or is replaced, depending on the
        // intent's uinType.
        if (OriginalSessionType == 0 && !videoController.hasPendingSession()) {
            processIntentData();
        } else if (OriginalSessionType == 3 || OriginalSessionType == 4
                || videoController.hasPendingSession()) {
            // With no current session but a pending one, the original uin is set to an empty
            // string.
            if (OriginalSessionType == 0 && videoController.hasPendingSession()) {
                OriginalUin = "";
            }
            int ISOConn = 0;

            if (videoController.hasPendingSession()) {
                videoController.resumePendingSession(true);
            } else {
                videoController.stopGroupSession(originalRelationType, Long.valueOf(OriginalUin), ISOConn, new int[0]);
            }
            processIntentData();
            return;
        } else if ((OriginalSessionType == 1
                || OriginalSessionType == 2)) {
            // A missing uinType, or one equal to the running call's, resumes it. The activity's
            // fields are copied back from the session info, which processIntentData filled before.
            // For example, a running type 1 call with uinType 0 and an intent without uinType
            // resumes without reading any other extras.
            int uinTypeTmp = intent.getIntExtra("uinType", -1);
            if (uinTypeTmp == -1 || uinTypeTmp == videoController.getSessionInfo().uinType) {
                if (QLog.isColorLevel()) {
                    QLog.w("AVActivityQ.nearby.video_chat", 2, "New Double Video in , newUinType !=-1 && newUinType == oldUinType , resume old video");
                }
                this.sessionType = videoController.getSessionInfo().sessionType;
                this.isDoubleVideoMeeting = videoController.getSessionInfo().isDoubleVideoMeeting;
                this.uinType = videoController.getSessionInfo().uinType;
                this.peerUin = videoController.getSessionInfo().peerUin;
                this.peerName = videoController.getSessionInfo().peerName;
                this.dstClient = videoController.getSessionInfo().dstClient;
                this.bindType = videoController.getSessionInfo().bindType;
                this.bindId = videoController.getSessionInfo().bindId;
                this.extraType = videoController.getSessionInfo().extraType;
                this.extraUin = videoController.getSessionInfo().extraUin;
                this.phoneNumber = videoController.getSessionInfo().phoneNum;
                this.isReceiver = videoController.getSessionInfo().isReceiver;
                this.isAudioMode = videoController.getSessionInfo().isAudioMode;
                this.peerNetworkWell = videoController.getSessionInfo().isPeerNetworkWell;
                this.businessType = videoController.getSessionInfo().businessType;
            } else {
                if (QLog.isColorLevel()) {
                    QLog.w("AVActivityQ.nearby.video_chat", 2, "New Double Video in , newUinType !=-1 && newUinType != oldUinType , close old video.");
                }

                // A different uinType closes the running double video and destroys the control UI.
                boolean hasReportUrl = false;
                int reason = 0;
                int peerTerminalType = videoController.getSessionInfo().multiAVType;

                videoController.closeDoubleVideo(hasReportUrl, reason, new int[]{peerTerminalType});

                if (videoControlUi != null) {
                    videoControlUi.destroy();
                    videoControlUi = null;
                }
                // The call is then restarted for the session's peer, using the stored session's
                // extraUin and conference session id, after hanging up that peer, before the
                // intent is read.
                String newUin = videoController.getSessionInfo().peerUin;
                String newsessionId = SessionMgr.buildSessionId(3, newUin, new int[0]);
                if (null == SessionMgr.getInstance().getSession(newsessionId)) {
                    if (QLog.isColorLevel()) {
                        QLog.e("AVActivityQ.nearby.video_chat", 2, "Can not get SessionInfo : SessionId = " + newsessionId);
                    }
                    finish();
                    return;
                }
                String newPhoneNum = SessionMgr.getInstance().getSession(newsessionId).extraUin;
                int newUinType = videoController.getSessionInfo().uinType;
                String newConfc2BSessionId = SessionMgr.getInstance().getSession(newsessionId).confSessionId;
                videoController.hangUp(newUin, 0);
                videoController.startDoubleVideo(newsessionId, newUinType, newUin, newPhoneNum, 0, newConfc2BSessionId, false, true);
                processIntentData();
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "mSessionType: " + sessionType + ", mUinType: " + uinType + ", mPeerUin: " + peerUin + ", mPeerName: " + peerName + ", mPhoneNum: " + phoneNumber + ", mSelfNation: " + selfNation + ", mSelfMobile: " + selfMobile
                    + ", mIsReceiver:" + isReceiver + ", mIsAudioMode: " + isAudioMode + ", mExtraUin: " + extraUin + ", mIsPeerNetworkWell: " + peerNetworkWell + ", mIsFriend: " + isFriend + ", mFromWhere: " + this.fromWhere);
        }
        // Writes the signature bytes to the log in hex. The resume branch leaves the previous
        // signature in place.
        HexUtil.printHex("AVActivityQ.nearby.video_chat", signature);
    }

    /**
     * 被processExtraData()方法调用，获取会话相关的信息
     */

    void processIntentData() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE09V+6DcyXCpANdEXEC2qiA7XiDKPVPSM=");
        Intent intent = super.getIntent();
        // Location comes from the lat and lon extras. Either one being zero starts relocate, as in
        // onNewIntent.
        videoController.lat = intent.getLongExtra("lat", 0);
        videoController.lon = intent.getLongExtra("lon", 0);
        if (videoController.lat == 0 || videoController.lon == 0) {
            this.relocate();
        }
        // Plain extras are copied into activity fields first. The validation below may still
        // finish the activity after that.
        sessionType = intent.getIntExtra("sessionType", 0);
        uinType = intent.getIntExtra("uinType", -1);
        peerUin = intent.getStringExtra("uin");
        dstClient = intent.getStringExtra("dstClient");
        isDoubleVideoMeeting = intent.getBooleanExtra("isDoubleVideoMeeting", false);

        this.bindId = intent.getStringExtra("bindId");
        this.bindType = intent.getIntExtra("bindType", 0);
        this.subServiceType = intent.getIntExtra("subServiceType", 0);
        this.extraType = intent.getIntExtra("extraType", 0);

        peerName = intent.getStringExtra("name");
        selfNation = intent.getStringExtra("selfNation");
        selfMobile = intent.getStringExtra("selfMobile");
        phoneNumber = intent.getStringExtra("toMobile");
        isReceiver = intent.getBooleanExtra("receive", false);
        isAudioMode = intent.getBooleanExtra("isAudioMode", true);
        extraUin = intent.getStringExtra("extraUin");
        String extraCode = intent.getStringExtra("extraCode");
        byte[] sig = intent.getByteArrayExtra("sig");
        peerNetworkWell = intent.getBooleanExtra("isPeerNetworkWell", false);
        isFriend = intent.getBooleanExtra("isFriend", false);
        fromWhere = intent.getStringExtra("from");
        shutCamera = intent.getBooleanExtra("shutCamera", false);
        String headUrl = intent.getStringExtra("headUrl");
        vipFunCallId = VipFunCallManager.getFunCallId(appInterface, peerUin, 3, true, null);
        vipType = intent.getIntExtra("vipType", 0);
        triggerBeauty = intent.getBooleanExtra("triggerBeauty", false);
        nearbyVideoConfig = intent.getStringExtra("nearbyVideoConfig");
        // The nearby config is parsed only when present. That fills tips before initUi needs them
        // and sets the controller's pendant positions.
        if (!TextUtils.isEmpty(nearbyVideoConfig)) {
            this.parseNearbyConfig();
        }
        // Self age, charm level and gender go into the controller's self info only when
        // hasSelfInfo is set. Each defaults to 0.
        if (intent.getBooleanExtra("hasSelfInfo", false)) {
            this.appInterface.getVideoController().getSelfInfo().uint32_age.set(intent.getIntExtra("selfInfoAge", 0));
            this.appInterface.getVideoController().getSelfInfo().uint32_charm_level.set(intent.getIntExtra("selfInfoLevel", 0));
            this.appInterface.getVideoController().getSelfInfo().uint32_gender.set(intent.getIntExtra("selfInfoGender", 0));
        }

        String fromWhere = intent.getStringExtra("Fromwhere");
        // The condition is 0 unless Fromwhere is SmallScreen. A return from the small screen keeps
        // the current uiMode instead of the intent's.
        if ((!TextUtils.isEmpty(fromWhere) && fromWhere.equals("SmallScreen") ? 1 : 0) == 0) {
            this.uiMode = intent.getIntExtra("uimode", 1);
        }
        // The logo URL is overwritten only when present. The other four c2b fields are set to null
        // when absent, so values from an earlier call cannot carry over.
        if (intent.hasExtra("c2b_logo_url")) {
            videoController.getSessionInfo().c2bLogoUrl = intent.getStringExtra("c2b_logo_url");
        }
        if (intent.hasExtra("c2b_session_id")) {
            videoController.getSessionInfo().c2bSessionId = intent.getStringExtra("c2b_session_id");
        } else {
            videoController.getSessionInfo().c2bSessionId = null;
        }
        if (intent.hasExtra("c2b_app_id")) {
            videoController.getSessionInfo().c2bAppId = intent.getStringExtra("c2b_app_id");
        } else {
            videoController.getSessionInfo().c2bAppId = null;
        }
        if (intent.hasExtra("c2b_user_info")) {
            videoController.getSessionInfo().c2bUserInfo = intent.getStringExtra("c2b_user_info");
        } else {
            videoController.getSessionInfo().c2bUserInfo = null;
        }
        if (intent.hasExtra("c2b_call_direct_artificial")) {
            videoController.getSessionInfo().c2bCallDirectArtificial = intent.getStringExtra("c2b_call_direct_artificial");
        } else {
            videoController.getSessionInfo().c2bCallDirectArtificial = null;
        }
        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, "mTriggerBeauty = " + triggerBeauty);
        }
        // For uinType 0 receivers, friendship is looked up from the runtime instead of taken from
        // the intent.
        if ((uinType == 0) && (isReceiver)) {
            isFriend = this.appInterface.isFriend(peerUin);
        }

        // For example, a 20-byte sig becomes a 23-byte signature: three header bytes, then the sig
        // copied from offset 3. Without a sig only the three-byte header is kept. uinType 1008
        // also forces businessType 2.
        if (uinType == 1008) {
            businessType = 2;
            if (sig != null) {
                this.signature = new byte[3 + sig.length];
                this.signature[0] = 1;
                this.signature[1] = 1;
                this.signature[2] = -116;
                System.arraycopy(sig, 0, signature, 3, sig.length);
            } else {
                this.signature = new byte[]{1, 1, -118};
            }
        } else {
            if (uinType == 1011) {
                if (sig != null) {
                    signature = new byte[3 + sig.length];
                    signature[0] = 1;
                    signature[1] = 1;
                    signature[2] = -118;
                    System.arraycopy(sig, 0, signature, 3, sig.length);
                } else {
                    signature = new byte[]{1, 1, -118};
                }
            } else {
                signature = sig;
            }
        }

        if (QLog.isColorLevel()) {
            QLog.d("AVActivityQ.nearby.video_chat", 2, String.format("We get businessType in intent data is %d.", new Object[]{Integer.valueOf(businessType)}));
        }

        AVReport.getInstance().peerUin = peerUin;
        // Group sessions need a GroupId. An empty one marks the activity as finishing and stops
        // here. The Long parse that follows throws NumberFormatException for a non-numeric id
        // before more session fields are written.
        if (sessionType == 3 || sessionType == 4) {
            videoController.getSessionInfo().groupType = intent.getIntExtra("Type", -1);
            videoController.getSessionInfo().relationIdStr = intent.getStringExtra("GroupId");
            if (TextUtils.isEmpty(videoController.getSessionInfo().relationIdStr)) {

                if (QLog.isColorLevel()) {
                    QLog.e("AVActivityQ.nearby.video_chat", 2, "relationIdStr is null");
                }
                finishRequested = true;
                finish();
                return;
            }
            Long.valueOf(videoController.getSessionInfo().relationIdStr).longValue();

            // A MultiAVType of 0 in the intent falls back to the session's current value.
            int nAVType = intent.getIntExtra("MultiAVType", 0);
            if (nAVType == 0) {
                nAVType = this.videoController.getSessionInfo().multiAVType;
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, "Not get avtype inside intent default value: " + nAVType);
                }
            }
            videoController.getSessionInfo().setMultiAVType(nAVType);
            QLog.d("AVActivityQ.nearby.video_chat", 2, "processIntentData :  set Value multiAVType: " + videoController.getSessionInfo().multiAVType);


            if (videoController.getSessionInfo().relationIdStr != null) {
                videoController.getSessionInfo().relationId = Long.valueOf(videoController.getSessionInfo().relationIdStr);
            }
            videoController.getSessionInfo().discussUins = intent.getLongArrayExtra("DiscussUinList");
            videoController.getSessionInfo().conferenceFlyTicket = intent.getBooleanExtra("isConferenceFlyTicket", false);
        } else {
            // Non-group sessions record whether the call started by switching from another
            // terminal. The room id and video-entry flag are read only in that case.
            videoController.getSessionInfo().startByTerminalSwitch = intent.getBooleanExtra("isOtherTerminalOnChating", false);
            if (videoController.getSessionInfo().startByTerminalSwitch) {
                videoController.getSessionInfo().otherTerminalRoomId = intent.getLongExtra("otherTerminalChatingRoomId", 0L);
                videoController.getSessionInfo().startFromVideoEntry = intent.getBooleanExtra("startfromVideoEntry", false);
            }
            if (QLog.isColorLevel()) {
                QLog.d("AVActivityQ.nearby.video_chat", 2, "peerUin : " + peerUin + "bStartByTerminalSwitch : " + videoController.getSessionInfo().startByTerminalSwitch + ", sessionType : " + sessionType + ",StartFromVideoEntry:" + videoController.getSessionInfo().startFromVideoEntry);
            }
        }

        // A missing session type marks the activity as finishing and returns before any session
        // info is written.
        if (sessionType == 0) {

            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "invalid sessionType!!!");
            }
            finishRequested = true;
            finish();
            return;
        }
        // An istatus of 11 gives enter status 0. Any other value, including a missing one, gives
        // 1.
        int enterStatus = intent.getIntExtra("istatus", 0) == 11 ? 0 : 1;
        videoController.setEnterStatus(enterStatus);

        // A receiver must have a peer uin, and the name falls back to it. A caller with uinType
        // 1006 uses the phone number as both uin and fallback name. Any other caller needs a uin.
        if (isReceiver) {
            if (TextUtils.isEmpty(peerUin)) {
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, "uin is empty");
                }
                finishRequested = true;
                finish();
                return;
            }
            if (TextUtils.isEmpty(peerName)) {
                peerName = peerUin;
            }
        } else {
            if (uinType == 1006) {
                if (TextUtils.isEmpty(phoneNumber)) {
                    if (QLog.isColorLevel()) {
                        QLog.d("AVActivityQ.nearby.video_chat", 2, "phoneNum is empty");
                    }
                    finishRequested = true;
                    finish();
                    return;
                }
                peerUin = phoneNumber;
                if (TextUtils.isEmpty(peerName)) {
                    peerName = phoneNumber;
                }
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, "mPeerUin: " + peerUin);
                }
            } else {
                if (TextUtils.isEmpty(peerUin)) {
                    if (QLog.isColorLevel()) {
                        QLog.d("AVActivityQ.nearby.video_chat", 2, "Create video failed because uin is empty");
                    }
                    finishRequested = true;
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(peerName)) {
                    peerName = peerUin;
                }
            }
        }

        // An active extra peer is hung up before the new call data is written, except for uinType
        // 1011.
        if (uinType != 1011 && videoController.getSessionInfo().extraPeer.isActive) {
            videoController.hangUp(videoController.getSessionInfo().peerUin, 0);
        }

        // This is the write side of the resume branch in processExtraData: every field copied here
        // is read back from the session info there.
        videoController.getSessionInfo().sessionType = sessionType;
        videoController.getSessionInfo().businessType = businessType;
        videoController.getSessionInfo().uinType = uinType;
        videoController.getSessionInfo().peerUin = peerUin;
        videoController.getSessionInfo().peerName = peerName;
        videoController.getSessionInfo().extraUin = extraUin;
        videoController.getSessionInfo().extraCode = extraCode;
        videoController.getSessionInfo().phoneNum = phoneNumber;
        videoController.getSessionInfo().isReceiver = isReceiver;
        videoController.getSessionInfo().isAudioMode = isAudioMode;
        videoController.getSessionInfo().isPeerNetworkWell = peerNetworkWell;
        videoController.getSessionInfo().selfNation = selfNation;
        videoController.getSessionInfo().selfMobile = selfMobile;
        videoController.getSessionInfo().dstClient = dstClient;

        videoController.getSessionInfo().bindId = bindId;
        videoController.getSessionInfo().bindType = bindType;
        videoController.getSessionInfo().extraType = extraType;

        videoController.getSessionInfo().sig = signature;
        videoController.getSessionInfo().isFriend = isFriend;
        videoController.getSessionInfo().entrySessionType = sessionType;
        videoController.getSessionInfo().shutCamera = shutCamera;
        videoController.getSessionInfo().funCallId = vipFunCallId;
        videoController.getSessionInfo().vipType = vipType;
        videoController.getSessionInfo().friendTerminal = intent.getIntExtra("friendTerminal", -1);
        videoController.getSessionInfo().isDoubleVideoMeeting = isDoubleVideoMeeting;
        videoController.getSessionInfo().subServiceType = subServiceType;
        videoController.getSessionInfo().isAVMeeting = intent.getBooleanExtra("isAVMeeting", false);
        videoController.getSessionInfo().isAVGroupMeeting = intent.getBooleanExtra("isAVGroupMeeting", false);
        videoController.getSessionInfo().graySwitch = intent.getIntExtra("graySwitch", 0);
        // Missing extras default to 5 for both memberships, and to 20, 60 and 100000 for the three
        // PSTN timings.
        videoController.getSessionInfo().ltC2CMembership = intent.getIntExtra("ltC2CMembership", 5);
        videoController.getSessionInfo().ltMultiMembership = intent.getIntExtra("ltMultiMembership", 5);
        videoController.getSessionInfo().ipPstnEnterType = intent.getIntExtra("ipPstnEnterType", 0);
        boolean pstnC2cSwitchMulti = intent.getBooleanExtra("pstnC2CSwitchMulti", false);
        // The switch flag is set only for PSTN enter type 1 with the switch extra. While set,
        // onCreate skips processExtraData, and onDestroy clears it.
        if (videoController.getSessionInfo().ipPstnEnterType == 1 && pstnC2cSwitchMulti) {
            videoController.getSessionInfo().pstnSwitchToMulti = true;
        }
        videoController.multiPstnMissDelayTime = intent.getIntExtra("multiPstnMissDelayTime", 20);
        videoController.multiPstnMissShowTime = intent.getIntExtra("multiPstnMissShowTime", 60);
        videoController.multiPstnAutoTranTime = intent.getIntExtra("multiPstnAutoTranTime", 100000);
        // Types 1011 and 21 fill the extra peer. selfUinLarger compares both uins as numbers, so
        // self 200 against peer 150 gives true. A non-numeric uin throws here.
        if (uinType == 1011 ||
                uinType == 21) {
            videoController.getSessionInfo().extraPeer.headUrl = headUrl;
            videoController.getSessionInfo().extraPeer.name = intent.getStringExtra("name");
            videoController.getSessionInfo().extraPeer.uin = peerUin;
            if (Long.valueOf(appInterface.getCurrentAccountUin()) > Long.valueOf(peerUin)) {
                videoController.getSessionInfo().extraPeer.selfUinLarger = true;
            } else {
                videoController.getSessionInfo().extraPeer.selfUinLarger = false;
            }
            // The head image is read from the app data directory, named by the MD5 of its URL with
            // a .jpg suffix. An OutOfMemoryError while decoding is swallowed and leaves the bitmap
            // unset.
            String strHeadFileAbsolutePath = appInterface.getApplication().getApplicationInfo().dataDir + "/"
                    + MD5.toMD5(headUrl) + ".jpg";
            if (FileUtil.exists(strHeadFileAbsolutePath)) {
                try {
                    videoController.getSessionInfo().extraPeer.headBitmap = BitmapFactory.decodeFile(strHeadFileAbsolutePath);
                } catch (OutOfMemoryError localOutOfMemoryError1) {
                }
            }

        } else {
            // Other types clear the extra peer's URL, name and ordering flag. Its uin and bitmap
            // are left unchanged.
            videoController.getSessionInfo().extraPeer.headUrl = null;
            videoController.getSessionInfo().extraPeer.name = null;
            videoController.getSessionInfo().extraPeer.selfUinLarger = false;
        }
    }

    /**
     * Stage hook called from onCreate. In this class it only logs.
     */
    void initSessionStage() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gErEuG1eAfx4yrJ3MGpXk0nPi3y4I0SwpDld49WiIoxZA==");
    }

    /**
     * Stage hook called from onResume. In this class it only logs.
     */
    void initCallStage() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGTYueH4sgaTao5e+r8Xo/V9JUWF7ybyZ8+hatJa4R3Ew==");
    }

    /**
     * Stage hook called from pauseRender. In this class it only logs.
     */
    void initOverlayStage() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEeCTnYkwpLaGahtY0NfOqD+G6hLvV0s6jMUbHKrspFDQ==");
    }

    void initSensor() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gH29jbVeR6CtloH+UyYcI7bLL0lpjGqjEA=");
        // The lookup runs once. A device without an accelerometer leaves sensor null, and
        // registration is then skipped.
        if (this.sensorManager == null && sensor == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    void registerSensor() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gErEuG1eAfx49M2iyIVNzfdg87jOc/Blx7ld49WiIoxZA==");
        if (sensorManager != null && sensor != null) {
            // Registered at UI rate on each resume. pauseRender unregisters, so readings arrive
            // only while the screen is active.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }

    }

    void unregisterSensor() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHic27i9AVgNXaC3pv89oX3io8qlIDaiTtaTd6azFwMDS7CGq1gjpVH");
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    private void showBeautyPanel(boolean isFilterNeedReset) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHXKokTGn+3qK3oo8LnN/dZ/iaZLd8lnbPIdsrYNwfjOw==");
        // The panel flags go to both the controller and the session. onResume checks the session
        // flag to reopen the camera for the preview.
        if (videoController != null) {
            videoController.panelShowing = true;
            videoController.getSessionInfo().beautyPanelShowing = true;
        }

        super.findViewById(R.id.qav_beauty_panel).setVisibility(View.VISIBLE);
        // The beauty UI is created if initUi did not make one, for example when its layout was
        // found only now.
        if (beautySettingUi == null) {
            beautySettingUi = new BeautySettingUi(appInterface, this, (RelativeLayout) super.findViewById(R.id.qav_beauty_panel), controlObserver);
            beautySettingUi.init();
        }
        beautySettingUi.show(isFilterNeedReset);
        if (videoControlUi != null) {
            videoControlUi.onBeautyPanelShown();
        }
        // The current leave state is saved to the session, and onResume uses it to order local and
        // remote views. The remote view is then closed while the panel covers the screen.
        if (videoLayerUi != null && videoController != null) {
            boolean isLeave = videoLayerUi.isLeaving();
            videoController.getSessionInfo().isLeaving = isLeave;
            String targetUin = videoController.getSessionInfo().peerUin;
            boolean videoChat = videoController.getVideoType(peerUin) == 5;
            videoLayerUi.setRemoteVideo(targetUin, 1, false, false, videoChat);
        }
        // Effect processing is switched off while a settings panel is open.
        setVideoLayerEnabled(false);
    }

    private void showEffectPanelOf(boolean isFirstShow) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHWy/QRXL2hOrdUpOayI1IE/iaZLd8lnbPIdsrYNwfjOw==");
        // The flags are set even when effectSettingUi is null, in which case no panel appears.
        if (videoController != null) {
            videoController.panelShowing = true;
            videoController.getSessionInfo().effectPanelShowing = true;
        }
        if (effectSettingUi != null) {
            effectSettingUi.show(isFirstShow);
            setVideoLayerEnabled(false);
        }
    }


    /**
     * Clears panelShowing and effectPanelShowing, but not beautyPanelShowing, then lays the video
     * out again. Neither argument is read.
     */
    private void resetVideoModeOf(boolean reset_render_filter_flag, int reset_render_filter_mode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gElJBPLaP51hLdUpOayI1IE/iaZLd8lnbN+/cgbhCfJIw==");
        if (videoController != null) {
            videoController.panelShowing = false;
            videoController.getSessionInfo().effectPanelShowing = false;
        }

        updateVideoLayout();
    }

    public void startVideoSession(final boolean restoreVideo, final int filterMode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gF0qdpFqcDqaa3oo8LnN/dZ/iaZLd8lnbN+/cgbhCfJIw==");
        // Closes the beauty flow. The flags are cleared, and the session goes from the fixed
        // beautySetting id back to the id built from peerUin, reversing the swap made in onCreate.
        if (videoController != null) {
            videoController.panelShowing = false;
            videoController.getSessionInfo().beautyPanelShowing = false;
        }
        SessionMgr.getInstance();
        beautySessionId = SessionMgr.buildSessionId(3, peerUin, new int[0]);

        SessionMgr.getInstance();
        String id = SessionMgr.buildSessionId(3, "beautySetting", new int[0]);
        SessionMgr.getInstance().changeSessionId(id, beautySessionId);
        beautySettingUi.hide();

        // A control UI already exists in the normal path, so only the remote view is restored when
        // restoreVideo is true, showing it as open or closed from the session's remoteVideoOn
        // flag.
        if (videoControlUi != null) {
            videoControlUi.onBeautyPanelHidden();
            if (videoController != null && videoLayerUi != null)
            {
                if (restoreVideo) {
                    String targetUin = videoController.getSessionInfo().peerUin;
                    boolean openFlag = videoController.getSessionInfo().remoteVideoOn;
                    boolean videoChat = videoController.getVideoType(peerUin) == 5;
                    videoLayerUi.setRemoteVideo(targetUin, 1, openFlag, false, videoChat);
                }
            }

        } else {
            // A beauty-first launch has no control UI yet. If the controller reports the chat as
            // impossible, the call is hung up and closed, the activity finishes, and the session's
            // starting flag is cleared.
            if ((videoController != null) && (!videoController.checkChatAbility(this))) {
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, "chatAbility is invalid ,finish.");
                }
                videoController.hangUp(peerUin, 0);
                videoController.closeSession(peerUin, 0);
                finishRequested = true;
                finish();
                videoController.getSessionInfo().starting = false;
            } else {
                // Otherwise the control UI that initUi skipped is built, initialised and shown.
                videoControlUi = new DoubleVideoCtrlUI(appInterface, this, controlPanel, controlObserver);
                videoControlUi.setCameraType(cameraUtils.getCameraType());
                if (videoControlUi != null) {
                    videoControlUi.setTipsManager(tipsManager);
                    videoControlUi.init();
                    videoControlUi.show();
                } else {

                    if (QLog.isColorLevel()) {
                        QLog.d("AVActivityQ.nearby.video_chat", 2, "onCreateUI mControlUI is null ,finish.");
                    }
                    finish();
                }
            }

            // The effect panel and doodle layer are set up in this branch whatever the ability
            // check returned.
            initEffectPanel();
            initDoodle();
        }

    }

    public void initEffectPanel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE8CByCFauIh7dUpOayI1IEmuJn49pcikSeK8D8/jFUvQ==");
        RelativeLayout effectRootView = (RelativeLayout) super.findViewById(R.id.qav_effect_panel);
        // The effect UI is built once, gets the button observer and is handed to countdownCtrl.
        // onCreate on it runs on every call.
        if (effectRootView != null) {
            if (effectSettingUi == null) {
                effectSettingUi = new EffectSettingUi(this.appInterface, this, effectRootView, controlObserver);
                effectSettingUi.setOnBtnClickListener(effectSettingObserver);
                if (countdownCtrl != null) {
                    this.countdownCtrl.setEffectSettingUi(this.effectSettingUi);
                }
            }
            if (effectSettingUi != null) {
                effectSettingUi.onCreate();
            }
        }
    }

    /**
     * 隐藏滤镜面板
     */
    public void hideEffectFilterPanel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFkdWVNF+CSZ82IN0j+rXdjhVePOcSaWf/MUbHKrspFDQ==");
        if (effectFilterPanel != null) {
            effectFilterPanel.setVisibility(View.GONE);
        }
    }

    boolean isBeautySelected() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHpSQhh7/htFCZCsojr5BiybypEsuDp1fE=");
        // False when no effect UI exists, so onResume skips the beauty preview.
        return effectSettingUi != null && effectSettingUi.isButtonSelected(R.id.qav_beauty);
    }

    /**
     * 创建滤镜面板
     */
    public void showEffectFilterPanel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE8CByCFauIhzYy3JllvfKkPoWrSWuEdxM=");
        // rootLayout is looked up again if initUi has not stored it yet.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) findViewById(R.id.qav_activity_root);
        }
        float height = getResources().getDimension(R.dimen.qav_effect_filter_pager_height);
        float marginTop = getResources().getDimension(R.dimen.qav_effect_filter_pager_margin_top);
        RelativeLayout.LayoutParams paraFilter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
        paraFilter.setMargins(0, (int) marginTop, 0, 0);
        // Each call replaces any earlier panel in the root layout with a new one.
        if (effectFilterPanel != null) {
            // The old panel is removed before a new one is added, so only one filter panel is ever
            // attached.
            rootLayout.removeView(effectFilterPanel);
        }
        effectFilterPanel = new EffectFilterPanel(getBaseContext(), appInterface);
        effectFilterPanel.setLayoutParams(paraFilter);
        rootLayout.addView(effectFilterPanel);

        // Filters come from the video layer's effect controller, so videoLayerUi must exist when
        // this runs.
        List attrList = videoLayerUi.getEffectCtrl(getOutActivity()).getFilters();
        effectFilterPanel.setFilters(attrList);

        effectFilterChangeListener = new EffectFilterChangeListener(this);
        effectFilterPanel.setOnFilterListenner(effectFilterChangeListener);
    }

    public void showTips(int tag, String msg, int duration, int align) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEne07kwf+X0qRFF93hd5277rOeCFU96PwfiHAOITc6kQ==");
        // Tips are dropped silently until initUi has created the tips manager.
        if (this.tipsManager != null) {
            this.tipsManager.showTip(tag, msg, duration, align);
        }
    }

    private void scheduleNetworkTip() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGRtf0PfzFOKOMXnD70GtyK81jgzuMRz60=");
        // Only one check can be waiting. For example, losing Wi-Fi at 0 s and mobile at 3 s still
        // gives one check, at 8 s.
        if (networkTipTask == null) {
            networkTipTask = new NetworkCheckTask(this);
            appInterface.getHandler().postDelayed(networkTipTask, 8000);
        }
    }


    public void doExit() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGxpKFICbEZqJ4rwPz+MVS9");
        // exiting is set first, so no later changeUiMode can move the screen while the call ends.
        // The hang-up uses reason 110, and SessionStopTask runs 1 s later.
        this.exiting = true;
        QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat", 1, "doExit");
        appInterface.getVideoController().onPageEvent("exit_page");
        appInterface.getVideoController().hangUp(appInterface.getVideoController().getSessionInfo().peerUin, 110);
        appInterface.getHandler().postDelayed(new SessionStopTask(this), 1000);
    }

    public void forceExit() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHVrzF9LG2JlnEird+ERlIw");
        // Same sequence as doExit, but the follow-up after 1 s is ForceExitTask.
        this.exiting = true;
        QLog.d("nearby.video.multiMsg", 1, "forceExit");
        appInterface.getVideoController().onPageEvent("exit_page");
        appInterface.getVideoController().hangUp(appInterface.getVideoController().getSessionInfo().peerUin, 110);
        appInterface.getHandler().postDelayed(new ForceExitTask(this), 1000);
    }

    public void handleBackExit() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE+6IjTUa/8iO0xt/YM0eSJ");
        // Back behaviour depends on the controller's uiMode. Mode 4 asks for confirmation, modes 2
        // and 3 return to mode 1, mode 1 exits, and any other value does nothing.
        int uiMode = appInterface.getVideoController().uiMode;
        if (uiMode == 4) {
            // The negative button exits at once through ExitNegativeListener. The positive button,
            // in a blue accent colour, only dismisses the dialog.
            QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
            dialog.setMessage("你确定要退出聊天么？");
            dialog.setNegativeButton("立即退出", new ExitNegativeListener(this));
            dialog.setPositiveButton("再聊一会", Color.parseColor("#12B7F5"), new DialogDismissListener(this));
            dialog.show();
        } else if (uiMode == 2 || uiMode == 3) {
            // Pending work is dropped, and mode 3 also hangs up the peer. Back is handled on the
            // UI thread, so runOnUiThread runs the mode change to 1 before the controller is set
            // to mode 2.
            videoController.pendingList.clear();
            if (uiMode == 3) {
                appInterface.getVideoController().hangUp(appInterface.getVideoController().getSessionInfo().peerUin, 110);
            }
            this.changeUiMode(1);
            appInterface.getVideoController().setUiMode(2, 0);
        } else if (uiMode == 1) {
            this.doExit();
        }
    }

    @Override
    public void onBackPressed() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEG4y755mwIJrgrAo2W2f5uLsIarWCOlUc=");
        // The framework's back handling is never called, so back never finishes the activity
        // directly.
        this.handleBackExit();
    }

    /**
     * 保存活动状态
     *
     * @param outState 用于保存活动状态的包对象。
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gF/WDH1uNimWuKqqP/iPnuP3KIcG4wR/AIVsBzr/QkY7Q==");
        super.onSaveInstanceState(outState);
        // Cleared again in onResume.
        savedState = true;
    }

    /**
     * 按键处理事件
     *
     * @param keyCode 按下的键码
     * @param event   按键事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gH+N5fld8X1qWV5lvrKnIHjNX5U0gXiqkAuwhqtYI6VRw==");

        // The control UI gets the key first. If it does not consume it, the search key is
        // swallowed and every other key goes to the default handling.
        if (videoControlUi == null || !videoControlUi.onKeyDown(keyCode, event)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * 跳转到聊天界面
     */
    public void jumpToSplash(String peerUin, int peerUinType, String peerName) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gFwMhPxXBPxOxvY/vE8iZbp7rOeCFU96PwaM8fYKL7cki7CGq1gjpVH");
        // Opens the chat screen for the given peer, then finishes without marking it as finishing
        // the call, so onDestroy skips onActivityFinished.
        Intent intentSplash = new Intent(getOutActivity(), SplashActivity.class);
        intentSplash = AIOUtils.prepareChatIntent(intentSplash, null);
        intentSplash.putExtra("uin", peerUin);
        intentSplash.putExtra("uintype", peerUinType);
        intentSplash.putExtra("uinname", peerName);
        startActivity(intentSplash);

        finishRequested = false;
        finish();
        int enterAnim = 0;
        // The exit animation defaults to the group-audio finish animation, or comes from the
        // session's exit type when a session exists. overridePendingTransition applies it only
        // below Android N.
        int exitAnim = R.anim.qav_gaudio_finish_anim;
        if (videoController != null) {
            SessionInfo info = videoController.getSessionInfo();
            if (info != null) {
                exitAnim = SmallScreenUtils.getExitAnim(info.exitAnimType);
            }
        }
        this.overridePendingTransition(enterAnim, exitAnim);
    }


    /**
     * 传感器数据回调
     *
     * @param event 传感器事件
     */

    @Override
    public void onSensorChanged(SensorEvent event) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gExzyE/zJIae87/UEY5QKKyHxQfq+0m+zNlbFox7lG3NA==");
        // Readings that arrive after onDestroy has cleared the controller are ignored.
        if (videoController == null || event == null) {
            return;
        }
        videoController.onSensorValues(event.values);
    }

    public void reportEffectState() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGo9dH+B3/+WpB0xSsX2gU+LXBVa9342H4+hatJa4R3Ew==");
        if (videoController != null) {
            // Reports 1 under state key 2 when the effect UI exists and is visible, otherwise 2.
            int isBeautySelected = effectSettingUi != null && effectSettingUi.isVisible() ? 1 : 2;
            videoController.reportState(2, String.valueOf(isBeautySelected));
        }
    }

    public SmallScreenActivityPlugin getSmallScreenActivityPlugin() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHn8GoCkMvNznHz5pZzpmbcLPwbW5UZEBr12AeFbWcgEw==");
        return smallScreenPlugin;
    }

    public void updateVideoLayout() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGKdr0a6+j/L3667TY3DVAN");
        // Needs both UIs. The layer is sized to the control layout, and the last argument is true
        // when the controls are shown.
        if (videoLayerUi == null || videoControlUi == null) return;
        int width = videoControlUi.getLayoutWidth();
        int height = videoControlUi.getLayoutHeight();
        videoLayerUi.updateLayout(width, height, !videoControlUi.controlsHidden);
    }

    void initDoodle() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gH7W11pa4fTrP035hCw/qbH");
        // The doodle UI is created once when its surface view exists, and init runs on every call.
        if (findViewById(R.id.qav_doodle_surface_view) != null) {
            if (doodleUi == null) {
                doodleUi = new DoodleUi(this);
            }
            if (doodleUi != null) {
                doodleUi.init();
            }
        }
    }


    public boolean isSuppressed() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGs5088hOtzuSF8iJsYbQiRLsIarWCOlUc=");

        return suppressed;
    }

    private void resetTips() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHg6sygB6TBPGHesuNUlOxHLsIarWCOlUc=");

        // Clears and hides the manager's tips, and cancels tip 109 through the static call even
        // when no manager exists.
        if (tipsManager != null) {
            tipsManager.clearTips();
            tipsManager.hide();
        }
        TipsManager.cancelTip(109);
    }

    public void checkNetwork() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE1mk+U+b8NOq7zxaUnbZ0VY36dLISA2b0=");
        // Network type 0 only shows an unavailable toast. Any type other than 1 shows the
        // mobile-data dialog once, since its text says the network is not Wi-Fi. Types other than
        // 1 and 4 also show weak-network tip 76 for 1000 ms. For example, type 1 shows nothing,
        // type 4 only the dialog, and type 2 both.
        int type = NetworkUtil.getNetworkType(appInterface.getApplication());
        if (type == 0) {
            QQToast.makeText(this, 1, "当前网络不可用，请检查网络设置", 0).show();
        } else {
            if (type != 1 && !networkWarned) {
                networkWarned = true;
                QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
                dialog.setMessage("当前为非WiFi网络，将使用手机流量，是否继续？");
                // Cancel goes to NetworkWarnCancelListener. Continue only dismisses the dialog.
                dialog.setNegativeButton("取消", new NetworkWarnCancelListener(this));
                dialog.setPositiveButton("继续", new DialogDismissListener(this));
                dialog.show();
            }
            if (type != 4 && type != 1) {
                showTips(76, "网速较弱，可能会影响视频聊天", 1000, 1);
            }
        }
    }

    /**
     * 是否使用 WRAP_CONTENT 作为布局参数
     *
     * @return boolean - 是否使用.
     */

    public boolean IIsWrapContent() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gH+Dbpf/W3emPgCAAsjk3ijnivA/P4xVL0=");
        // Always false.
        return false;
    }

    public void relocate() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHvsudKYIzydoqIg0f9WlgP");
        if (QLog.isColorLevel()) {
            // The log reads the controller's coordinates, so this needs a controller.
            QLog.d("AVActivityQ.nearby.video_chat", 2, "reLocation:" + videoController.lon + ","
                    + videoController.lat + ", isLocating=" + locating);
        }
        if (!locating) {
            // The flag blocks repeated requests until it is cleared again.
            locating = true;
            // 请求定位
            SosoInterface.startLocation(new LocationCallback(this, "NearbyProtocolCoder.Encounter"));
        }
    }


    public void showNetworkTip(String tip) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEzUziOETxxS+/eFlAt9ka3RrxQxTYHc+s=");
        // The tip view is built on first use: 35 dp high, centred, 150 dp above the bottom with 20
        // dp side margins, 16 dp white text. It is built only when rootLayout exists.
        if (tipsText == null && rootLayout != null) {
            int leftPadding = DisplayUtil.dip2px(this, 10.0F);
            tipsText = new TextView(this);
            tipsText.setSingleLine();
            tipsText.setGravity(Gravity.CENTER);
            tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            tipsText.setPadding(leftPadding, 0, leftPadding, 0);
            tipsText.setTextColor(Color.WHITE);
            tipsText.setBackgroundResource(R.drawable.qb_nearby_videochat_new_tips_bg);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(this, 35.0F));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.bottomMargin = DisplayUtil.dip2px(this, 150.0F);
            params.leftMargin = params.rightMargin = DisplayUtil.dip2px(this, 20.0F);
            tipsText.setLayoutParams(params);
            rootLayout.addView(tipsText);
        }
        tipsText.setText(tip);
        tipsText.setVisibility(View.VISIBLE);
        // Each call restarts the 3 s hide timer. A tip at 0 s followed by another at 2 s stays up
        // until 5 s.
        appInterface.getHandler().removeCallbacks(tipHideTask);
        appInterface.getHandler().postDelayed(tipHideTask, 3000);
    }

    /**
     * One shared instance, so removeCallbacks in showNetworkTip and hideNetworkTip removes the
     * pending hide.
     */
    protected Runnable tipHideTask = new TipHideTask(this);

    public void hideNetworkTip() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHgmzSbn1D17Isv+D7Kbw7O");
        // The pending hide is cancelled, so it cannot act on a later tip.
        appInterface.getHandler().removeCallbacks(tipHideTask);
        if (tipsText != null) {
            tipsText.setVisibility(View.GONE);
        }
    }

    public String[] parseNearbyConfig() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEy1YCCQmSlD9OjEKOvI/nQLsIarWCOlUc=");
        // Results go into fields, not the return value, which is always null. For example,
        // {"tips":["a","b"],"maleDefaultPendantPos":3} gives tips a and b, male position 3 and
        // female position 0.
        List<String> tipsList = new ArrayList<String>(5);
        try {
            if (!TextUtils.isEmpty(nearbyVideoConfig)) {
                JSONObject json = new JSONObject(nearbyVideoConfig);
                JSONArray tempArray = json.optJSONArray("tips");
                // tips is replaced only when the config has a tips array. Missing position keys
                // default to 0.
                if (tempArray != null) {
                    for (int i = 0; i < tempArray.length(); i++)
                        tipsList.add(tempArray.optString(i));
                    tips = tipsList.toArray(new String[tipsList.size()]);
                }

                videoController.maleDefaultPendantPos = json.optInt("maleDefaultPendantPos");
                videoController.femaleDefaultPendantPos = json.optInt("femaleDefaultPendantPos");
                if (QLog.isColorLevel()) {
                    QLog.d("AVActivityQ.nearby.video_chat", 2, "parseTipsJson mNearbyVideoConfig:" + nearbyVideoConfig);
                }
            }
        } catch (JSONException e) {
            if (QLog.isColorLevel()) {
                QLog.e("AVActivityQ.nearby.video_chat", 2, "parseTipsJson JSONException", e);
            }
        }
        return null;
    }

    private void scheduleDeferredTaskNow() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHckJtFctzPDJyNS1mGa803xzv4V+3QmTqeK8D8/jFUvQ==");
        // Each call posts a new DeferredTask 500 ms later. It is not kept in a field.
        appInterface.getHandler().postDelayed(new DeferredTask(this), 500);
    }

    /**
     * Registered at the end of onCreate for the exit broadcast and unregistered in onDestroy
     * inside a try.
     */
    protected BroadcastReceiver exitReceiver = new ExitReceiver(this);


}
