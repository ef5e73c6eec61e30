/*
 * Runs the receiving side's default screen. On creation it registers an engine listener and an
 * observer, marks the receiver online, starts a nearby search and polls a Wi‑Fi check task every
 * 1.5 s; onDestroy undoes each of these. Nearby senders are kept in contactViews, keyed by uin,
 * and drawn in contactsLayout, while a single selected peer, peerUin (0 meaning none), is shown in
 * peerContactView. connectPeer moves a uin between the two, and changeConnState turns a state code
 * into status text. A ScannerView camera path decodes pairing QR codes in handleScanResult and
 * hands off to QlinkRecvPrepareActivity; the public static methods at the end let other classes,
 * such as the listener objects built with this activity, reach its private fields and methods.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.widgets.ScannerView;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkCommonAnim;
import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout$ContactData;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlinkHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;

import unnamed.RecvWifiSwitchClickListener;
import unnamed.RecvLoyalObserver;
import unnamed.RecvCancelDialogListener;
import unnamed.RecvViewFinderRunnable;
import unnamed.RecvScanDismissClickListener;
import unnamed.RecvScanCloseClickListener;
import unnamed.RecvScanExitClickListener;
import unnamed.WifiStateCheckTask;
import unnamed.RecvExitClickListener;
import unnamed.RecvExitSimpleClickListener;
import unnamed.RecvExitDismissListener;
import unnamed.RecvShowScanClickListener;
import unnamed.RecvRescanClickListener;
import unnamed.RecvScanLayoutClickListener;
import unnamed.QrHintClickListener;
import unnamed.RetryClickListener;
import unnamed.ContactClickListener;
import unnamed.ReconnectClickListener;
import unnamed.RecvEngineListener;
import unnamed.ContactSelection;

/**
 * The activity receives ScannerView camera and file-decode callbacks itself; the camera-ready,
 * scan-success, resume-scan and decode-success callbacks act only while the activity is resumed
 * and not finishing, so results arriving during shutdown are dropped.
 */
public class QlinkRecvDefaultActivity extends QlinkBaseActivity implements ScannerView.FileDecodeListener, ScannerView.ScannerListener {
    private static String TAG = "QlinkRecvDefaultActivity";

    private LinearLayout bottomLayout;
    private RelativeLayout scanLayout;
    private RelativeLayout defaultLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout moreContactsLayout;
    private RelativeLayout peerRequestLayout;
    private RelativeLayout rescanLayout;
    private RelativeLayout cameraHintLayout;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private TextView connectingText;
    private TextView retryText;
    private TextView searchingText;
    private TextView searchingHintText;
    private TextView rescanText;
    private TextView rescanTipText;
    private TextView statusText;
    private TextView nearbyHintText;
    private TextView nearbyButton;
    private TextView rescanButton;
    private TextView cancelButton;
    private TextView scanHintText;
    private ScannerView scannerView;
    private QlinkCommonAnim loadingAnim;
    private QlinkContactsRelativeLayout contactsLayout;
    private QlinkContactView peerContactView;

    /**
     * Set true once onCameraReady starts a scan, and reset to false in onPause when the camera is
     * closed.
     */
    private boolean cameraReady = false;
    /**
     * Read and written only through isScanLocked and setScanLocked below.
     */
    private boolean scanLocked = false;
    /**
     * Pixel offset read from a dimension resource in initViews; computeScanRect subtracts it from
     * the usable height and adds it to the frame's top and bottom.
     */
    private int scanTopOffset = 0;
    /**
     * Last code passed to changeConnState; values 0 to 9 are handled there, 0 is set by initViews,
     * and handleBackPressed reads it to decide between leaving and confirming.
     */
    private int connState;
    /**
     * Uin shown in peerContactView; 0 means no peer, which addConnContact never stores and
     * clearConnContact restores.
     */
    private long peerUin = 0L;
    /**
     * Non-null only between startWifiCheckTimer and stopWifiCheckTimer; its task runs on the
     * Timer's own background thread, not the UI thread.
     */
    private Timer wifiCheckTimer;
    /**
     * Read and written only through isWifiCheckEnabled and setWifiCheckEnabled.
     */
    private boolean wifiCheckEnabled = false;
    /**
     * When true, onResume reopens the camera that onPause closed; it is changed only through
     * setNeedRestartScanner.
     */
    private boolean needRestartScanner = false;
    /**
     * When true, onDestroy leaves the online flag set instead of clearing it.
     */
    private boolean keepOnline = false;
    private boolean peerBound = false;
    /**
     * Selects the friend-found and peer-left wordings in changeConnState instead of the plain
     * connection wordings.
     */
    private boolean friendFound = false;
    /**
     * One-shot guard so IOnWindowFocusChanged recolours the backgrounds only on the first focus
     * gain.
     */
    private boolean colorApplied = false;
    /**
     * Scan frame cached by computeScanRect; once set it is never recomputed, so later view size
     * changes do not move it.
     */
    private Rect scanRect;

    /**
     * Non-null while an exit confirmation exists; showExitDialog builds a new one only when this
     * is null, which keeps to one dialog at a time.
     */
    private QQCustomDialog exitDialog;
    /**
     * Holds uins as Long; changeConnState removes the current peer's entry and clears the peer
     * when a failure state arrives for it.
     */
    private Set failedContacts = new HashSet();
    /**
     * Maps Long uin to ContactSelection for each nearby sender not selected as peer; its size is
     * the count shown on nearbyButton and decides the empty-state layout.
     */
    private HashMap contactViews = new HashMap();

    /**
     * Runnable built with this activity and kept in a public field so other code can post or
     * remove the same instance.
     */
    public Runnable refreshTask = new RecvViewFinderRunnable(this);

    /**
     * The same listener instances are needed in onDestroy, because deleteObserver removes by
     * reference.
     */
    private QlinkLogicEngineListenser engineListener = new RecvEngineListener(this);
    private QlinkLoyalObs$Cb loyalObserver = new RecvLoyalObserver(this);

    @Override
    public void onCreate(Bundle paramBundle) {

        // Each method first hands this activity and a fixed per-method string to the
        // PreciseLogCat_raven logger before doing its work.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaePUscf3mKaO7AEk2mhPWil6HorICYViA=");

        super.onCreate(paramBundle);

        // The content view must be set before initViews, because every findViewById there depends
        // on it.
        setContentViewNoTitle(2130969694);
        titleView.setText(2131432005);
        setupTitleBar();
        // Both observers are attached before the online flag is set and the search starts.
        this.appInterface.getQlinkLogicEngine().addObserver(this.engineListener);
        this.appInterface.getQlinkLoyalObs().addObserver(this.loyalObserver);
        // Paired with setOnline(false) in onDestroy, which is skipped when keepOnline is true.
        this.appInterface.getQlinkLoyalObs().setOnline(true);
        initViews();
        this.appInterface.getQlinkLogicEngine().startSearch();
        // The first check runs after 1500 ms and then repeats every 1500 ms until
        // stopWifiCheckTimer.
        startWifiCheckTimer(1500L);

    }

    @Override
    public void setContentViewNoTitle(int paramInt) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYYG/9iSE0H5VMcTvmynglfmhNxe8qE2axOHAFIF81RCw==");

        // The immersive layout is built by hand only when the inherited flag is set and
        // isSupporImmersive returns 1; otherwise the base class handles the layout.
        if ((this.immersiveEnabled) && (ImmersiveUtils.isSupporImmersive() == 1)) {
            RelativeLayout localRelativeLayout2;
            // Stores the display density in the inherited density field.
            this.density = getResources().getDisplayMetrics().density;
            // Feature 1 is Window.FEATURE_NO_TITLE, and Android only accepts it before the content
            // view is set at the setContentView call below.
            requestWindowFeature(1);
            View localView = LayoutInflater.from(this).inflate(paramInt, null, false);
            // Status bar height in pixels, used to grow the header and shift the title bar.
            int j = ImmersiveUtils.getStatusBarHeight(this);
            RelativeLayout localRelativeLayout1 = (RelativeLayout) localView.findViewById(R.id.qlink_wave_mainpage);
            // The wave header is optional; when present its height grows by the status bar height,
            // for example 200 + 72 = 272 px, so its background also spans the area under the
            // status bar.
            if (localRelativeLayout1 != null) {
                RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) localRelativeLayout1.getLayoutParams();
                localLayoutParams2.height = (j + localLayoutParams2.height);
                localRelativeLayout1.setLayoutParams(localLayoutParams2);
                localRelativeLayout1.setBackgroundResource(2130843559);
                localRelativeLayout1.invalidate();
            }
            localRelativeLayout2 = (RelativeLayout) localView.findViewById(R.id.rlCommenTitle);
            RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) localRelativeLayout2.getLayoutParams();
            // The title bar's top margin grows by the same amount so it sits just below the status
            // bar rather than under it.
            localLayoutParams1.topMargin = (j + localLayoutParams1.topMargin);
            localRelativeLayout2.setLayoutParams(localLayoutParams1);
            localRelativeLayout2.invalidate();
            setContentView(localView, false);
            // The title bar is set up from the launching intent here because the base class path
            // that would normally do it is bypassed.
            initTitleBar(getIntent());
        }

        else {
            super.setContentViewNoTitle(paramInt);
        }

    }

    private void initViews() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMMxRscquykUN");

        // Looks up every view used elsewhere in the class and wires its click listeners, then puts
        // the screen in its initial searching state.
        this.searchLayout = ((RelativeLayout) findViewById(R.id.searching_layout));
        this.loadingProgress = ((ProgressBar) findViewById(R.id.loading_progress));
        this.loadingText = ((TextView) findViewById(R.id.loading_text));
        this.contactsLayout = ((QlinkContactsRelativeLayout) findViewById(R.id.contacts_layout));
        this.peerContactView = ((QlinkContactView) findViewById(R.id.peer_avator));
        Object localObject1 = (TextView) findViewById(R.id.connecting_text);
        this.connectingText = ((TextView)localObject1);
        this.retryText = ((TextView) findViewById(R.id.retry_text));
        this.statusText = ((TextView) findViewById(R.id.status_text));
        this.statusLayout = ((RelativeLayout) findViewById(R.id.status_layout));
        this.loadingAnim = ((QlinkCommonAnim) findViewById(R.id.loading_anim_layout));
        this.nearbyHintText = ((TextView) findViewById(R.id.nearby_hint));
        this.scanLayout = ((RelativeLayout) findViewById(R.id.scan_layout));
        this.searchingText = ((TextView) findViewById(R.id.searching_text));
        this.searchingHintText = ((TextView) findViewById(R.id.searching_hint_text));
        // Taps on retryText go to the Wi‑Fi switch listener.
        this.retryText.setOnClickListener(new RecvWifiSwitchClickListener(this));
        this.moreContactsLayout = ((RelativeLayout) findViewById(R.id.more_layout));
        this.defaultLayout = ((RelativeLayout) findViewById(R.id.default_layout));
        this.nearbyButton = ((TextView) findViewById(R.id.nearby_button));
        this.nearbyButton.setOnClickListener(new RecvShowScanClickListener(this));
        this.rescanButton = ((TextView) findViewById(R.id.rescan_button));
        this.rescanButton.setOnClickListener(new RecvRescanClickListener(this));
        // Initial state: the default layout is shown, and the more-contacts layout and nearby
        // button stay hidden until addContact first runs.
        this.moreContactsLayout.setVisibility(View.GONE);
        this.defaultLayout.setVisibility(View.VISIBLE);
        this.nearbyButton.setVisibility(View.GONE);
        this.cancelButton = ((TextView) findViewById(R.id.cancel_button));
        this.bottomLayout = ((LinearLayout) findViewById(R.id.bottom_layout));
        this.peerRequestLayout = ((RelativeLayout) findViewById(R.id.peer_request_layout));
        this.rescanLayout = ((RelativeLayout) findViewById(R.id.rescan_layout));
        this.rescanText = ((TextView) findViewById(R.id.rescan_text));
        this.rescanTipText = ((TextView) findViewById(R.id.rescan_tip));
        this.cameraHintLayout = ((RelativeLayout) findViewById(R.id.camera_hint_layout));
        this.scanHintText = ((TextView) findViewById(R.id.scan_hint_text));
        this.scannerView = ((ScannerView) (Object) findViewById(R.id.scan_view));
        // The activity registers itself as both the scan listener and the file decode listener of
        // the scanner.
        this.scannerView.setScanListener(this);
        this.scannerView.setFileDecodeListener(this);
        this.scanTopOffset = getResources().getDimensionPixelOffset(2131558445);
        this.scanLayout.setOnClickListener(new RecvScanLayoutClickListener(this));
        this.rescanLayout.setOnClickListener(new QrHintClickListener(this));
        this.cancelButton.setOnClickListener(new RetryClickListener(this));
        // scanLayout starts non-clickable while rescanLayout starts clickable.
        this.scanLayout.setClickable(false);
        this.searchingText.setVisibility(View.VISIBLE);
        this.searchingHintText.setVisibility(View.GONE);
        this.scanLayout.setBackgroundResource(2130840706);
        this.rescanLayout.setClickable(true);
        this.rescanText.setVisibility(View.GONE);
        this.rescanTipText.setVisibility(View.VISIBLE);
        this.rescanLayout.setBackgroundResource(2130840707);
        this.cameraHintLayout.setVisibility(View.GONE);
        this.contactsLayout.setContactViewClickListener(new ContactClickListener(this));
        this.peerContactView.setOnClickListener(new ReconnectClickListener(this));
        // The peer avatar stays non-clickable until changeConnState enables "tap to retry" for a
        // failure state with a peer set.
        this.peerContactView.setClickable(false);
        this.peerContactView.setDefaultPortrait();
        // State 0 hides the status layout and animation, and showLoading then leaves the loading
        // text and spinner as the only feedback on first display.
        changeConnState(0);
        showLoading();

    }

    @Override
    public void onDestroy() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYTf95DBDQENaqCPNOeHHVH");

        // Teardown mirrors onCreate: stop the animation, detach both observers, release the
        // camera, stop the timer, then clear the online flag.
        this.loadingAnim.stopAnim();
        this.appInterface.getQlinkLogicEngine().deleteObserver(this.engineListener);
        this.appInterface.getQlinkLoyalObs().deleteObserver(this.loyalObserver);
        this.scannerView.closeCamera();
        // Cancelling the Timer ends its background thread, so no Wi‑Fi check task runs after the
        // activity is gone.
        stopWifiCheckTimer();
        if (!this.keepOnline)
            this.appInterface.getQlinkLoyalObs().setOnline(false);
        super.onDestroy();

    }

    private void connectPeer(long paramLong) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYXPzqWuJbtFd/0D0Whlc0/s0ZcQO5+cBs=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: connectPeer: " + paramLong + " before:" + this.peerUin);
        this.peerContactView.setTips(null, false);
        // The old peer is saved first, because addConnContact overwrites peerUin with the new uin.
        long l = this.peerUin;
        // Moves the chosen uin out of the nearby list into the peer slot and returns any previous
        // peer to the list. Example: peer 100, user taps 200: 200 leaves the list, becomes
        // peerUin, and 100 is added back; with no previous peer, addContact(0) does nothing.
        delContact(paramLong);
        addConnContact(paramLong);
        if (l != paramLong)
            addContact(l);
        changeConnState(1);
        // connect uses peerUin, which addConnContact has just set to the chosen uin.
        this.appInterface.getQlinkLogicEngine().connect(this.peerUin);

    }

    private void changeConnState(int paramInt) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYY9p8a4gYpzTxzFTRwjlFJPVH/GeOapHc=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: changeConnState:" + this.connState + "->" + paramInt);
        // The field is updated before the switch, and the failure block after it reads the new
        // value.
        this.connState = paramInt;

        switch (this.connState) {
        // State 1 shows "Connecting..." with the animation running, or "Friend found, waiting for
        // the other side to send" when friendFound is set.
        case 1:
            this.statusLayout.setVisibility(View.VISIBLE);
            if (!this.friendFound) {
                this.statusText.setText("连接中...");
                this.loadingAnim.setVisibility(View.VISIBLE);
                this.loadingAnim.startAnim();
            } else {
                this.statusText.setText("发现好友，等待对方发送");
            }

            break;

        // State 9 shows "Start receiving files", or the friend-found text, and stops the
        // animation.
        case 9:
            this.statusLayout.setVisibility(View.VISIBLE);
            if (!this.friendFound) {
                this.statusText.setText("开始收文件");
            } else {
                this.statusText.setText("发现好友，等待对方发送");
            }

            this.loadingAnim.stopAnim();
            this.loadingAnim.setVisibility(View.GONE);

            break;
        
        // State 0 hides the status area entirely.
        case 0:
            this.statusLayout.setVisibility(View.INVISIBLE);
            this.loadingAnim.stopAnim();
            this.loadingAnim.setVisibility(View.GONE);
            break;

        // States 2 and 4 show "Waiting for the other side to send", or the friend-found text.
        case 2:
        case 4:
            this.statusLayout.setVisibility(View.VISIBLE);
            if (!this.friendFound) {
                this.statusText.setText("等待对方发送");
            } else {
                this.statusText.setText("发现好友，等待对方发送");
            }

            this.loadingAnim.stopAnim();
            this.loadingAnim.setVisibility(View.GONE);

            break;

        // State 6 shows "Peer busy" regardless of friendFound.
        case 6:
            this.statusLayout.setVisibility(View.VISIBLE);
            this.statusText.setText("对方忙碌");
            this.loadingAnim.stopAnim();
            this.loadingAnim.setVisibility(View.GONE);

            break;

        // States 3 and 7 show "Connection failed", or "Peer left" when friendFound is set.
        case 3:
        case 7:
            this.statusLayout.setVisibility(View.VISIBLE);
            if (!this.friendFound) {
                this.statusText.setText("连接失败");
            } else {
                this.statusText.setText("对方离开");
            }

            this.peerContactView.setClickable(true);
            this.loadingAnim.stopAnim();
            this.loadingAnim.setVisibility(View.GONE);

            break;

        // States 5 and 8 show "Disconnected", or "Peer left" when friendFound is set.
        case 5:
        case 8:
            this.statusLayout.setVisibility(View.VISIBLE);
            if (!this.friendFound) {
                this.statusText.setText("连接断开");
            } else {
                this.statusText.setText("对方离开");
            }

            this.loadingAnim.stopAnim();
            this.loadingAnim.setVisibility(View.GONE);

            break;

        }
        
        // Every state first clears the peer tip and makes the avatar non-clickable, so the
        // clickable value set inside the switch is replaced here and the block below decides it.
        this.peerContactView.setTips(null, false);
        this.peerContactView.setClickable(false);
        // In failure states 3, 5, 7 and 8 a set peer gets a "Tap to retry" tip, and the avatar
        // becomes clickable to reconnect.
        if ((5 == this.connState) || (8 == this.connState) || (3 == this.connState) || (7 == this.connState)) {
            if (0L != this.peerUin) {
                this.peerContactView.setTips("点击重试", false);
                this.peerContactView.setClickable(true);
            }
            
            // A peer already in failedContacts is removed from the set and cleared from the peer
            // slot, so the screen falls back to the nearby list or to loading.
            if (this.failedContacts.contains(Long.valueOf(this.peerUin))) {
                QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: is failed delConnContact:" + this.peerUin);
                this.failedContacts.remove(Long.valueOf(this.peerUin));
                clearConnContact();
            }
            
        }

    }

    private void hideLoading() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYtQ3C9A+KY+wdFxE0NU+KqzFGxyq7KRQ0=");

        // Hides the loading text and spinner; the spinner becomes INVISIBLE rather than GONE, so
        // it still takes its layout space.
        this.loadingText.setVisibility(View.GONE);
        this.loadingProgress.setVisibility(View.INVISIBLE);

    }

    private void showLoading() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbS0BqgMLXWhAdFxE0NU+KqzFGxyq7KRQ0=");

        // Showing the loading state hides connectingText and retryText.
        this.connectingText.setVisibility(View.INVISIBLE);
        this.retryText.setVisibility(View.INVISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        this.loadingProgress.setVisibility(View.VISIBLE);

    }

    private void addConnContact(long paramLong) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaC4PK58KOWUdn6F6g3WIKm+yW5++a0hQM=");

        // Uin 0 is ignored, so the peer slot never holds "no peer" through this path.
        if (0L != paramLong) {
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: addConnContact " + paramLong);

            String str1 = null;

            hideLoading();
            this.connectingText.setVisibility(View.INVISIBLE);
            this.retryText.setVisibility(View.INVISIBLE);
            this.nearbyHintText.setVisibility(View.GONE);
            // peerUin is set here, which is what connectPeer then connects to.
            this.peerUin = paramLong;
            this.peerContactView.setBoundCircle(2131493175, 5);
            String str2 = String.valueOf(this.peerUin);
            // The nick comes from the logic engine; a null nick, or one equal to the uin string
            // ignoring case, falls back to showing the uin itself.
            str1 = this.appInterface.getQlinkLogicEngine().getNick(this.peerUin);

            if ((str1 != null) && (!str1.equalsIgnoreCase(str2))) {
                this.peerContactView.setNick(str1);
            } else {
                this.peerContactView.setNick(str2);
            }

            // Friend info is requested each time a peer is set, whether or not a nick was found.
            QlinkProxyForQQ.getInstance().requestFriendInfo(str2);
            this.peerContactView.setDefaultPortrait();
            // A cached head path is shown at once; otherwise the default portrait stays and a head
            // request is sent, and refreshContactHead replaces it once a path for this uin is
            // supplied.
            String str3 = this.appInterface.getQlinkLoyalObs().getHeadPath(str2);
            if (str3 == null) {
                this.appInterface.getQlinkLoyalObs().requestHead(str2);
            } else {
                this.peerContactView.setPortrait(str3);
                
            }
            
        }

    }

    private void clearConnContact() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYzGUMbzEMC+tn6F6g3WIKmzFGxyq7KRQ0=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: delConnContact ");

        this.loadingAnim.stopAnim();
        this.loadingAnim.setVisibility(View.GONE);
        this.statusLayout.setVisibility(View.INVISIBLE);

        // Clears the peer slot; what appears next depends on whether nearby senders remain in
        // contactViews.
        this.peerUin = 0L;

        // With no nearby senders left, the screen returns to the loading state with the nearby
        // controls hidden.
        if (this.contactViews.size() == 0) {
            this.nearbyHintText.setVisibility(View.GONE);
            this.statusLayout.setVisibility(View.INVISIBLE);

            this.nearbyButton.setText("");
            this.nearbyButton.setVisibility(View.GONE);
            showLoading();
        } else {
            // With senders left, the hint and a counted button are shown, for example "View other
            // nearby senders (3 people)", and the view switches to the more-contacts layout.
            this.nearbyHintText.setVisibility(View.VISIBLE);
            this.nearbyHintText.setText("请点击查看附近其他发送方");
            this.nearbyButton.setVisibility(View.VISIBLE);
            this.nearbyButton.setText("查看附近其他发送方(" + this.contactViews.size() + "人)");

            this.defaultLayout.setVisibility(View.GONE);
            this.moreContactsLayout.setVisibility(View.VISIBLE);
            this.rescanButton.setVisibility(View.INVISIBLE);
        }

    }

    private void addContact(long paramLong) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaC4PK58KOWUeGUSGi6DzvmCouuFw+17ng=");

        // Records whether a head request is still needed; the request is sent only after the
        // contact is added to the map.
        int i=0;

        if (0L != paramLong) {

            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: addContact: " + paramLong);
            hideLoading();
            this.connectingText.setVisibility(View.INVISIBLE);
            this.retryText.setVisibility(View.INVISIBLE);

            // A uin already in the map is not added again, but the button count and hint below are
            // still refreshed.
            if (!this.contactViews.containsKey(Long.valueOf(paramLong))) {

                String str1 = String.valueOf(paramLong);
                QlinkContactsRelativeLayout$ContactData localContactData = new QlinkContactsRelativeLayout$ContactData();
                localContactData.setUin(paramLong);
                // The nick is looked up in the observer, not the engine; a real nick (not null and
                // not equal to the uin) is saved back, and otherwise the uin string is shown.
                String str2 = this.appInterface.getQlinkLoyalObs().getNick(str1);

                if ((str2 != null) && (!str2.equalsIgnoreCase(str1))) {
                    localContactData.setNick(str2);
                    this.appInterface.getQlinkLoyalObs().saveNick(str1, str2);
                } else {
                    localContactData.setNick(str1);
                }

                String str3 = this.appInterface.getQlinkLoyalObs().getHeadPath(str1);
                if (str3 != null)
                    localContactData.setHeadPath(str3);
                else
                    i = 1;

                this.contactsLayout.addContact(localContactData);
                // Each entry stores type 0 with its ContactData, so later nick and head refreshes
                // can update the drawn contact in place.
                this.contactViews.put(Long.valueOf(paramLong), new ContactSelection(this, 0, localContactData));
                // The list tip reads "Tap an avatar to choose a sender".
                this.contactsLayout.setTips("点击头像选择发送方");

                QlinkProxyForQQ.getInstance().requestFriendInfo(str1);

                if (i != 0)
                    this.appInterface.getQlinkLoyalObs().requestHead(str1);

            }

            // Button text always shows the current map size, for example 2 senders gives "View
            // other nearby senders (2 people)".
            this.nearbyButton.setVisibility(View.VISIBLE);
            this.nearbyButton.setText("查看附近其他发送方(" + this.contactViews.size() + "人)");
            // The "tap to view other nearby senders" hint appears only while no peer is selected.
            if (0L == this.peerUin) {
                this.nearbyHintText.setVisibility(View.VISIBLE);
                this.nearbyHintText.setText("请点击查看附近其他发送方");
            } else {
                this.nearbyHintText.setVisibility(View.GONE);
            }

        }

    }

    private void delContact(long paramLong) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYzGUMbzEMC+uGUSGi6DzvmCouuFw+17ng=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: delContact " + paramLong);
        // remove returns null for an unknown uin, which is only logged; the drawn contact is
        // removed only when the map held an entry.
        if (((ContactSelection) this.contactViews.remove(Long.valueOf(paramLong))) == null) {

            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: no viewinfo of " + paramLong);

        } else {

            this.contactsLayout.removeContact(paramLong);

        }

        // An emptied list hides the nearby controls and returns to the default layout; loading is
        // shown only if there is also no peer.
        if (this.contactViews.size() == 0) {

            this.contactsLayout.setTips("");
            this.nearbyButton.setText("");
            this.nearbyButton.setVisibility(View.GONE);
            this.nearbyHintText.setVisibility(View.GONE);

            this.moreContactsLayout.setVisibility(View.GONE);
            this.defaultLayout.setVisibility(View.VISIBLE);
            if (0L == this.peerUin) {
                this.statusLayout.setVisibility(View.INVISIBLE);
                showLoading();
            }

        } else {

            // A non-empty list just refreshes the counted button text.
            this.nearbyButton.setVisibility(View.VISIBLE);
            this.nearbyButton.setText("查看附近其他发送方(" + this.contactViews.size() + "人)");

        }

    }

    private void delAllContacts() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgY67Ie+ckWFjBpYxr2b3ha4zFGxyq7KRQ0=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: delAllContacts");

        // The peer is cleared first, while the map is still full, so clearConnContact briefly
        // shows the more-contacts layout; the lines below then force the default layout and
        // loading, whatever the count was.
        clearConnContact();
        // Every drawn contact is removed by key before the map is cleared, keeping the view and
        // the map in step.
        Iterator localIterator = this.contactViews.keySet().iterator();
        while (localIterator.hasNext()) {
            Long localLong = (Long) localIterator.next();
            this.contactsLayout.removeContact(localLong.longValue());
        }

        this.contactViews.clear();
        this.moreContactsLayout.setVisibility(View.GONE);
        this.defaultLayout.setVisibility(View.VISIBLE);
        this.nearbyButton.setText("");
        this.nearbyButton.setVisibility(View.GONE);
        this.contactsLayout.setTips("");
        this.nearbyHintText.setVisibility(View.GONE);
        showLoading();

    }

    private void refreshContactNick(String paramString1, String paramString2) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgavNab4/jkY0PLcZXx5inX2V2gOY88HGVEbHkKGk9mR97NGXEDufnAb");

        // Updates are skipped when either argument is null or when the nick equals the uin
        // ignoring case, so a bare uin never overwrites a real nick.
        if ((paramString1 != null) && (paramString2 != null) && (!paramString1.equalsIgnoreCase(paramString2))) {

            // The uin string must parse as a long; Long.valueOf throws NumberFormatException
            // otherwise.
            long l = Long.valueOf(paramString1);
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactNick uin:" + l + " nick:" + paramString2);
            ContactSelection localContactSelection;

            // The peer view and a nearby entry are updated separately, and normally only one of
            // them holds a given uin.
            if (l == this.peerUin) {
                this.peerContactView.setNick(paramString2);
            }
            if (this.contactViews.containsKey(Long.valueOf(l))) {

                localContactSelection = (ContactSelection) this.contactViews.get(Long.valueOf(l));
                int j = localContactSelection.type;
                QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactNick. key:" + j + " uin:" + l);

                // The new nick is written into the shared ContactData, and refreshContacts redraws
                // the list from it.
                if ((paramString2 != null)) {

                    localContactSelection.contactData.setNick(paramString2);
                    this.contactsLayout.refreshContacts();

                } else {

                    QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactNick uin:" + l + " nick=nlll");

                }

            } else {

                QlinkAppUtil$Log.w(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactNick no find in mSearchedUin2Key. uin:" + l);

            }

        }

    }

    private void refreshContactHead(String paramString1, String paramString2) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgavNab4/jkY0PLcZXx5inX2fgWGiFBwilIbHkKGk9mR97NGXEDufnAb");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead " + QlinkAppUtil.maskUin(paramString1) + " path:" + paramString2);
        ContactSelection localContactSelection;
        
        // A path to a file that does not exist is rejected before any view is touched.
        if ((!FileUtil.fileExists(paramString2))) {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead path is err ");
            return;
        }

        long l = Long.valueOf(paramString1);

        // As with nicks, the peer avatar and any nearby entry for the same uin are refreshed
        // independently.
        if (l == this.peerUin) {
            this.peerContactView.setPortrait(paramString2);
        }

        if (this.contactViews.containsKey(Long.valueOf(l))) {

            localContactSelection = (ContactSelection) this.contactViews.get(Long.valueOf(l));
            int j = localContactSelection.type;

            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead. key:" + j + " uin:" + l);
            // The head path is stored in the entry's ContactData, so redrawn contacts keep the new
            // portrait.
            localContactSelection.contactData.setHeadPath(paramString2);
            this.contactsLayout.refreshContacts();

        } else {

            QlinkAppUtil$Log.w(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + l);

        }

    }

    @Override
    public boolean handleBackPressed() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZT08+m1Ki+PKEk+T0CxClr");

        // Outside states 2, 4 and 9, back cancels all work in the observer and leaves for
        // QlinkDefaultActivity; in those states it asks for confirmation first.
        if (2 != this.connState && 4 != this.connState && 4 != this.connState && 9 != this.connState) {

            this.appInterface.getQlinkLoyalObs().cancelAll();
            goToDefaultActivity();

        } else {

            showExitDialog();

        }

        // Always reports the back press as handled, whichever branch ran.
        return true;

    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYTrmNWUNqiW6zNU+dS4oRMzaMe7tnE99OeK8D8/jFUvQ==");

        boolean flag = false;

        switch (paramInt) {
            // Only the back key is consumed and routed to handleBackPressed; any other key returns
            // false.
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                flag = true;
                break;
            default:
                break;
        }

        return flag;

    }

    public void onCameraReady() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZlpzq7II2YBwdes76ZAhXHnivA/P4xVL0=");

        // Acts only while resumed and not finishing; it hides the camera hint, marks the camera
        // ready and starts scanning.
        if ((!isFinishing()) && (isResume())) {
            this.cameraHintLayout.setVisibility(View.GONE);
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkScanerView onCameraReady");
            this.cameraReady = true;
            this.scannerView.startScan();
        }

    }

    public void onCameraError() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZlpzq7II2YBxlT5Y6KeEmanivA/P4xVL0=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkScanerView onCameraError");
        // A camera error only replaces the hint text, leaving the layout unchanged.
        this.scanHintText.setText(2131430030);

    }

    public void onScanSucceed(String paramString) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbWa4RPRyfXjr7VK2oOPEZAL3pfoDAyXo0=");

        // A live camera scan result goes through the same handleScanResult path as a decoded image
        // file.
        if ((!isFinishing()) && (isResume())) {
            // The scan result carries the pairing key, so it is not written to the log
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkScanerView onScanSucceed");
            handleScanResult(paramString);
        }

    }

    public void resumeScan() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbWa4RPRyfXjnmkU0GMbonALsIarWCOlUc=");

        // Restarts scanning only when the activity can still show results.
        if ((!isFinishing()) && (isResume()))
            this.scannerView.startScan();

    }

    public void onDecodeSucceed(String paramString) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbsC+3j0cNmaRVsRUYpebVCivm70tBzwkOeK8D8/jFUvQ==");

        // The decoded text of an image file is handled exactly like a live scan result.
        if ((!isFinishing()) && (isResume())) {
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkScanerView onDecodeSucceed");
            handleScanResult(paramString);
        }

    }

    public void onDecodeFailed() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbsC+3j0cNmaZn/lJoTzwkSzFGxyq7KRQ0=");

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkScanerView onDecodeFailed");
        // The same listener serves both the positive button and the cancel action, so either way
        // of closing the dialog takes the same path.
        QQCustomDialog localQQCustomDialog = DialogUtil.createCustomDialog(this, 230);
        localQQCustomDialog.setMessage(2131430036);

        RecvCancelDialogListener localOnClickListener = new RecvCancelDialogListener(this);

        localQQCustomDialog.setPositiveButton(2131432887, localOnClickListener);
        localQQCustomDialog.setOnCancelListener(localOnClickListener);
        localQQCustomDialog.show();

    }

    public Rect computeScanRect() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYfwQlBs1hFRaBPWHuxJ0U5zFGxyq7KRQ0=");

        // Built on first call from the scanner's current size and cached in scanRect for every
        // later call.
        if (this.scanRect == null) {

            // Square frame of 5/7 of the free area, kept between 200 and 640 px
            int i = this.scannerView.getWidth();
            // Usable height is the view height minus the top offset and 60 dp rounded to pixels;
            // at density 3 that is 60 * 3 + 0.5 = 180.5, truncated to 180.
            int j = this.scannerView.getHeight() - this.scanTopOffset - (int) (60.0F * getResources().getDisplayMetrics().density + 0.5D);
            int k = Math.min(i, j);
            // Side is 5/7 of the shorter side, clamped to 640 px at most and to 200 px at least
            // unless the area itself is smaller. Examples: 1080 gives 771 then 640; 250 gives 178
            // then 200; 150 gives 107 then 150.
            int l = k * 5 / 7;
            if (l < 200)
                l = Math.min(k, 200);
            else if (l > 640) {
                l = 640;
            }

            // Centres the square in the free area. Example: width 1080, height 1920, offset 100,
            // density 3 gives free height 1640, side 640, left 220, top 500.
            int i1 = (i - l) / 2;
            int i2 = (j - l) / 2;

            int i3 = this.scanHintText.getHeight();
            // If the hint text is taller than the space above the frame, the frame moves down to
            // the hint's height when the total spare height still allows it; otherwise the hint is
            // hidden.
            if (i3 > i2) {

                if (i3 <= j - l) {
                    i2 = i3;
                } else {
                    this.scanHintText.setVisibility(View.GONE);
                }

            }

            // The hint is sized to exactly fill the space above the frame.
            this.scanHintText.setHeight(i2);
            // The offset moves the frame down in view coordinates; in the example the rect is
            // (220, 600, 860, 1240).
            this.scanRect = new Rect(i1, i2 + this.scanTopOffset, i1 + l, l + i2 + this.scanTopOffset);

        }

        return this.scanRect;

    }

    @Override
    protected void onResume() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgal/SmG8PLdECW31h3Abf1k");

        super.onResume();
        // The camera is reopened only when needRestartScanner was set; otherwise it stays closed
        // after a pause.
        if (this.needRestartScanner)
            this.scannerView.openCamera();

    }

    @Override
    protected void onPause() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbkFDRg93NMAosfEeObrNiT");

        super.onPause();
        // The camera is always released on pause, and cameraReady is cleared so a new
        // onCameraReady is needed before the next scan.
        this.scannerView.closeCamera();
        this.cameraReady = false;

    }

    protected void handleScanResult(String paramString) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYL27gTQVtn4tX0cCNqIzjs/bCaz01abPQKi64XD7XueA==");

        // Surrounding whitespace is trimmed before the prefix test.
        String str = paramString.trim();

        // Only text starting with the expected scheme prefix is parsed; anything else shows an
        // error dialog with an exit listener.
        if (str.startsWith("qqf2f://qf/")) {

            // The sound plays only when the device is not in silent mode, not in vibrate mode and
            // not in a call.
            if ((!QlinkUtil.isSilentMode(this.appInterface.getApp())) && (!QlinkUtil.isVibrateMode(this.appInterface.getApp())) &&
                    (!QlinkUtil.isInCall(this.appInterface.getApp()))) {
                AudioUtil.playSound(2131230745, false);
            }

            // A null parse result means the prefix matched but the content was unusable, and a
            // dismiss dialog is shown.
            QlinkHelper.QRScanInfo scanInfo = QlinkHelper.parseScanInfo(str);
            if (scanInfo == null) {
                DialogUtil.createConfirmDialog(this, 230, getString(2131431978), getString(2131431983), 2131431938, 2131431938, new RecvScanDismissClickListener(this), null).show();

            } else {

                // pairKey must be a decimal int string, because Integer.valueOf parses it.
                int i = Integer.valueOf(scanInfo.pairKey);

                // Device type "2" stores the scanned peer uin in the engine and passes the scanned
                // SSID on with _DEVICE_ 0.
                if ("2".equalsIgnoreCase(scanInfo.deviceType)) {

                    // Long.valueOf requires peerUin to be numeric.
                    this.appInterface.getQlinkLogicEngine().setPeerUin(Long.valueOf(scanInfo.peerUin));
                    Intent localIntent2 = new Intent(this, QlinkRecvPrepareActivity.class);
                    localIntent2.putExtra("_DEVICE_", 0);
                    localIntent2.putExtra("string_from", 17);

                    localIntent2.putExtra("_PEER_UIN_", scanInfo.peerUin);
                    localIntent2.putExtra("_PEER_NICK_", scanInfo.peerNick);
                    localIntent2.putExtra("_SSID_", scanInfo.ssid);
                    localIntent2.putExtra("_PAIR_KEY_", i);
                    localIntent2.putExtra("_FROM_QLINK_START_", true);
                    startActivity(localIntent2);
                    overridePendingTransition(0, 0);
                    // Starts the next screen with no transition animation and finishes this one,
                    // so onDestroy runs its full teardown.
                    finish();

                } else if ("1".equalsIgnoreCase(scanInfo.deviceType)) {

                    // Device type "1" prepares a local hotspot and builds the SSID here instead of
                    // using the scanned one; _DEVICE_ is 1.
                    this.appInterface.getQlinkLogicEngine().prepareLocalHotspot();
                    Intent localIntent1 = new Intent(this, QlinkRecvPrepareActivity.class);
                    localIntent1.putExtra("_DEVICE_", 1);
                    localIntent1.putExtra("string_from", 17);

                    localIntent1.putExtra("_PEER_UIN_", scanInfo.peerUin);
                    localIntent1.putExtra("_PEER_NICK_", scanInfo.peerNick);
                    String str2 = Build.MODEL;
                    // The SSID is a fixed prefix, up to the first two characters of Build.MODEL,
                    // an underscore, and the encoded account uin; model "AB123" contributes "AB",
                    // and model "X" contributes "X".
                    String str3 = "QQ_" + str2.substring(0, str2.length() >= 2 ? 2 : str2.length()) + "_" +
                            QlinkUtil.encodeUin(this.appInterface.getLongAccountUin());
                    localIntent1.putExtra("_SSID_", str3);

                    localIntent1.putExtra("_PAIR_KEY_", i);
                    localIntent1.putExtra("_FROM_QLINK_START_", true);
                    startActivity(localIntent1);
                    overridePendingTransition(0, 0);
                    finish();

                } else {

                    // Any other device type shows an error dialog with a close listener.
                    DialogUtil.createConfirmDialog(this, 230, getString(2131431978), getString(2131431983), 2131431938, 2131431938, new RecvScanCloseClickListener(this), null).show();

                }

            }

        } else {

            DialogUtil.createConfirmDialog(this, 230, getString(2131431989), getString(2131431984), 2131431938, 2131431938, new RecvScanExitClickListener(this), null).show();

        }

    }

    private void startWifiCheckTimer(long paramLong) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksga0K3dwYWYSW8hpdjGBiizJuijjyaJfnyyzRlxA7n5wGw==");

        if (this.wifiCheckTimer != null)
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: start wifiCheckTimer, but wifiCheckTimer is not nul");
        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, " UI_LOG: startwifiCheckTimer. interval:" + paramLong);
        // Timer.schedule with a period gives fixed-delay repeats, so each run starts paramLong ms
        // after the previous one began, with the first run paramLong ms from now.
        this.wifiCheckTimer = new Timer();
        this.wifiCheckTimer.schedule(new WifiStateCheckTask(this), paramLong, paramLong);

    }

    private void stopWifiCheckTimer() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYgLG62HiABPhPeT/tuyqCBXfPFyvGCiqk=");

        if (this.wifiCheckTimer != null) {

            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: stopWifiCheckTimer");

            this.wifiCheckTimer.cancel();
            // The field is cleared so that a later stop is a no-op.
            this.wifiCheckTimer = null;
        }

    }

    private void showExitDialog() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmyeK8D8/jFUvQ==");

        // Repeated back presses in states 2, 4 and 9 reuse the existing dialog rather than
        // stacking new ones.
        if (this.exitDialog == null) {
            // The two listeners handle the confirm and the simple buttons, and a dismiss listener
            // is attached before the dialog is shown.
            this.exitDialog = DialogUtil.createConfirmDialog(this, 230, getString(2131431978), getString(2131432047), 2131431939, 2131431938, new RecvExitClickListener(this), new RecvExitSimpleClickListener(this));
            this.exitDialog.setOnDismissListener(new RecvExitDismissListener(this));
            this.exitDialog.show();
        }

    }

    private void dismissExitDialog() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYhkyVzKOgC8bFYXbczA+Nu9twHuGbmsp6ZrkzT6xUfyw==");

        // Dismisses and forgets the dialog, so the next showExitDialog builds a fresh one.
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }

    }

    private void goToDefaultActivity() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZgbJTbTSTc3ruYXhGgOeNVix8R45us2JM=");

        Intent localIntent = new Intent(this, QlinkDefaultActivity.class);
        startActivity(localIntent);
        finish();
        // The custom transition is set right after startActivity and finish, which is when Android
        // applies it.
        overridePendingTransition(2131034127, 2131034128);

    }

    @Override
    public void IOnWindowFocusChanged(boolean paramBoolean) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZjU3WmQrZowDLLhxSHtXKCsj+q8u//sYKfRscWSuuTgi7CGq1gjpVH");

        super.IOnWindowFocusChanged(paramBoolean);
        // On the first focus gain, the waves layout, main connect layout and bottom layout get the
        // same colour resource, once per activity instance.
        if ((!this.colorApplied) && (paramBoolean)) {

            this.colorApplied = true;
            QlinkWaveBgRelativeLayout localQlinkWaveBgRelativeLayout = (QlinkWaveBgRelativeLayout) findViewById(R.id.qlink_waves_layout);
            localQlinkWaveBgRelativeLayout.setBackgroundColor(getResources().getColor(2131493232));
            localQlinkWaveBgRelativeLayout.invalidate();
            RelativeLayout localRelativeLayout = (RelativeLayout) findViewById(R.id.ml_connect_main_layout);
            localRelativeLayout.setBackgroundColor(getResources().getColor(2131493232));
            localRelativeLayout.invalidate();
            LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.bottom_layout);
            localLinearLayout.setBackgroundColor(getResources().getColor(2131493232));
            
            localLinearLayout.invalidate();
            
        }

    }

    /**
     * Public static bridges that take the activity as first argument and read a private field, run
     * a private method or set a field; the setters return the value they stored.
     */
    public static int getConnState(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.connState;
    }

    public static long getPeerUin(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.peerUin;
    }

    /**
     * Writes peerUin directly, bypassing addConnContact, so the peer avatar and nick are not
     * updated.
     */
    public static long setPeerUin(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity, long paramLong) {
        paramQlinkRecvDefaultActivity.peerUin = paramLong;
        return paramLong;
    }

    public static LinearLayout getBottomLayout(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.bottomLayout;
    }

    public static RelativeLayout getDefaultLayout(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.defaultLayout;
    }

    public static TextView getRetryText(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.retryText;
    }

    public static ScannerView getScannerView(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.scannerView;
    }

    /**
     * Replaces the exitDialog reference without dismissing any current dialog; passing null lets
     * showExitDialog build a new one.
     */
    public static QQCustomDialog setExitDialog(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            QQCustomDialog paramQQCustomDialog) {
        paramQlinkRecvDefaultActivity.exitDialog = paramQQCustomDialog;
        return paramQQCustomDialog;
    }

    public static QlinkAppInterface getAppInterface(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    public static HashMap getContactViews(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.contactViews;
    }

    public static Set getFailedContacts(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.failedContacts;
    }

    /**
     * Call bridges run the private UI methods unchanged, so they carry the same preconditions,
     * such as initViews having run.
     */
    public static void callClearConnContact(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        paramQlinkRecvDefaultActivity.clearConnContact();
    }

    public static void callChangeConnState(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            int paramInt) {
        paramQlinkRecvDefaultActivity.changeConnState(paramInt);
    }

    public static void callConnectPeer(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            long paramLong) {
        paramQlinkRecvDefaultActivity.connectPeer(paramLong);
    }

    public static void callRefreshContactNick(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            String paramString1, String paramString2) {
        paramQlinkRecvDefaultActivity.refreshContactNick(paramString1, paramString2);
    }

    /**
     * needRestartScanner is read here and in onResume; setNeedRestartScanner below is how it
     * becomes true.
     */
    public static boolean isNeedRestartScanner(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.needRestartScanner;
    }

    public static boolean setKeepOnline(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            boolean paramBoolean) {
        paramQlinkRecvDefaultActivity.keepOnline = paramBoolean;
        return paramBoolean;
    }

    public static RelativeLayout getMoreContactsLayout(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.moreContactsLayout;
    }

    public static TextView getConnectingText(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.connectingText;
    }

    /**
     * getAppInterface2 to getAppInterface10 all return the same appInterface field as
     * getAppInterface.
     */
    public static QlinkAppInterface getAppInterface2(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void callShowLoading(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        paramQlinkRecvDefaultActivity.showLoading();
    }

    public static void callAddContact(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            long paramLong) {
        paramQlinkRecvDefaultActivity.addContact(paramLong);
    }

    public static void callRefreshContactHead(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            String paramString1, String paramString2) {
        paramQlinkRecvDefaultActivity.refreshContactHead(paramString1, paramString2);
    }

    public static boolean isScanLocked(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.scanLocked;
    }

    public static boolean setFriendFound(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            boolean paramBoolean) {
        paramQlinkRecvDefaultActivity.friendFound = paramBoolean;
        return paramBoolean;
    }

    public static RelativeLayout getCameraHintLayout(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.cameraHintLayout;
    }

    public static TextView getRescanButton(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.rescanButton;
    }

    public static QlinkAppInterface getAppInterface3(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    /**
     * Runs delAllContacts, which ends in the default layout with loading shown.
     */
    public static void callDelAllContacts(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        paramQlinkRecvDefaultActivity.delAllContacts();
    }

    public static void callDelContact(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            long paramLong) {
        paramQlinkRecvDefaultActivity.delContact(paramLong);
    }

    public static boolean isWifiCheckEnabled(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.wifiCheckEnabled;
    }

    public static boolean setScanLocked(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            boolean paramBoolean) {
        paramQlinkRecvDefaultActivity.scanLocked = paramBoolean;
        return paramBoolean;
    }

    public static RelativeLayout getSearchLayout(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.searchLayout;
    }

    public static TextView getSearchingText(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.searchingText;
    }

    public static QlinkAppInterface getAppInterface4(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    public static void callHideLoading(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        paramQlinkRecvDefaultActivity.hideLoading();
    }

    public static boolean isKeepOnline(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.keepOnline;
    }

    /**
     * wifiCheckEnabled changes only through this setter.
     */
    public static boolean setWifiCheckEnabled(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            boolean paramBoolean) {
        paramQlinkRecvDefaultActivity.wifiCheckEnabled = paramBoolean;
        return paramBoolean;
    }

    public static RelativeLayout getScanLayout(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.scanLayout;
    }

    public static TextView getSearchingHintText(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.searchingHintText;
    }

    public static QlinkAppInterface getAppInterface5(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    public static void callDismissExitDialog(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        paramQlinkRecvDefaultActivity.dismissExitDialog();
    }

    public static boolean isPeerBound(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.peerBound;
    }

    public static boolean setNeedRestartScanner(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            boolean paramBoolean) {
        paramQlinkRecvDefaultActivity.needRestartScanner = paramBoolean;
        return paramBoolean;
    }

    public static RelativeLayout getPeerRequestLayout(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.peerRequestLayout;
    }

    public static TextView getRescanText(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.rescanText;
    }

    public static QlinkAppInterface getAppInterface6(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    /**
     * Leaves for QlinkDefaultActivity and finishes this one, the same as back outside states 2, 4
     * and 9 but without cancelAll.
     */
    public static void callGoToDefault(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        paramQlinkRecvDefaultActivity.goToDefaultActivity();
    }

    public static boolean setPeerBound(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity,
            boolean paramBoolean) {
        paramQlinkRecvDefaultActivity.peerBound = paramBoolean;
        return paramBoolean;
    }

    public static RelativeLayout getRescanLayout(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.rescanLayout;
    }

    public static TextView getRescanTipText(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.rescanTipText;
    }

    public static QlinkAppInterface getAppInterface7(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    public static TextView getScanHintText(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.scanHintText;
    }

    public static QlinkAppInterface getAppInterface8(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    public static QlinkAppInterface getAppInterface9(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }

    /**
     * Same appInterface field as the other getAppInterface variants.
     */
    public static QlinkAppInterface getAppInterface10(
            QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity) {
        return paramQlinkRecvDefaultActivity.appInterface;
    }



}
