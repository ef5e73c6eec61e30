/*
 * Runs the receiving screen of a nearby file transfer: it asks the logic engine to search for
 * senders, lists each one found, connects to the one the user taps, and shows the connection's
 * progress in one status area. A second tab reads a QR code, and a code with the expected prefix
 * hands off to QlinkRecvPrepareActivity with the peer's details. onCreate registers the engine and
 * loyal-observer listeners, binds the views, and starts the search and a Wi-Fi poll every 1.5 s.
 * onDestroy removes these again, closes the camera and cancels the pending timers. The static
 * accessors let the listener, task and dialog classes in the unnamed package read and change this
 * activity's private fields and call its private methods.
 */
package com.tencent.qlink.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.widgets.ScannerView;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkCommonAnim;
import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlinkHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

import unnamed.StartSearchClickListener;
import unnamed.TipsSSTimerTask;
import unnamed.TipsSSDisappearTask;
import unnamed.RecvDialogCancelListener;
import unnamed.RecvEngineListener;
import unnamed.RecvLoyalObsCallback;
import unnamed.ReleaseDialogClickListener;
import unnamed.RetryScanDialogClickListener;
import unnamed.ResumeScanDialogClickListener;
import unnamed.WifiStateCheckTask;

import unnamed.ResetDialogConfirmListener;
import unnamed.ResetDialogCancelListener;
import unnamed.ClearDialogDismissListener;
import unnamed.BackToInitClickListener;
import unnamed.SwitchToScanModeClickListener;
import unnamed.ScanQrCodeClickListener;
import unnamed.StartScanRunnable;
import unnamed.LocationSettingsListener;
import unnamed.ContactClickListener;
import unnamed.ResetClickListener;
import unnamed.WifiToggleClickListener;
import unnamed.ContactInfo;

/**
 * The activity is its scanner's listener for both live camera frames and decoded files, so every
 * scan result, camera event and laser-frame request comes back into the methods below.
 */
public class QlinkRecvDefaultActivity extends QlinkBaseActivity implements ScannerView.FileDecodeListener, ScannerView.ScannerListener {
    private static String TAG = "QlinkRecvDefaultActivity";
    /**
     * Upper and lower bounds, in pixels, on the side of the square scan frame that getLaserRect
     * computes.
     */
    private static final int SCAN_FRAME_MAX_SIZE = 640;
    private static final int SCAN_FRAME_MIN_SIZE = 200;
    /**
     * Height in pixels of the hint layout above the scanner, read from a dimension in initViews;
     * getLaserRect shifts the frame down by it.
     */
    private int topOffset;
    /**
     * Cached by getLaserRect on its first call and never recomputed, so later size changes of the
     * scanner do not move the frame.
     */
    private Rect laserRect;
    private RelativeLayout animLayout;
    private RelativeLayout scanHintLayout;
    private RelativeLayout cameraHintLayout;
    private TextView hintTextLeft;
    private TextView netStatus;
    private LinearLayout contentLayout;
    private RelativeLayout nearbyLayout;
    private RelativeLayout defaultTipsLayout;
    private TextView nearbyCountTextView;
    private TextView nearbyHintTextView;
    private QlinkContactsRelativeLayout contactsLayout;
    private LinearLayout actionLayout;
    private TextView manualTextView;
    private TextView titleTextView;
    private RelativeLayout connStateLayout;
    private TextView connStateTextView;
    private QlinkCommonAnim connAnimView;
    private RelativeLayout scanTabLayout;
    private RelativeLayout qrTabLayout;
    private ScannerView scannerView;
    private TextView bottomTextView;
    private TextView nearbyTipTextView;
    private RelativeLayout tipLayout;
    private ProgressBar progressBar;
    private TextView hintTextView;
    private TextView tipsTextView;
    private QlinkContactView contactView;
    private TextView pendingHint;
    /** 状态机：数据、状态和监听 */
    private long peerUin;
    /**
     * Connection state last passed to changeConnState; onBackEvent reads it to choose between
     * leaving at once and asking first. peerUin holds the connected sender, with 0 meaning none.
     */
    private int connState;
    /**
     * Makes changeConnState show its alternative texts for states 1, 2, 4, 9 and the failure
     * states instead of the plain connecting and failure texts.
     */
    private boolean isPeerVisible = false;
    private boolean isPeerBusy = false;
    private boolean isPaired = false;
    private boolean animationStarted = false;
    /**
     * onResume reopens the camera only while this is true; it is changed only through setScanning.
     */
    private boolean isScanning = false;
    /**
     * Set when the camera reports ready and cleared in onPause, when the camera is closed.
     */
    private boolean isCameraReady = false;
    /** The camera could not be had for the preview (onCameraError); onCameraReady clears it. */
    private boolean previewBusy = false;
    private boolean scanStarted = false;
    /** Wi-Fi's state at the last poll (taken as on before the first). */
    private boolean lastWifiState = true;
    /** The peer was connected to on its own arrival, not picked from the list. */
    private boolean autoConnect = false;
    /** Users that left while their connect was still under way. */
    private Set<Long> pendingUins = new HashSet<Long>();
    /** Starts the QR scan (posted when the QR tab is chosen). */
    public Runnable refreshRunnable = new StartScanRunnable(this);

    /** 附近列表 */
    private Set<Long> connSuccessContactUins = new HashSet<Long>();
    /**
     * Senders currently shown in the nearby list, keyed by uin; its size is the count shown on the
     * nearby button, and an empty map brings back the default tips.
     */
    private HashMap<Long, ContactInfo> searchedUin2Key = new HashMap<Long, ContactInfo>();
    /**
     * Registered with the engine and the loyal observer in onCreate and removed in onDestroy, so
     * these objects must live as long as the activity.
     */
    private QlinkLogicEngineListenser engineListener = new RecvEngineListener(this);
    private QlinkLoyalObs.Cb loyalObserverCallback = new RecvLoyalObsCallback(this);
    private TextView scanTabHint;
    private TextView qrTabHint;
    private TextView tipText;
    /**
     * When set, onDestroy leaves the loyal observer marked as in the search page instead of
     * clearing that mark.
     */
    private boolean keepLoyalObserver = false;
    /**
     * Runnables posted on handler; each is null when nothing is pending, which is what the start
     * methods check before posting a new one.
     */
    private Runnable disappearTimer;
    private Runnable tipsTimer;
    /**
     * A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
     */
    private Timer wifiCheckTimer;
    /**
     * Created in onCreate, so it posts to the thread onCreate runs on.
     */
    private Handler handler;
    /**
     * Non-null while an exit dialog is open; showExitDialog opens a new one only when it is null.
     */
    private QQCustomDialog exitDialog;
    /**
     * Makes the colour setup in IOnWindowFocusChanged happen only on the first focus gain.
     */
    private boolean hasInitImmersive = false;


    /**
     * Static accessors for the classes in the unnamed package; each setter stores its argument and
     * returns that same value.
     */
    public static int getConnState(QlinkRecvDefaultActivity activity) {
        return activity.connState;
    }

    public static long getPeerUin(QlinkRecvDefaultActivity activity) {
        return activity.peerUin;
    }

    public static long setPeerUin(QlinkRecvDefaultActivity activity, long peerUin) {
        activity.peerUin = peerUin;
        return peerUin;
    }

    public static LinearLayout getContentLayout(QlinkRecvDefaultActivity activity) {
        return activity.contentLayout;
    }

    public static RelativeLayout getDefaultTipsLayout(QlinkRecvDefaultActivity activity) {
        return activity.defaultTipsLayout;
    }

    public static TextView getTitleTextView(QlinkRecvDefaultActivity activity) {
        return activity.titleTextView;
    }

    public static ScannerView getScannerView(QlinkRecvDefaultActivity activity) {
        return activity.scannerView;
    }

    public static QQCustomDialog setExitDialog(QlinkRecvDefaultActivity activity, QQCustomDialog exitDialog) {
        activity.exitDialog = exitDialog;
        return exitDialog;
    }

    public static QlinkAppInterface getApp(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static Runnable setTipsTimer(QlinkRecvDefaultActivity activity, Runnable tipsTimer) {
        activity.tipsTimer = tipsTimer;
        return tipsTimer;
    }

    public static HashMap getSearchedUin2Key(QlinkRecvDefaultActivity activity) {
        return activity.searchedUin2Key;
    }

    public static Set getConnSuccessContactUins(QlinkRecvDefaultActivity activity) {
        return activity.connSuccessContactUins;
    }

    /**
     * These forwarders run the private methods of the given activity on behalf of the outside
     * listeners.
     */
    public static void updateNearbyView(QlinkRecvDefaultActivity activity) {
        activity.updateNearbyView();
    }

    public static void changeConnState(QlinkRecvDefaultActivity activity, int state) {
        activity.changeConnState(state);
    }

    public static void connectPeer(QlinkRecvDefaultActivity activity, long uin) {
        activity.connectPeer(uin);
    }

    public static void refreshContactNick(QlinkRecvDefaultActivity activity, String uinStr, String nick) {
        activity.refreshContactNick(uinStr, nick);
    }

    public static void fadeHeadLayout(QlinkRecvDefaultActivity activity, boolean needFadeAnim) {
        activity.fadeHeadLayout(needFadeAnim);
    }

    public static boolean isScanning(QlinkRecvDefaultActivity activity) {
        return activity.isScanning;
    }

    /** Whether the screen is to close when the work is quit: it is not closing already. */
    public static boolean shouldFinish(QlinkRecvDefaultActivity activity) {
        return !activity.isFinishing();
    }

    public static boolean setKeepLoyalObserver(QlinkRecvDefaultActivity activity, boolean keepLoyalObserver) {
        activity.keepLoyalObserver = keepLoyalObserver;
        return keepLoyalObserver;
    }

    public static RelativeLayout getNearbyLayout(QlinkRecvDefaultActivity activity) {
        return activity.nearbyLayout;
    }

    public static TextView getHintTextLeft(QlinkRecvDefaultActivity activity) {
        return activity.hintTextLeft;
    }

    public static QlinkAppInterface getAppInterface(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static Runnable setDisappearTimer(QlinkRecvDefaultActivity activity, Runnable disappearTimer) {
        activity.disappearTimer = disappearTimer;
        return disappearTimer;
    }

    public static String getTag() {
        return TAG;
    }

    public static void showHeadLayout(QlinkRecvDefaultActivity activity) {
        activity.showHeadLayout();
    }

    public static void addContact(QlinkRecvDefaultActivity activity, long uin) {
        activity.addContact(uin);
    }

    public static void refreshContactHead(QlinkRecvDefaultActivity activity, String uinStr, String path) {
        activity.refreshContactHead(uinStr, path);
    }

    public static boolean isPeerBusy(QlinkRecvDefaultActivity activity) {
        return activity.isPeerBusy;
    }

    public static boolean setPeerVisible(QlinkRecvDefaultActivity activity, boolean isPeerVisible) {
        activity.isPeerVisible = isPeerVisible;
        return isPeerVisible;
    }

    public static RelativeLayout getCameraHintLayout(QlinkRecvDefaultActivity activity) {
        return activity.cameraHintLayout;
    }

    public static TextView getNearbyHintTextView(QlinkRecvDefaultActivity activity) {
        return activity.nearbyHintTextView;
    }

    public static QlinkAppInterface getQlinkApp(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void showDefaultTips(QlinkRecvDefaultActivity activity) {
        activity.showDefaultTips();
    }

    public static void delContact(QlinkRecvDefaultActivity activity, long uin) {
        activity.delContact(uin);
    }

    public static boolean isPaired(QlinkRecvDefaultActivity activity) {
        return activity.isPaired;
    }

    public static boolean setPeerBusy(QlinkRecvDefaultActivity activity, boolean isPeerBusy) {
        activity.isPeerBusy = isPeerBusy;
        return isPeerBusy;
    }

    public static RelativeLayout getTipLayout(QlinkRecvDefaultActivity activity) {
        return activity.tipLayout;
    }

    public static TextView getTipText(QlinkRecvDefaultActivity activity) {
        return activity.tipText;
    }

    public static QlinkAppInterface getQlinkAppInterface(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void delAllContacts(QlinkRecvDefaultActivity activity) {
        activity.delAllContacts();
    }

    public static boolean isKeepLoyalObserver(QlinkRecvDefaultActivity activity) {
        return activity.keepLoyalObserver;
    }

    public static boolean setPaired(QlinkRecvDefaultActivity activity, boolean isPaired) {
        activity.isPaired = isPaired;
        return isPaired;
    }

    public static RelativeLayout getScanTabLayout(QlinkRecvDefaultActivity activity) {
        return activity.scanTabLayout;
    }

    public static TextView getPendingHint(QlinkRecvDefaultActivity activity) {
        return activity.pendingHint;
    }

    public static QlinkAppInterface appOf(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void resetContactHint(QlinkRecvDefaultActivity activity) {
        activity.resetContactHint();
    }

    public static boolean isAnimationStarted(QlinkRecvDefaultActivity activity) {
        return activity.animationStarted;
    }

    public static boolean setScanning(QlinkRecvDefaultActivity activity, boolean isScanning) {
        activity.isScanning = isScanning;
        return isScanning;
    }

    // The views the scan and nearby tabs' listeners switch: the nearby list and its hint (the
    // "send" side), the scanner with its hint (the QR side), and the two tabs.
    public static RelativeLayout getSendLayout(QlinkRecvDefaultActivity activity) {
        return activity.nearbyLayout;
    }

    public static RelativeLayout getSwitchButton(QlinkRecvDefaultActivity activity) {
        return activity.scanTabLayout;
    }

    public static RelativeLayout getActionButton(QlinkRecvDefaultActivity activity) {
        return activity.qrTabLayout;
    }

    public static RelativeLayout getSendMoreLayout(QlinkRecvDefaultActivity activity) {
        return activity.scanHintLayout;
    }

    public static RelativeLayout getHintLayout(QlinkRecvDefaultActivity activity) {
        return activity.cameraHintLayout;
    }

    public static TextView getStateText(QlinkRecvDefaultActivity activity) {
        return activity.scanTabHint;
    }

    public static TextView getRetryLayout(QlinkRecvDefaultActivity activity) {
        return activity.qrTabHint;
    }

    /**
     * Looks the root view up again on every call instead of keeping a field.
     */
    public static View getRootLayout(QlinkRecvDefaultActivity activity) {
        return activity.findViewById(R.id.root);
    }

    public static TextView getHintText(QlinkRecvDefaultActivity activity) {
        return activity.netStatus;
    }

    public static ScannerView getQrLayout(QlinkRecvDefaultActivity activity) {
        return activity.scannerView;
    }

    public static ScannerView getScanView(QlinkRecvDefaultActivity activity) {
        return activity.scannerView;
    }

    public static boolean isPreviewBusy(QlinkRecvDefaultActivity activity) {
        return activity.previewBusy;
    }

    /**
     * The reverse of the base class's isPaused check for this activity.
     */
    public static boolean isResumed(QlinkRecvDefaultActivity activity) {
        return !isPaused(activity);
    }

    public static boolean setScanStarted(QlinkRecvDefaultActivity activity, boolean scanStarted) {
        activity.scanStarted = scanStarted;
        return scanStarted;
    }

    /** The frame on the scanner that codes are read in. */
    public Rect getViewFinderRect() {
        return getLaserRect();
    }

    // The Wi-Fi tip: its text, and the button (tag 1) that switches Wi-Fi on.
    public static TextView getTipsText(QlinkRecvDefaultActivity activity) {
        return activity.netStatus;
    }

    public static TextView getTipsButton(QlinkRecvDefaultActivity activity) {
        return activity.bottomTextView;
    }

    public static TextView getWifiTipView(QlinkRecvDefaultActivity activity) {
        return activity.bottomTextView;
    }

    public static TextView getWifiTipButton(QlinkRecvDefaultActivity activity) {
        return activity.netStatus;
    }

    public static boolean getLastWifiState(QlinkRecvDefaultActivity activity) {
        return activity.lastWifiState;
    }

    public static boolean setWifiState(QlinkRecvDefaultActivity activity, boolean wifiEnabled) {
        activity.lastWifiState = wifiEnabled;
        return wifiEnabled;
    }

    /** Searches for senders again (once Wi-Fi is back, they are found). */
    public static void restartScan(QlinkRecvDefaultActivity activity) {
        activity.appInterface.getQlinkLogicEngine().startPreScan();
    }

    public static boolean setAutoConnect(QlinkRecvDefaultActivity activity, boolean autoConnect) {
        activity.autoConnect = autoConnect;
        return autoConnect;
    }

    public static Set<Long> getPendingUins(QlinkRecvDefaultActivity activity) {
        return activity.pendingUins;
    }

    /**
     * Uses state 7, which changeConnState handles in the same branch as 3: failure text, and a
     * retry tip when a peer is set.
     */
    public static void showConnFailed(QlinkRecvDefaultActivity activity) {
        activity.changeConnState(7);
    }

    public static RelativeLayout getScanHintLayout(QlinkRecvDefaultActivity activity) {
        return activity.scanHintLayout;
    }

    public static TextView getScanTabHint(QlinkRecvDefaultActivity activity) {
        return activity.scanTabHint;
    }

    public static QlinkAppInterface appInterfaceOf(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void dismissExitDialog(QlinkRecvDefaultActivity activity) {
        activity.dismissExitDialog();
    }

    public static boolean setAnimationStarted(QlinkRecvDefaultActivity activity, boolean animationStarted) {
        activity.animationStarted = animationStarted;
        return animationStarted;
    }

    public static RelativeLayout getQrTabLayout(QlinkRecvDefaultActivity activity) {
        return activity.qrTabLayout;
    }

    public static TextView getQrTabHint(QlinkRecvDefaultActivity activity) {
        return activity.qrTabHint;
    }

    public static QlinkAppInterface qlinkAppOf(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void exitToDefault(QlinkRecvDefaultActivity activity) {
        activity.exitToDefault();
    }

    public static TextView getNetStatus(QlinkRecvDefaultActivity activity) {
        return activity.netStatus;
    }

    public static QlinkAppInterface qlinkAppInterfaceOf(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface obtainApp(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface obtainAppInterface(QlinkRecvDefaultActivity activity) {
        return activity.appInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must set up its fields first; hideTitle, titleText and appInterface used
        // below are read from it.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_qlink_recv_default);

        // With the title hidden the text is blank spaces rather than empty.
        if (hideTitle) {
            titleText.setText("  ");
        } else {
            titleText.setText(R.string.qlink_recv_default_title);
        }
        appInterface.getQlinkLogicEngine().addObserver(this.engineListener);
        appInterface.getQlinkLoyalObs().addObserver(this.loyalObserverCallback);
        // Marks the loyal observer as being in the search page for as long as this screen lives;
        // onDestroy clears the mark unless keepLoyalObserver is set.
        appInterface.getQlinkLoyalObs().setInSearchPage(true);

        // The handler has to exist before initViews, because initViews ends in showDefaultTips,
        // which posts the tips timer on it.
        handler = new Handler();
        initViews();
        // Starts the search for nearby senders; what it finds comes back through engineListener,
        // which adds and removes list entries through the static accessors.
        appInterface.getQlinkLogicEngine().startPreScan();
        // The first Wi-Fi check runs 1500 ms from now, then again every 1500 ms until
        // stopWifiCheckTimer.
        startWifiCheckTimer(1500L);
    }

    @Override
    public void setContentLayout(int layoutResID) {
        // Falls back to the base layout unless immersive mode is switched on and ImmersiveUtils
        // reports support with the value 1.
        if (!immersiveEnabled || ImmersiveUtils.isSupporImmersive() != 1) {
            super.setContentLayout(layoutResID);
        }else {
            /*******************沉浸式处理block****************/
            this.density = getResources().getDisplayMetrics().density;
            // Android needs window features requested before any content is attached, so this
            // comes before the inflated view is handed to setTitleBarLayoutView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent so the title bar and head parameters can be changed before
            // the view is attached.
            View rootView = LayoutInflater.from(this).inflate(layoutResID, null, false);
            int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);

            RelativeLayout titleLayout = (RelativeLayout)rootView.findViewById(R.id.top);
            if (titleLayout != null){
                RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                // The title bar grows by the status bar height so its background also fills the
                // area behind the status bar; for example a 144 px bar with a 72 px status bar
                // becomes 216 px.
                frameParams.height += statusBarHeight;
                titleLayout.setLayoutParams(frameParams);
                titleLayout.setBackgroundResource(R.drawable.apollo_bg_title);
                titleLayout.invalidate();
            }
            RelativeLayout head = (RelativeLayout)rootView.findViewById(R.id.head);
            RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) head.getLayoutParams();
            // The head is pushed down by the same status bar height so it stays below the enlarged
            // title bar.
            frameParams.topMargin += statusBarHeight;
            head.setLayoutParams(frameParams);
            head.invalidate();
            setTitleBarLayoutView(rootView, false);
            applyTitleStyle(getIntent());
            /*******************沉浸式处理block****************/
        }
    }

    /**
     * Binds every view field, attaches the click listeners, and sets the starting screen: nearby
     * list hidden, default tips shown, scan tab selected, QR tab selectable, camera hint hidden
     * and the action layout hidden.
     */
    private void initViews() {
        tipLayout = (RelativeLayout) findViewById(R.id.titleandhint);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        hintTextView = (TextView) findViewById(R.id.loading);
        contactsLayout = (QlinkContactsRelativeLayout) findViewById(R.id.qlink_send_contacts_layout);
        tipsTextView = (TextView) findViewById(R.id.tips);
        contactView = (QlinkContactView) findViewById(R.id.qlink_send_contact_view);
        animLayout = (RelativeLayout) findViewById(R.id.anim_layout);
        hintTextLeft = (TextView) findViewById(R.id.hint_text_left);
        titleTextView = (TextView) findViewById(R.id.title);
        connStateTextView = (TextView) findViewById(R.id.conn_state_text);
        connStateLayout = (RelativeLayout) findViewById(R.id.conn_state_layout);
        connAnimView = (QlinkCommonAnim) findViewById(R.id.conn_anim);
        nearbyTipTextView = (TextView) findViewById(R.id.nearby_hint_text);
        scanTabLayout  = (RelativeLayout) findViewById(R.id.bottomscan);
        tipText = (TextView) findViewById(R.id.tipText);
        pendingHint = (TextView) findViewById(R.id.pendingHint);

        // The title and the nearby count both open the search list through the same kind of
        // listener.
        titleTextView.setOnClickListener(new StartSearchClickListener(this));
        nearbyLayout = (RelativeLayout) findViewById(R.id.qlink_recv_nearby_layout);
        defaultTipsLayout = (RelativeLayout) findViewById(R.id.qlink_default_tips_layout);
        nearbyCountTextView = (TextView) findViewById(R.id.qlink_recv_nearby_count);
        nearbyCountTextView.setOnClickListener(new StartSearchClickListener(this));
        nearbyHintTextView = (TextView) findViewById(R.id.qlink_nearby_hint);
        nearbyHintTextView.setOnClickListener(new BackToInitClickListener(this));
        // The nearby layout is hidden until addContact or updateNearbyView finds senders to show.
        nearbyLayout.setVisibility(View.GONE);
        defaultTipsLayout.setVisibility(View.VISIBLE);
        nearbyCountTextView.setVisibility(View.GONE);

        manualTextView = (TextView) findViewById(R.id.qlink_manual_tips);
        contentLayout = (LinearLayout) findViewById(R.id.list_contacts_layout);
        scanHintLayout = (RelativeLayout) findViewById(R.id.scan_hint_default_layout);
        qrTabLayout = (RelativeLayout) findViewById(R.id.bottomqr);
        scanTabHint = (TextView) findViewById(R.id.scanHint);
        qrTabHint = (TextView) findViewById(R.id.qrHint);
        cameraHintLayout = (RelativeLayout) findViewById(R.id.scan_hint_layout);
        netStatus = (TextView) findViewById(R.id.qlink_net_status);
        scannerView = (ScannerView) findViewById(R.id.qlink_scanner_view);
        scannerView.setScanListener(this);
        scannerView.setFileDecodeListener(this);
        topOffset = this.getResources().getDimensionPixelOffset(R.dimen.apollo_hint_layout_height);

        scanTabLayout.setOnClickListener(new SwitchToScanModeClickListener(this));
        qrTabLayout.setOnClickListener(new ScanQrCodeClickListener(this));
        manualTextView.setOnClickListener(new LocationSettingsListener(this));
        // The scan tab is the chosen one at first, so it takes no clicks and has the selected
        // background, while the QR tab takes clicks and shows its hint.
        scanTabLayout.setClickable(false);
        tipText.setVisibility(View.VISIBLE);
        pendingHint.setVisibility(View.GONE);
        scanTabLayout.setBackgroundResource(R.drawable.bottom_tab_left_bg_sel);
        qrTabLayout.setClickable(true);
        scanTabHint.setVisibility(View.GONE);
        qrTabHint.setVisibility(View.VISIBLE);
        qrTabLayout.setBackgroundResource(R.drawable.bottom_tab_right_bg_nor);
        cameraHintLayout.setVisibility(View.GONE);
        contactsLayout.setContactViewClickListener(new ContactClickListener(this));
        contactView.setOnClickListener(new ResetClickListener(this));
        // The connected contact view takes taps only when changeConnState offers a retry.
        contactView.setClickable(false);
        contactView.setDefaultPortrait();
        actionLayout = (LinearLayout)findViewById(R.id.action_layout);
        bottomTextView = (TextView)findViewById(R.id.bottom_text);
        bottomTextView.setOnClickListener(new WifiToggleClickListener(this));
        // The bottom button starts with tag 0; by the Wi-Fi tip accessors' comment, tag 1 marks it
        // as the button that switches Wi-Fi on.
        bottomTextView.setTag(Integer.valueOf(0));
        actionLayout.setVisibility(View.GONE);
        // State 0 hides the status area and stops the connecting animation.
        changeConnState(0);
        // Starts the default tips and their 22 s timer; needs handler, which onCreate creates
        // first.
        showDefaultTips();
    }

    @Override
    public void onDestroy() {
        // Undoes in turn what onCreate and the running screen set up: the animation, both observer
        // registrations, the camera, the Wi-Fi Timer and both handler runnables, so no callback or
        // timer touches views after the activity is gone.
        this.connAnimView.stopAnim();
        appInterface.getQlinkLogicEngine().deleteObserver(engineListener);
        appInterface.getQlinkLoyalObs().deleteObserver(this.loyalObserverCallback);
        this.scannerView.closeCamera();
        stopWifiCheckTimer();
        cancelDisappearTimer();
        cancelTipsTimer();
        if (!keepLoyalObserver){
            appInterface.getQlinkLoyalObs().setInSearchPage(false);
        }
        super.onDestroy();
    }

    /**
     * Moves the chosen sender from the nearby list into the connected slot and starts the
     * connection. For example, with peer 111 connected and 222 tapped, 222 leaves the list,
     * becomes peerUin, 111 goes back into the list, the state becomes 1 and the engine connects to
     * 222. Retrying the same uin skips the re-add, and an old peer of 0 is ignored by addContact.
     */
    private void connectPeer(long uin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: connectPeer: " + uin + " before:" + peerUin);
        // Clears any retry tip left on the connected view by an earlier failure.
        contactView.setTips(null, false);
        long oldPeerUin = peerUin;
        delContact(uin);
        addConnContact(uin);
        if (oldPeerUin != uin) {
            addContact(oldPeerUin);
        }
        changeConnState(1);
        // For a non-zero uin, addConnContact has already set peerUin to it.
        appInterface.getQlinkLogicEngine().connect(peerUin);
    }

    /** 更新连接在的状态 */
    private void changeConnState(int state) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: changeConnState:" + connState + "->" + state);
        this.connState = state;

        switch (this.connState) {
            case 0:
                connStateLayout.setVisibility(View.INVISIBLE);
                connAnimView.stopAnim();
                connAnimView.setVisibility(View.GONE);
                break;
            case 1:
            {
                connStateLayout.setVisibility(View.VISIBLE);
                // While the peer is visible, the waiting-for-sender text is shown instead of the
                // connecting text and the animation.
                if (!isPeerVisible) {
                    connStateTextView.setText("连接中...");
                    connAnimView.setVisibility(View.VISIBLE);
                    connAnimView.startAnim();
                } else {
                    connStateTextView.setText("发现好友，等待对方发送");
                }
                break;
            }
            case 2:
            // States 2 and 4 share the waiting-for-sender text and stop the animation.
            case 4: {
                connStateLayout.setVisibility(View.VISIBLE);
                if (!isPeerVisible) {
                    connStateTextView.setText("等待对方发送");
                } else {
                    connStateTextView.setText("发现好友，等待对方发送");
                }
                connAnimView.stopAnim();
                connAnimView.setVisibility(View.GONE);
                break;
            }
            // State 6 shows that the peer is busy, with no alternative text.
            case 6:
            {
                connStateLayout.setVisibility(View.VISIBLE);
                connStateTextView.setText("对方忙碌");
                connAnimView.stopAnim();
                connAnimView.setVisibility(View.GONE);
                break;
            }
            // State 9 shows the start-of-receiving text, or the waiting text while the peer is
            // visible.
            case 9: {
                connStateLayout.setVisibility(View.VISIBLE);
                if (!isPeerVisible) {
                    connStateTextView.setText("开始收文件");
                } else {
                    connStateTextView.setText("发现好友，等待对方发送");
                }
                connAnimView.stopAnim();
                connAnimView.setVisibility(View.GONE);
                break;
            }
            // States 3 and 7 show the connection-failed or peer-left text; the tap enabled here is
            // switched off again just below, and is only re-enabled there when a peer is set.
            case 3:
            case 7:
            {
                connStateLayout.setVisibility(View.VISIBLE);
                if (!isPeerVisible) {
                    connStateTextView.setText("连接失败");
                } else {
                    connStateTextView.setText("对方离开");
                }
                contactView.setClickable(true);
                connAnimView.stopAnim();
                connAnimView.setVisibility(View.GONE);
                break;
            }
            // States 5 and 8 show the disconnected or peer-left text.
            case 5:
            case 8:
            {
                connStateLayout.setVisibility(View.VISIBLE);
                if (!isPeerVisible) {
                    connStateTextView.setText("连接断开");
                } else {
                    connStateTextView.setText("对方离开");
                }
                connAnimView.stopAnim();
                connAnimView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        contactView.setTips(null, false);
        contactView.setClickable(false);
        // The failure and disconnect states (3, 5, 7, 8) put a tap-to-retry tip on the connected
        // view when a peer is set. If that peer was in the connected set it is removed, and
        // updateNearbyView then resets peerUin to 0; for example with peer 222 in the set and
        // state 7, the tip appears, 222 is removed and peerUin becomes 0.
        if (this.connState == 5
                || this.connState == 8
                || this.connState == 3
                || this.connState == 7) {
            if (0L != peerUin) {
                contactView.setTips("点击重试", false);
                contactView.setClickable(true);
            }
            if (connSuccessContactUins.contains(peerUin)) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: is failed delConnContact:" + peerUin);
                connSuccessContactUins.remove(peerUin);
                updateNearbyView();
            }
        }
    }

    /** 清除联系人提示 */
    private void resetContactHint() {
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        tipsTextView.setText("");
        cancelTipsTimer();
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner and a tips text about the peer's system version, and restarts the 22 s
     * tips timer while cancelling the head layout's disappear timer; the action layout is shown
     * only on the devices isSpecialDevice matches.
     */
    private void showDefaultTips() {
        hintTextLeft.setVisibility(View.INVISIBLE);
        titleTextView.setVisibility(View.INVISIBLE);
        hintTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tipsTextView.setText("如果对方手机操作系统为Android8.0及以上版本，\n请对方使用QQ/TIM最新版分享文件。");
        // Cancelling first makes the timer start again from 22 s, since startTipsTimer does
        // nothing while one is already pending.
        cancelTipsTimer();
        startTipsTimer();
        cancelDisappearTimer();
        if (this.isSpecialDevice()) {
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showHeadLayout() {
        // Clearing the animation undoes a finished fade, which leaves the view transparent through
        // setFillAfter even though its visibility stays VISIBLE.
        animLayout.clearAnimation();
        animLayout.setVisibility(View.VISIBLE);
        // The head layout then stays for 20 s unless cancelled; a call while the timer is pending
        // keeps the first deadline.
        startDisappearTimer();
    }

    /**
     * With the animation the layout fades out over 2 s and stays transparent; without it the
     * layout is hidden at once.
     */
    private void fadeHeadLayout(boolean needFadeAnim) {
        if (needFadeAnim) {
            AlphaAnimation localAlphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
            localAlphaAnimation2.setDuration(2000L);
            localAlphaAnimation2.setFillAfter(true);
            animLayout.startAnimation(localAlphaAnimation2);
        } else {
            animLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts TipsSSTimerTask once after 22000 ms; a second call while one is pending only logs a
     * warning and keeps the first deadline.
     */
    private void startTipsTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: set TipsSSTimer");
        if (this.tipsTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSTimer had be setted");
        } else {
            tipsTimer = new TipsSSTimerTask(this);
            handler.postDelayed(tipsTimer, 22000L);
        }
    }

    /**
     * Removing the callback and clearing the field lets the next startTipsTimer post again.
     */
    private void cancelTipsTimer() {
        if (this.tipsTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: cancel setted TipsSSTimer");
            handler.removeCallbacks(this.tipsTimer);
            this.tipsTimer = null;
        }
    }

    /**
     * Same pattern as the tips timer, with TipsSSDisappearTask after 20000 ms.
     */
    private void startDisappearTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: set TipsSSDisappearTimer");
        if (this.disappearTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSDisappearTimer had be setted");
        } else {
            disappearTimer = new TipsSSDisappearTask(this);
            handler.postDelayed(disappearTimer, 20000L);
        }
    }

    private void cancelDisappearTimer() {
        if (this.disappearTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: cancel setted TipsSSDisappearTimer");
            handler.removeCallbacks(disappearTimer);
            this.disappearTimer = null;
        }
    }

    /**
     * Fills the connected contact view for a non-zero uin and makes it peerUin. The nick comes
     * from the engine's peer info and is used only when it is non-null and differs from the uin
     * text, ignoring case; otherwise the uin text is shown. User info is always requested, and the
     * avatar is fetched only when the loyal observer has no cached head path; both answers arrive
     * later through refreshContactNick and refreshContactHead.
     */
    private void addConnContact(long addUin) {
        if(0L != addUin) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: addConnContact " + addUin);
            resetContactHint();
            hintTextLeft.setVisibility(View.INVISIBLE);
            titleTextView.setVisibility(View.INVISIBLE);
            nearbyTipTextView.setVisibility(View.GONE);
            peerUin = addUin;
            contactView.setBoundCircle(R.color.apollo_orange_transparent, 5);
            String peerUinStr = String.valueOf(peerUin);
            String nick = appInterface.getQlinkLogicEngine().getPeerInfo(peerUin);
            if(nick != null && !nick.equalsIgnoreCase(peerUinStr)){
                contactView.setNick(nick);
            }else{
                contactView.setNick(peerUinStr);
            }
            QlinkProxyForQQ.getInstance().requestUserInfo(peerUinStr);
            // The default portrait is set before the cached head is looked up, so the view never
            // keeps a previous peer's picture.
            contactView.setDefaultPortrait();
            String portrait = appInterface.getQlinkLoyalObs().getHeadOf(peerUinStr);
            if(portrait == null){
                appInterface.getQlinkLoyalObs().fetchAvatarAsync(peerUinStr);
            }else{
                contactView.setPortrait(portrait);
            }
        }
    }

    /**
     * Clears the connected slot, whatever the log text says: stops the animation, hides the status
     * area and sets peerUin to 0. With no listed senders it brings back the default tips;
     * otherwise it shows the nearby layout and a count, for example 3 entries give a button text
     * ending in (3人).
     */
    private void updateNearbyView() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: delConnContact ");
        connAnimView.stopAnim();
        connAnimView.setVisibility(View.GONE);
        connStateLayout.setVisibility(View.INVISIBLE);
        peerUin = 0L;
        if (searchedUin2Key.size() == 0) {
            nearbyTipTextView.setVisibility(View.GONE);
            connStateLayout.setVisibility(View.INVISIBLE);
            nearbyCountTextView.setText("");
            nearbyCountTextView.setVisibility(View.GONE);
            showDefaultTips();
        } else {
            nearbyTipTextView.setVisibility(View.VISIBLE);
            nearbyTipTextView.setText("请点击查看附近其他发送方");
            nearbyCountTextView.setVisibility(View.VISIBLE);
            nearbyCountTextView.setText("查看附近其他发送方(" + searchedUin2Key.size() + "人)");
            defaultTipsLayout.setVisibility(View.GONE);
            nearbyLayout.setVisibility(View.VISIBLE);
            nearbyHintTextView.setVisibility(View.INVISIBLE);
        }
    }

    //添加联系人view
    private void addContact(long addUin) {
        if(0L != addUin) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: addContact: " + addUin);
            resetContactHint();
            hintTextLeft.setVisibility(View.INVISIBLE);
            titleTextView.setVisibility(View.INVISIBLE);
            if(!searchedUin2Key.containsKey(addUin)) {
                ContactInfo localContactInfo = null;
                boolean reqHeadPath = true;
                String addUinStr = String.valueOf(addUin);
                QlinkContactsRelativeLayout.ContactData contact = new QlinkContactsRelativeLayout.ContactData();
                contact.setUin(addUin);
                String nick = appInterface.getQlinkLoyalObs().getNickOf(addUinStr);
                if (nick != null && !nick.equalsIgnoreCase(addUinStr)) {
                    contact.setNick(nick);
                    appInterface.getQlinkLoyalObs().setNickOf(addUinStr, nick);
                }else{
                    contact.setNick(addUinStr);
                }

                String path = appInterface.getQlinkLoyalObs().getHeadOf(addUinStr);
                if(path != null){
                    contact.setHeadPath(path);
                    reqHeadPath = false;
                }
                contactsLayout.showContact(contact);

                // Every entry is created with index 0; refreshContactNick and refreshContactHead
                // read the index only for logging.
                localContactInfo = new ContactInfo(this, 0, contact);
                searchedUin2Key.put(addUin, localContactInfo);
                contactsLayout.setTips("点击头像选择发送方");
                QlinkProxyForQQ.getInstance().requestUserInfo(addUinStr);
                if (reqHeadPath) {
                    appInterface.getQlinkLoyalObs().fetchAvatarAsync(addUinStr);
                }
            }
            nearbyCountTextView.setVisibility(View.VISIBLE);
            nearbyCountTextView.setText("查看附近其他发送方(" + searchedUin2Key.size() + "人)");
            // The hint pointing at the nearby list is shown only while no sender is connected.
            if (0L == peerUin) {
                nearbyTipTextView.setVisibility(View.VISIBLE);
                nearbyTipTextView.setText("请点击查看附近其他发送方");
            } else {
                nearbyTipTextView.setVisibility(View.GONE);
            }
        }
    }

    //删除联系人view
    private void delContact(long delUin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: delContact " + delUin);
        ContactInfo info = searchedUin2Key.remove(delUin);
        if(null != info){
            contactsLayout.removeContact(delUin);
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: no viewinfo of " + delUin);
        }
        if (searchedUin2Key.size() == 0) {
            contactsLayout.setTips("");
            nearbyCountTextView.setText("");
            nearbyCountTextView.setVisibility(View.GONE);
            nearbyTipTextView.setVisibility(View.GONE);
            nearbyLayout.setVisibility(View.GONE);
            defaultTipsLayout.setVisibility(View.VISIBLE);
            if(0L == peerUin) {
                connStateLayout.setVisibility(View.INVISIBLE);
                showDefaultTips();
            }
        } else {
            nearbyCountTextView.setVisibility(View.VISIBLE);
            nearbyCountTextView.setText("查看附近其他发送方(" + searchedUin2Key.size() + "人)");
        }
    }

    //消除所有联系人view
    private void delAllContacts() {
        // updateNearbyView runs first to clear the connected slot; because the map still has
        // entries then, it shows the nearby layout, which the lines after the loop hide again.
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: delAllContacts");
        updateNearbyView();
        Set<Long> keySet = searchedUin2Key.keySet();
        // Views are removed while iterating and the map is cleared only after the loop, since
        // removing from a HashMap during iteration over its key set would throw
        // ConcurrentModificationException.
        for(Long uin : keySet){
            contactsLayout.removeContact(uin);
        }
        searchedUin2Key.clear();
        nearbyLayout.setVisibility(View.GONE);
        defaultTipsLayout.setVisibility(View.VISIBLE);
        nearbyCountTextView.setText("");
        nearbyCountTextView.setVisibility(View.GONE);
        contactsLayout.setTips("");
        nearbyTipTextView.setVisibility(View.GONE);

        // Restarts the tips timer from 22 s and cancels the head layout's disappear timer.
        showDefaultTips();
    }

    //刷新联系人昵称
    private void refreshContactNick(String uinStr, String nick){
        if(uinStr != null && nick != null && !uinStr.equalsIgnoreCase(nick)){
            long uin = Long.valueOf(uinStr);

            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactNick uin:"+uin+" nick:"+nick);
            //刷新连接中的
            if(uin == peerUin){
                contactView.setNick(nick);
            }

            if(searchedUin2Key.containsKey(uin)){
                ContactInfo value = searchedUin2Key.get(uin);
                int key = value.index;
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactNick. key:"+key + " uin:"+uin);
                if(nick != null){
                    value.contact.setNick(nick);
                    // The contact data is changed in place, so the layout has to be told to
                    // redraw.
                    contactsLayout.refreshContacts();
                }else{
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactNick uin:"+uin+" nick=nlll");
                }

            }else{
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactNick no find in mSearchedUin2Key. uin:" + uin);
            }
        }
    }

    /**
     * Applies a downloaded avatar to the connected view and to the matching list entry, but only
     * when a file exists at the given path.
     */
    private void refreshContactHead(String uinStr, String path){
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactHead " + QlinkAppUtil.formatUin(uinStr) + " path:" + path);
        if(FileUtil.fileExists(path)){
            long uin = Long.valueOf(uinStr);
            //刷新连接中的
            if(uin == peerUin){
                contactView.setPortrait(path);
            }

            if(searchedUin2Key.containsKey(uin)){
                ContactInfo value = searchedUin2Key.get(uin);
                int key = value.index;
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactHead. key:"+key + " uin:"+uin);
                value.contact.setHeadPath(path);
                contactsLayout.refreshContacts();
            }else{
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + uin);
            }
        }else{
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: refreshContactHead path is err ");
        }
    }

    @Override
    public boolean onBackEvent() {
        if (2 != this.connState
                && 4 != this.connState
                && 4 != this.connState
                && 9 != this.connState){
            this.appInterface.getQlinkLoyalObs().stopWork();
            exitToDefault();
        }else{
            showExitDialog();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean flag =  true;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(onBackEvent()) {
                return flag;
            }else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onCameraReady() {
        // Camera callbacks can arrive after the screen is closing or paused; they are dropped then
        // so decoding is not started on a camera that onPause closes.
        if (isFinishing() || isPaused(this)) {
            return;
        }
        this.cameraHintLayout.setVisibility(View.GONE);
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: QlinkScanerView onCameraReady");
        isCameraReady = true;
        // A successful preview clears the busy mark left by an earlier onCameraError.
        previewBusy = false;
        this.scannerView.startDecode();
    }

    @Override
    public void onCameraError() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: QlinkScanerView onCameraError");
        previewBusy = true;
        this.netStatus.setText(R.string.qlink_scan_camera_error);
    }

    @Override
    public void onScanSucceed(String scanText) {
        // A result that comes while the screen is closing or paused is dropped.
        if(isFinishing() || isPaused(this)) return;
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: QlinkScanerView onScanSucceed result:" + scanText);
        handleScanResult(scanText);
    }

    @Override
    public void onScanContinue() {
        if (!isFinishing() && !isPaused(this)) {
            this.scannerView.startDecode();
        }
    }

    @Override
    public void onDecodeSucceed(String decodeText, int errCode, int errSubCode) {
        if (isFinishing() || isPaused(this)) return;
        if (errCode != 1) return;
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: QlinkScanerView onDecodeSucceed");
        handleScanResult(decodeText);
    }

    @Override
    public void onDecodeFailed(int errCode) {
        if (errCode == 2) return;
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: QlinkScanerView onDecodeFailed");
        QQCustomDialog dlg = DialogUtil.createCustomDialog(QlinkRecvDefaultActivity.this, 230);
        dlg.setMessageRes(R.string.qlink_scan_decode_failed);
        RecvDialogCancelListener cancelListener = new RecvDialogCancelListener(this);
        dlg.setPositiveButtonRes(R.string.qlink_finish, cancelListener);
        //自取消
        dlg.setOnCancelListener(cancelListener);
        dlg.show();
    }

    @Override
    public Rect getLaserRect() {
        if (laserRect == null) {
            int width = scannerView.getWidth();
            int height = scannerView.getHeight();
            int hintHeight = (int)(60 * getResources().getDisplayMetrics().density + 0.5);
            int availableHeight = height - topOffset - hintHeight;
            int frameSize = Math.min(width, availableHeight);
            frameSize = frameSize * 5 / 7;
            if (frameSize < SCAN_FRAME_MIN_SIZE) {
                frameSize = Math.min(Math.min(width, availableHeight), SCAN_FRAME_MIN_SIZE);
            } else if (frameSize > SCAN_FRAME_MAX_SIZE) {
                frameSize = SCAN_FRAME_MAX_SIZE;
            }
           int left = (width - frameSize) / 2;
           int top = (availableHeight - frameSize) / 2;
            int textHeight = netStatus.getHeight();
            // If the status text is taller than the gap above the frame, the frame moves down to
            // sit under the text when there is room; otherwise the text is hidden.
            if (textHeight > top) {
                if (textHeight <= availableHeight - frameSize) {
                    top = textHeight;
                } else {
                    netStatus.setVisibility(View.GONE);
                }
            }
            // The status text is given exactly the height of the band above the frame.
            netStatus.setHeight(top);
            laserRect = new Rect(left, top + topOffset, left + frameSize, top + frameSize + topOffset);
        }
        return laserRect;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onResume() {
        super.onResume();
        if (isScanning) {
            this.scannerView.openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is always released when the screen is paused, and isCameraReady is cleared so
        // it reflects the closed camera.
        this.scannerView.closeCamera();
        isCameraReady = false;
    }

    /*************************************** 解析二维码 ****************************************/
    protected void handleScanResult(String text) {
        String result = text.trim();
        if (result.startsWith("qqf2f://qf/")) {
            if (!QlinkUtil.isSilentMode(appInterface.getApp()) && !QlinkUtil.isVibrateMode(appInterface.getApp()) && !QlinkUtil.isSoundDisabled(appInterface.getApp())) {
                AudioUtil.playSound(R.raw.qlink_scan_qrsuccess, false);
            }
            QlinkHelper.QRScanInfo info = QlinkHelper.parseQrCode(result);
            if (info == null) {
                QQCustomDialog dlg = DialogUtil.createConfirmDialog(QlinkRecvDefaultActivity.this, 230,
                        getString(R.string.qlink_tips),
                        getString(R.string.qlink_illegal_qr),
                        R.string.qlink_confirm,
                        R.string.qlink_confirm,
                        new ReleaseDialogClickListener(this), null);
                dlg.show();
            } else {
                int pairKey = Integer.valueOf(info.pairKey);
                if ("2".equalsIgnoreCase(info.deviceType)) {
                    // Type 2: the peer provides the network, so its SSID and pre-shared key from
                    // the code are passed on with device 0.
                    appInterface.getQlinkLogicEngine().prepareRecvFromPeer(Long.valueOf(info.uin));
                    Intent intent = new Intent(this, QlinkRecvPrepareActivity.class);
                    intent.putExtra("_DEVICE_", 0);
                    intent.putExtra("string_from", 17);
                    intent.putExtra("_PEER_UIN_", info.uin);
                    intent.putExtra("_PEER_NICK_", info.nick);
                    intent.putExtra("_SSID_", info.ssid);
                    intent.putExtra("_PRE_SHARED_KEY_", info.preSharedKey);
                    intent.putExtra("_PAIR_KEY_", pairKey);
                    intent.putExtra("_FROM_QLINK_START_", true);
                    startActivity(intent);
                    // No transition animation, and finish removes this screen so back from the
                    // prepare screen does not return here.
                    overridePendingTransition(0, 0);
                    finish();
                } else if ("1".equalsIgnoreCase(info.deviceType)) {
                    // Type 1: this phone hosts, so no key from the code is passed and the SSID is
                    // built locally, with device 1.
                    appInterface.getQlinkLogicEngine().prepareRecvAsHost();
                    Intent intent = new Intent(this, QlinkRecvPrepareActivity.class);
                    intent.putExtra("_DEVICE_", 1);
                    intent.putExtra("string_from", 17);
                    intent.putExtra("_PEER_UIN_", info.uin);
                    intent.putExtra("_PEER_NICK_", info.nick);
                    String nickName = Build.MODEL;
                    // Takes at most the first two characters of the model; a model AB123 gives AB,
                    // so the SSID is the fixed prefix, AB, an underscore and the encoded own
                    // account uin. A one-letter model uses that one letter.
                    int count = nickName.length() >= 2 ? 2 : nickName.length();
                    String ssid = "QQ_" + nickName.substring(0, count) + "_"
                            + QlinkUtil.encodeId(appInterface.getLongAccountUin());
                    intent.putExtra("_SSID_", ssid);
                    intent.putExtra("_PAIR_KEY_", pairKey);
                    intent.putExtra("_FROM_QLINK_START_", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    QQCustomDialog dlg = DialogUtil.createConfirmDialog(QlinkRecvDefaultActivity.this, 230,
                            getString(R.string.qlink_tips),
                            getString(R.string.qlink_illegal_qr),
                            R.string.qlink_confirm,
                            R.string.qlink_confirm,
                            new RetryScanDialogClickListener(this), null);
                    dlg.show();
                }
            }
        } else {
            QQCustomDialog dlg = DialogUtil.createConfirmDialog(QlinkRecvDefaultActivity.this, 230,
                    getString(R.string.qlink_scan_fail),
                    getString(R.string.qlink_illegal_code),
                    R.string.qlink_confirm,
                    R.string.qlink_confirm,
                    new ResumeScanDialogClickListener(this), null);
            dlg.show();
        }
    }

    /** 定时WiFi检测 */
    private void startWifiCheckTimer(long interval) {
        if (this.wifiCheckTimer != null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: start wifiCheckTimer, but wifiCheckTimer is not nul");
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " UI_LOG: startwifiCheckTimer. interval:" + interval);
        this.wifiCheckTimer = new Timer();
        this.wifiCheckTimer.schedule(new WifiStateCheckTask(this), interval, interval);
    }

    /** 暂停定时WiFi检测 */
    private void stopWifiCheckTimer() {
        if (this.wifiCheckTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: stopWifiCheckTimer");
            // Cancelling discards the scheduled task, and clearing the field lets a later start
            // log no error.
            this.wifiCheckTimer.cancel();
            this.wifiCheckTimer = null;
        }
    }

    /**
     * 展示退出界面
     */
    private void showExitDialog(){
        if (exitDialog == null) {
            exitDialog = DialogUtil.createConfirmDialog(QlinkRecvDefaultActivity.this, 230,
                    this.getString(R.string.qlink_tips), this.getString(R.string.qlink_exit_received),
                    R.string.qlink_confirm_cancel, R.string.qlink_confirm,
                    new ResetDialogConfirmListener(this), new ResetDialogCancelListener(this));
            exitDialog.setOnDismissListener(new ClearDialogDismissListener(this));
            exitDialog.show();
        }
    }

    /**
     * Dismisses and forgets the dialog so the next back press can open a new one.
     */
    private void dismissExitDialog(){
        if(exitDialog != null){
            exitDialog.dismiss();
            exitDialog = null;
        }
    }
    /**
     * 退出
     */
    private void exitToDefault(){
        // Starts the default screen and finishes this one; the slide animation is set after both
        // calls so it applies to this switch.
        Intent intent = new Intent(this,  QlinkDefaultActivity.class);
        this.startActivity(intent);
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

    @Override
    public void IOnWindowFocusChanged(boolean hasFocus) {
        super.IOnWindowFocusChanged(hasFocus);
        if (!hasInitImmersive && hasFocus){
            hasInitImmersive = true;
            QlinkWaveBgRelativeLayout waveBgRelativeLayout = (QlinkWaveBgRelativeLayout) findViewById(R.id.root);
            waveBgRelativeLayout.setBackgroundColor(getResources().getColor(R.color.apollo_bg_layout));
            waveBgRelativeLayout.invalidate();

            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.receive);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.apollo_bg_layout));
            relativeLayout.invalidate();

            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.list_contacts_layout);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.apollo_bg_layout));
            linearLayout.invalidate();
        }
    }

    /**
     * Compares manufacturer and model, joined by a hyphen, case-insensitively with two fixed
     * names, and also needs API level 23 (Build.VERSION_CODES.M); only then does showDefaultTips
     * show the action layout.
     */
    public boolean isSpecialDevice() {
        String model = Build.MANUFACTURER + "-" + Build.MODEL;
        // vivo-vivo Y67
        if (model != null && (model.equalsIgnoreCase("vivo-vivo Y67") || model.equalsIgnoreCase("vivo-vivo Y67A")) && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M){
            return true;
        }
        return false;
    }

    /**
     * Base for dialog listeners that treat a cancel and a click on any button the same: each first
     * writes a log entry and then calls onDialogCancel.
     */
    public static abstract class QQDialogCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgY5VvU2aY+gtOA0PI02/cC7oKF3Ixhm784j2Je+beYbj0+Hh0QBdN4FE9Che6g4NHUfcQ87TPNbdS7CGq1gjpVH");
            onDialogCancel();
        }

        /**
         * What a subclass does when its dialog is cancelled or any of its buttons is clicked.
         */
        public abstract void onDialogCancel();

        @Override
        public void onClick(DialogInterface dialog, int which) {
            PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgY5VvU2aY+gtOA0PI02/cC7oKF3Ixhm784j2Je+beYbj+2OeR/5M7NzmBf+egkvlSPcdZm54Bb0qTek9CUA2W9D");
            // Any button, whatever which is, counts as cancel.
            onDialogCancel();
        }
    }
}
