/*
 * Waits for a receive connection to a peer and reacts to its outcome with dialogs. onCreate reads
 * the device, access point name, pre-shared key and start source from the intent, then registers
 * an engine listener and an observer callback, both built from this activity. onReady starts
 * receiving through the shared observer and arms a timeout whose length and title depend on
 * mFlagA; onPrepared stops work and shows either the wait-timeout dialog or the connect-failed
 * dialog. Each dialog lives in its own field, is shown only while that field is null and the
 * activity is not finishing, and is nulled on dismiss so it can be shown again. Helpers in the
 * unnamed package read and set the flags through the static methods.
 */
package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
import com.tencent.qlink.app.QlinkAppInterface;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkRecvIosGuideDialog;

import java.util.ArrayList;

import unnamed.RecvPrepareDismissListener;
import unnamed.RecvPrepareEngineListener;
import unnamed.RecvPrepareObserver;
import unnamed.RecvPrepareDelayedRunnable;
import unnamed.RecvPrepareRestartRecvListener;
import unnamed.RecvPrepareCloseListener;
import unnamed.RecvPrepareToRecvListener;
import unnamed.RecvPrepareToHomeListener;
import unnamed.RecvPrepareToSendListener;

public class QlinkRecvPrepareActivity extends QlinkBasePrepareActivity {

    /**
     * Read by both isRecvActive and isReceiving, and set only through setConnectedFlag.
     */
    private boolean connected;
    private static String TAG2 = "QlinkRecvPrepareActivity";
    private QQCustomDialog shareDialog;
    private QlinkRecvIosGuideDialog iosGuideDialog;
    private QQCustomDialog waitTimeoutDialog;
    private QQCustomDialog connectFailDialog;
    private int connectState;
    /**
     * True after a failure or timeout, which makes handleBack leave at once instead of asking.
     * setRecvActive, setBackgroundFlag and isExitRequested all act on this one flag.
     */
    private boolean canProceed;
    /**
     * Passed to startRecv and to the iOS guide dialog.
     */
    public String ssid;
    public String preSharedKey;
    private ArrayList<String> filePaths = new ArrayList<String>();
    /** The peer the files came from, once known; where the share that is waiting came from. */
    public String connectedUin;
    /**
     * Stays -1 until setFromType is called.
     */
    private int fromType = -1;
    private boolean isReady;
    /**
     * Limits the Wi-Fi check in onResume to the first resume.
     */
    private boolean resumedOnce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Device 1, which the proxy screen sends for peer OS "1", sets mFlagA.
        mFlagA = getIntent().getIntExtra("_DEVICE_", 0) == 1;
        ssid = getIntent().getStringExtra("_SSID_");
        preSharedKey = getIntent().getStringExtra("_PRE_SHARED_KEY_");
        mFlagB = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
        getIntent().getStringExtra("subfrom");

        // One of two report counters is sent, chosen by whether the start came from the feature
        // itself.
        if (mFlagB) {
            QlinkProxyForQQ.getInstance().reportActionCount("0X800565E", 1);
        } else {
            QlinkProxyForQQ.getInstance().reportActionCount("0X800565F", 1);
        }

        // The two listener fields are initialised at construction, so both exist by the time of
        // this call.
        registerObservers(engineListener, loyalCallback);
    }

    @Override
    protected void onPrepared() {
        // Work is stopped before any timeout text or dialog appears.
        appInterface.getQlinkLoyalObs().stopWork();

        mSubtitleView.setVisibility(View.INVISIBLE);
        mStatusView.setVisibility(View.INVISIBLE);
        // With mFlagA, any old wait-timeout dialog is dropped before a new one, because the show
        // method does nothing while the field is set; canProceed lets back leave at once.
        if (mFlagA) {
            mTitleView.setText("建立连接超时。");

            canProceed = true;
            dismissWaitTimeoutDialog();
            showWaitTimeoutDialog();
        } else {
            mTitleView.setText("连接超时");
            // Without mFlagA the timeout takes the connect-failed path.
            onConnectFailed("连接超时。");
        }

        QlinkProxyForQQ.getInstance().reportActionCount("0X8005665", 1);
    }

    @Override
    protected void onReady() {

        appInterface.getQlinkLoyalObs().startRecv(mPeerUin, mPeerNick, mFlagA, mPairKey, ssid, preSharedKey);

        if (mFlagA) {
            mTitleView.setText("连接创建中，请稍候…");
            // With mFlagA the timeout is 180000 ms (three minutes); the other case waits 90000 ms
            // (90 seconds).
            startTimeoutTimer(180000L);
        } else {
            mTitleView.setText("连接中，请稍候…");
            startTimeoutTimer(90000L);
        }
    }

    @Override
    protected int initScreenShot() {
        return 2;
    }

    @Override
    public void onDestroy() {

        // Every dialog is dismissed before super.onDestroy: stopLoadingAnim drops the share dialog
        // and startLoadingAnim the connect-failed dialog.
        dismissDialog();

        stopLoadingAnim();
        dismissIosGuideDialog();
        startLoadingAnim();
        dismissWaitTimeoutDialog();

        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onResume() {

        // Only the first resume with mFlagA checks Wi-Fi; if it is not connected, the runnable is
        // posted to run after 1000 ms on a Handler bound to the main thread.
        if (!resumedOnce && mFlagA) {
            resumedOnce = true;
            if (!com.tencent.qlink.core.QlinkWifiSupplicant.isWifiConnected()) {
                new Handler().postDelayed(new RecvPrepareDelayedRunnable(this), 1000L);
            }
        }

        super.onResume();
    }

    /**
     * 显示连接建立失败的对话框
     */
    private void showConnectFailedDialog(String info) {
        if (null == connectFailDialog) {
            if (isFinishing() || finishing) {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.LEVEL, "UI_LOG: showConnectFailedDailog but activity be closed");
                return;
            }

            // The message becomes the dialog title with no body; retry restarts receiving and back
            // goes home through the two listeners.
            connectFailDialog = DialogUtil.createCustomDialog(this, 230, info, null,
                    R.string.qlink_alert_retry_str, R.string.qlink_alert_back_str,
                    new RecvPrepareRestartRecvListener(this), new RecvPrepareToHomeListener(this));
            connectFailDialog.show();
        }
    }

    private void startLoadingAnim() {
        // Drops the connect-failed dialog and nulls the field so that the dialog can be shown
        // again.
        if (connectFailDialog != null) {
            connectFailDialog.dismiss();
            connectFailDialog = null;
        }
    }

    private void showShareFailedDialog(String info) {
        if (null == shareDialog) {
            if (isFinishing() || finishing) {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.LEVEL, "UI_LOG: showShareDailog but activity be closed");
                return;
            }

            // The modify-send button is wired to the send listener and the continue button to the
            // close listener.
            shareDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_dialog_title), info,
                    R.string.qlink_qlinkdialog_modify_send, R.string.qlink_qlinkdialog_send_continue, new RecvPrepareToSendListener(this), new RecvPrepareCloseListener(this));
            shareDialog.show();
        }

    }

    private void stopLoadingAnim() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private void showIosGuideDialog() {
        if (null == iosGuideDialog) {
            if (isFinishing() || finishing) {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.LEVEL, "UI_LOG: showRecvIosGuideDialog but activity be closed");
                return;
            }

            iosGuideDialog = QlinkRecvIosGuideDialog.createGuideDialog(this, ssid, preSharedKey, new RecvPrepareDismissListener(this));
            iosGuideDialog.show();
        }
    }

    private void dismissIosGuideDialog() {
        if (iosGuideDialog != null) {
            iosGuideDialog.dismiss();
            iosGuideDialog = null;
        }
    }

    private void showWaitTimeoutDialog() {
        if (null == waitTimeoutDialog) {
            if (isFinishing() || finishing) {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.LEVEL, "UI_LOG: showWaitConnTimeoutDailog but activity be closed");
                return;
            }

            // The modify-send text is wired to the home listener and the back text to the receive
            // listener.
            waitTimeoutDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_dialog_title), getString(R.string.qlink_alert_str_link_timeout),
                    R.string.qlink_qlinkdialog_modify_send, R.string.qlink_alert_back_str, new RecvPrepareToHomeListener(this), new RecvPrepareToRecvListener(this));
            waitTimeoutDialog.show();
        }
    }

    private void dismissWaitTimeoutDialog() {
        if (waitTimeoutDialog != null) {
            waitTimeoutDialog.dismiss();
            waitTimeoutDialog = null;
        }
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed (true). After a failure or timeout it stops work, then returns
        // to the default page when started from the feature or just finishes; before that it asks
        // through the exit dialog.
        if (canProceed) {
            appInterface.getQlinkLoyalObs().stopWork();
            if (mFlagB) {
                returnToDefault();
            } else {
                finish();
            }
        } else {
            showDialog(getString(R.string.qlink_recv_prepare_exit));
        }
        return true;
    }

    public void onConnectFailed(String info) {
        // Marks the failure and stops the engine, then replaces any connect-failed dialog already
        // shown so that the new message appears.
        canProceed = true;
        appInterface.getQlinkLogicEngine().stop();
        startLoadingAnim();
        showConnectFailedDialog(info);
    }

    /**
     * Both listeners hold this activity and reach its state through the static methods below.
     */
    private QlinkLogicEngineListenser engineListener = new RecvPrepareEngineListener(this);
    private QlinkLoyalObs.Cb loyalCallback = new RecvPrepareObserver(this);


    // The state and steps the screen's helpers (in unnamed) reach.
    public static String getLogTag() {
        return TAG2;
    }

    /** Whether a message list has already moved the screen on to the transfer screen. */
    public static boolean isRecvActive(QlinkRecvPrepareActivity a) {
        // Reads the same flag as isReceiving.
        return a.connected;
    }

    public static void setConnectedFlag(QlinkRecvPrepareActivity a, boolean connected) {
        a.connected = connected;
    }

    /** A message list came: the failed or timed-out mark (canProceed) is cleared with false. */
    public static void setRecvActive(QlinkRecvPrepareActivity a, boolean canProceed) {
        a.canProceed = canProceed;
    }

    /** The transfer screen was started from the background: back in front, this page leaves. */
    public static void setBackgroundFlag(QlinkRecvPrepareActivity a, boolean leave) {
        // Writes the same field as setRecvActive.
        a.canProceed = leave;
    }

    public static QlinkAppInterface getAppForEngine(QlinkRecvPrepareActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface getAppForBackgroundCheck(QlinkRecvPrepareActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface getAppForLoyalObs(QlinkRecvPrepareActivity a) {
        return a.appInterface;
    }

    public static void showHint(QlinkRecvPrepareActivity a) {
        a.showIosGuideDialog();
    }

    public static void dismissWifiDialog(QlinkRecvPrepareActivity a) {
        a.dismissIosGuideDialog();
    }

    /** Drops the share dialog. */
    public static void resetRecvState(QlinkRecvPrepareActivity a) {
        a.stopLoadingAnim();
    }

    public static void closeConnection(QlinkRecvPrepareActivity a) {
        a.appInterface.getQlinkLogicEngine().stop();
    }

    public void stopRecv() {
        appInterface.getQlinkLogicEngine().stop();
    }

    public static ArrayList<String> getFilePaths(QlinkRecvPrepareActivity a) {
        return a.filePaths;
    }

    public static void setFilePaths(QlinkRecvPrepareActivity a, ArrayList<String> paths) {
        // A null list is stored as an empty one, so getFilePaths never returns null.
        a.filePaths = paths == null ? new ArrayList<String>() : paths;
    }

    public static int getFromType(QlinkRecvPrepareActivity a) {
        return a.fromType;
    }

    public static void setFromType(QlinkRecvPrepareActivity a, int fromType) {
        a.fromType = fromType;
    }

    public static boolean isReceiving(QlinkRecvPrepareActivity a) {
        return a.connected;
    }

    public static void showShareDialog(QlinkRecvPrepareActivity a, String info) {
        a.showShareFailedDialog(info);
    }

    /** Back in front after the connection failed: the screen leaves. */
    public static boolean isExitRequested(QlinkRecvPrepareActivity a) {
        return a.canProceed;
    }

    public void handleUserInfo(cooperation.qlink.QlAndQQInterface.UserInfo info) {
        // Forwards to the base class nickname update.
        updateNick(info);
    }

    /** A head image arrived (uin, its path). */
    public void handleNickChanged(String uin, String headPath) {
        updatePortrait(uin, headPath);
    }
}
