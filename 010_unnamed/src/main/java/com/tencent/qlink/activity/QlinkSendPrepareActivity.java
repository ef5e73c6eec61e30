/*
 * Drives the wait between choosing a peer and starting a file send. onCreate reads the launch
 * extras and registers an engine listener and a QlinkLoyalObs callback. onReady then asks
 * QlinkLoyalObs to start sending and arms a timer. A success path ends in startLoadingAnim, which
 * opens QlinkTransferActivity and finishes this screen, while a failure or the timeout ends in a
 * retry dialog. These paths share the timedOut flag: once it is set, a later timeout changes
 * nothing on screen and Back leaves at once instead of asking.
 */
package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;

import unnamed.SendPrepareSwitchDefaultClickListener;
import unnamed.SendPrepareEngineListener;
import unnamed.SendPrepareExitClickListener;
import unnamed.SendPrepareObsCallback;
import unnamed.SendPrepareShareCancelClickListener;
import unnamed.SendPrepareShareConfirmClickListener;

public class QlinkSendPrepareActivity extends QlinkBasePrepareActivity {
    private static String TAG3 = "QlinkSendPrepareActivity";

    /**
     * Filled from the "string_filepaths" extra in onCreate; getStringArrayListExtra returns null
     * when the extra is absent, so this initial empty list can be replaced by null.
     */
    private ArrayList<String> filePaths = new ArrayList<String>();

    private ArrayList<String> selectedFiles = new ArrayList<String>();
    private QQCustomDialog connectFailedDialog;
    /**
     * Read and written only through the static accessors; isSending treats 1 as sending, and
     * setSending stores only 1 or 0.
     */
    private int connectState;

    /**
     * Set once the attempt has ended by timeout or failure; it gates onPrepared's failure report
     * and decides what handleBack does.
     */
    private boolean timedOut;

    private QQCustomDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the "string_from" extra is missing; exposed through getFromType and setFromType.
        mStatusCode = getIntent().getIntExtra("string_from", -1);
        filePaths =  getIntent().getStringArrayListExtra("string_filepaths");
        // Only an integer 1 in "_DEVICE_" sets mFlagA, which onReady passes to startSend; 0 or a
        // missing extra leaves it false.
        mFlagA = getIntent().getIntExtra("_DEVICE_", 0) == 1;
        // mFlagB is forwarded to the transfer screen, and in handleBack it chooses between
        // returnToDefault and a plain finish.
        mFlagB = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
        // Both objects come from field initializers, which run at construction, so they already
        // exist here.
        registerObservers(mEngineListener, mLoyalCallback);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCC", 1);
    }

    @Override
    public void onDestroy() {
        // stopLoadingAnim here only dismisses the connect-failed dialog; both dialogs are closed
        // before super.onDestroy so neither outlives the window.
        stopLoadingAnim();
        dismissShareDialog();
        super.onDestroy();
    }

    /**
     * These static accessors take the activity as an argument so the listener and click-listener
     * classes built with this can read and change its private fields and call its private methods;
     * several of them return the same appInterface.
     */
    public static int getConnectState(QlinkSendPrepareActivity activity) {
        return activity.connectState;
    }

    public static int setConnectState(QlinkSendPrepareActivity activity, int connectState) {
        activity.connectState = connectState;
        return connectState;
    }

    public static QlinkAppInterface getAppInterface(QlinkSendPrepareActivity activity) {
        return activity.appInterface;
    }

    public static ArrayList getFilePaths(QlinkSendPrepareActivity activity) {
        return activity.filePaths;
    }

    public static ArrayList setSelectedFiles(QlinkSendPrepareActivity activity, ArrayList selectedFiles) {
        activity.selectedFiles = selectedFiles;
        return selectedFiles;
    }

    public static void accessStartLoadingAnim(QlinkSendPrepareActivity activity) {
        activity.startLoadingAnim();
    }

    public static void accessOnConnectFailed(QlinkSendPrepareActivity activity, String msg) {
        activity.onConnectFailed(msg);
    }

    public static boolean isTimedOut(QlinkSendPrepareActivity activity) {
        return activity.timedOut;
    }

    public static boolean setTimedOut(QlinkSendPrepareActivity activity, boolean timedOut) {
        activity.timedOut = timedOut;
        return timedOut;
    }

    public static QlinkAppInterface getAppInterfaceOf(QlinkSendPrepareActivity activity) {
        return activity.appInterface;
    }

    public static ArrayList getSelectedFiles(QlinkSendPrepareActivity activity) {
        return activity.selectedFiles;
    }

    public static void accessDismissShareDialog(QlinkSendPrepareActivity activity) {
        activity.dismissShareDialog();
    }

    public static void accessShowShareDialog(QlinkSendPrepareActivity activity, String content) {
        activity.showShareDialog(content);
    }

    public static QlinkAppInterface appInterfaceOf(QlinkSendPrepareActivity activity) {
        return activity.appInterface;
    }

    public static String getTag() {
        return TAG3;
    }

    public static QlinkAppInterface obtainAppInterface(QlinkSendPrepareActivity activity) {
        return activity.appInterface;
    }

    @Override
    protected int initScreenShot() {
        return 1;
    }

    @Override
    protected void onReady() {
        // Starts the send first, then shows the "Connecting, please wait…" title and arms the
        // timer with 30000, so a peer that never answers still ends in onPrepared.
        appInterface.getQlinkLoyalObs().startSend(mFlagA, mPeerUin, mPeerNick);
        mTitleView.setText("连接中，请稍候…");
        startTimeoutTimer(30000L);
    }

    // called when the connection attempt times out
    @Override
    protected void onPrepared() {
        // Work is stopped on every call, but the title, subtitle and failure dialog change only
        // the first time; if onConnectFailed already set timedOut, nothing more happens on screen.
        appInterface.getQlinkLoyalObs().stopWork();
        if (!timedOut) {
            timedOut = true;
            mTitleView.setText("连接超时");
            mSubtitleView.setVisibility(View.INVISIBLE);
            onConnectFailed("连接超时。");
        }
    }

    /**
     * Built at construction with a reference to this activity and registered in onCreate.
     */
    private QlinkLoyalObs.Cb mLoyalCallback = new SendPrepareObsCallback(this);

    private void startLoadingAnim() {
        // Reports an action count, then hands over to QlinkTransferActivity in mode 1 for
        // mPeerUin, marked as coming from the search page.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005663", 1);

        Intent transferIntent = new Intent(QlinkSendPrepareActivity.this, QlinkTransferActivity.class);
        transferIntent.putExtra("_MODE_", 1);
        transferIntent.putExtra("_UIN_", mPeerUin);
        transferIntent.putExtra("_FROM_SEARCH_PAGE_", true);
        transferIntent.putExtra("_FROM_QLINK_START_", mFlagB);

        startActivity(transferIntent);
        // overridePendingTransition must follow startActivity to apply the qlink switch animations
        // to this change; finish then takes the prepare screen off the back stack.
        overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
        finish();
    }

    private void showConnectFailedDialog(String msg) {
        // Only one failure dialog exists at a time, and a second call while one is showing keeps
        // the old message, which is why onConnectFailed dismisses the old one first.
        if (connectFailedDialog == null) {
            // On a finishing activity the dialog is skipped and only logged; finishing is the
            // base-class flag set in finish().
            if (!isFinishing() && !finishing) {
                connectFailedDialog = DialogUtil.createCustomDialog(this, 230, msg, null, R.string.qlink_prepare_retry, R.string.qlink_transfer_send_again,
                        new SendPrepareSwitchDefaultClickListener(this),
                        new SendPrepareExitClickListener(this));

                connectFailedDialog.show();
            } else {
                QlinkAppUtil.Log.write(TAG3, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: showConnectFailedDailog but activity be closed");
            }
        }
    }

    private void stopLoadingAnim() {
        if (connectFailedDialog != null) {
            connectFailedDialog.dismiss();
            connectFailedDialog = null;
        }
    }

    private void onConnectFailed(String msg) {
        // timedOut is set first so a timeout arriving later is ignored by onPrepared, and the old
        // dialog is dropped so the new message shows. Example: a failure with message A followed
        // by the timeout leaves dialog A on screen, not a second dialog.
        timedOut = true;
        appInterface.getQlinkLogicEngine().stop();
        stopLoadingAnim();
        showConnectFailedDialog(msg);
    }

    private QlinkLogicEngineListenser mEngineListener = new SendPrepareEngineListener(this);

    @Override
    public boolean handleBack() {
        // Once the attempt has ended, Back stops the work and leaves; before that it asks through
        // the exit dialog. Both branches return true, unlike the base handleBack.
        if (timedOut) {
            appInterface.getQlinkLoyalObs().stopWork();
            if (mFlagB) {
                returnToDefault();
            } else {
                finish();
            }
        } else {
            showDialog(getString(R.string.qlink_send_prepare_exit));
        }
        return true;
    }

    private void showShareDialog(final String content) {
        // Uses the same single-instance and finishing guards as the connect-failed dialog; the
        // confirm and cancel listeners receive this activity.
        if (shareDialog == null) {
            if (!isFinishing() && !finishing) {
                shareDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), content, R.string.qlink_send_exit_cancel, R.string.qlink_prepare_share_send,
                        new SendPrepareShareConfirmClickListener(this),
                        new SendPrepareShareCancelClickListener(this));
                shareDialog.show();
            } else {
                QlinkAppUtil.Log.write(TAG3, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: showShareDailog but activity be closed");
            }
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }


    // The state and steps the screen's helpers (in unnamed) reach.
    public static String getLogTag() {
        return TAG3;
    }

    /** Files are on their way (the connection came and the send began). */
    public static boolean isSending(QlinkSendPrepareActivity a) {
        return a.connectState == 1;
    }

    public static void setSending(QlinkSendPrepareActivity a, boolean sending) {
        a.connectState = sending ? 1 : 0;
    }

    public static void showError(QlinkSendPrepareActivity a, String msg) {
        a.onConnectFailed(msg);
    }

    /** The send began: on to the transfer screen. */
    public static void showSendingPage(QlinkSendPrepareActivity a) {
        a.startLoadingAnim();
    }

    public static void setFilePaths(QlinkSendPrepareActivity a, ArrayList<String> paths) {
        a.selectedFiles = paths == null ? new ArrayList<String>() : paths;
    }

    public static int getFromType(QlinkSendPrepareActivity a) {
        return a.mStatusCode;
    }

    public static void setFromType(QlinkSendPrepareActivity a, int fromType) {
        a.mStatusCode = fromType;
    }

    public static void clearSelectedFiles(QlinkSendPrepareActivity a) {
        a.dismissShareDialog();
    }

    public static void showConfirmDialog(QlinkSendPrepareActivity a, String content) {
        a.showShareDialog(content);
    }

    /** Stops the connection attempt and its timer. */
    public void cleanup() {
        // Cancels the timer and stops the logic engine; unlike onConnectFailed, it neither sets
        // timedOut nor shows a dialog.
        cancelTimeoutTimer();
        appInterface.getQlinkLogicEngine().stop();
    }

    public void handleUserInfo(cooperation.qlink.QlAndQQInterface.UserInfo info) {
        updateNick(info);
    }

    /** A head image arrived (uin, its path). */
    public void handleNickChanged(String uin, String headPath) {
        // Passes the uin and head image path on to updatePortrait.
        updatePortrait(uin, headPath);
    }
}
