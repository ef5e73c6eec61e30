/*
 * Receive-side connection-setup screen: it reads the peer details from the launch intent, asks the
 * loyal observer to prepare receiving, and waits under a timeout whose length depends on
 * pendingFlag. The engine listener and loyal callback registered in onCreate feed events back into
 * this activity. Failure arrives through onCancelled or onConnectFailed, both of which set
 * timedOut; handleBackPressed then reads that flag to choose between leaving at once and asking
 * for confirmation. Each dialog is held in its own field, created only while the activity is not
 * finishing, and nulled on dismiss so a later show builds a fresh one.
 */
package com.tencent.qlink.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkRecvIosGuideDialog;

import java.util.ArrayList;

import unnamed.RecvPrepareEngineListener;
import unnamed.RecvExitConfirmListener;
import unnamed.RecvPrepareLoyalCallback;
import unnamed.RecvResumeRunnable;
import unnamed.RecvConnectFailedPositiveListener;
import unnamed.RecvPrepareDefaultListener;
import unnamed.RecvSwitchToSendListener;
import unnamed.RecvCancelListener;
import unnamed.RecvRetryListener;
import unnamed.RecvSwitchToRecvDefaultListener;

public class QlinkRecvPrepareActivity extends QlinkBasePrepareActivity {

    private static String TAG2 = "QlinkRecvPrepareActivity";

    private ArrayList pendingFiles = new ArrayList();

    /**
     * Read from the _SSID_ extra; passed to prepareRecv and to the iOS guide dialog.
     */
    protected String ssid;
    private int state;
    /**
     * Set by both failure paths; once true, back press cancels and leaves without a confirmation
     * dialog.
     */
    private boolean timedOut;
    private boolean timeoutHandled;
    private boolean connected;
    /**
     * Guards onResume so the delayed runnable is posted at most once per activity instance.
     */
    private boolean resumeHandled;

    private QQCustomDialog shareDialog;
    private QQCustomDialog connectFailedDialog;
    private QQCustomDialog waitTimeoutDialog;
    private QlinkRecvIosGuideDialog iosGuideDialog;

    /**
     * Both callbacks keep a reference to this activity and are registered together in onCreate.
     */
    private QlinkLogicEngineListenser engineListener2 = new RecvPrepareEngineListener(this);
    private QlinkLoyalObs.Cb loyalObsCallback = new RecvPrepareLoyalCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemePUscf3mKaO7AEk2mhPWil6HorICYViA=");

        super.onCreate(savedInstanceState);

        // Only an extra value of exactly 1 sets pendingFlag; a missing extra defaults to 0, so
        // false.
        pendingFlag = this.getIntent().getIntExtra("_DEVICE_", 0) == 1;
        ssid = this.getIntent().getStringExtra("_SSID_");
        switchingPage = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);

        getIntent().getStringExtra("subfrom");
        // Exactly one of two report codes is sent, depending on whether the screen was opened from
        // the qlink start flow.
        if (switchingPage) {
            QlinkProxyForQQ.getInstance().report("0X800565E", 1);
        } else {
            QlinkProxyForQQ.getInstance().report("0X800565F", 1);
        }

        registerObservers(engineListener2, loyalObsCallback);
    }

    @Override
    protected void onPrepared() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelrutVksA+KaRwsG/YWV10k");

        // Starts preparation before the timeout is armed, using the peer fields, pendingFlag,
        // pairKey and ssid.
        appInterface.getQlinkLoyalObs().prepareRecv(peerUin, peerNick, pendingFlag, pairKey, ssid);
        // The pending case passes 180000 and the other passes 90 * 1000 = 90000, so the pending
        // wait is twice as long.
        if (pendingFlag) {
            subtitleView.setText("\u8fde\u63a5\u521b\u5efa\u4e2d\uff0c\u8bf7\u7a0d\u5019\u2026");
            startTimeout(180000L);
        } else {
            subtitleView.setText("\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u5019\u2026");
            startTimeout(90 * 1000);
        }
    }

    @Override
    protected void onCancelled() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmen7jZVrBPXyKmvvaWquzWYzYCJpQ3e/Iyo=");

        // Preparation is cancelled first, on both branches, before any failure UI is shown.
        appInterface.getQlinkLoyalObs().cancelPrepare();
        statusView.setVisibility(View.INVISIBLE);
        if (pendingFlag) {
            subtitleView.setText("\u5efa\u7acb\u8fde\u63a5\u8d85\u65f6\u3002");
            timedOut = true;
            // Any existing wait-timeout dialog is cleared first, because showWaitTimeoutDialog
            // does nothing while its field is non-null.
            dismissWaitTimeoutDialog();
            showWaitTimeoutDialog();
        } else {
            subtitleView.setText("\u8fde\u63a5\u8d85\u65f6");
            // Non-pending timeouts share the connect-failed path, which also stops the engine
            // connection.
            onConnectFailed("\u8fde\u63a5\u8d85\u65f6\u3002");
        }

        QlinkProxyForQQ.getInstance().report("0X8005665", 1);
    }

    @Override
    public void onDestroy() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekTf95DBDQENaqCPNOeHHVH");

        // Tears down every dialog before super.onDestroy: stopWaveAnim clears the share dialog and
        // startWaveAnim clears the connect-failed dialog.
        dismissConfirmDialog();
        stopWaveAnim();
        dismissIosGuideDialog();
        startWaveAnim();
        dismissWaitTimeoutDialog();

        super.onDestroy();
    }

    @Override
    protected int startScreenShotIfEnabled() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmenJPFjgdIehSosfEeObrNiT");

        return 2;
    }

    @Override
    protected void onResume() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmeml/SmG8PLdECW31h3Abf1k");

        // Sets the flag before posting, so a later resume, such as returning from another screen,
        // does not post again.
        if (!resumeHandled) {
            if (pendingFlag) {
                resumeHandled = true;
                // The Handler is built in onResume on the main thread, so the runnable runs there
                // about 1000 ms later.
                new Handler().postDelayed(new RecvResumeRunnable(this), 1000);
            }
        }

        super.onResume();
    }

    @Override
    protected boolean handleBackPressed() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelT08+m1Ki+PKEk+T0CxClr");

        // After a failure there is nothing left to confirm, so preparation is cancelled and the
        // screen either jumps to the default page (opened from qlink start) or finishes.
        if (timedOut) {
            appInterface.getQlinkLoyalObs().cancelPrepare();
            if (switchingPage) {
                jumpToDefault();
            } else {
                this.finish();
            }
        } else {
            showConfirmDialog(getString(2131432047));
        }
        // Returns true on every path, so the back press is always consumed here.
        return true;
    }

    public void onConnectFailed(String msg) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmen7jZVrBPXyKvYaOp5Fst1VsXwDrVUBU8E=");

        // Marking timedOut lets a later back press exit directly instead of showing the confirm
        // dialog.
        timedOut = true;
        appInterface.getQlinkLogicEngine().stopConnect();
        // Dismisses any earlier connect-failed dialog so the null check in showConnectFailedDialog
        // passes and the new msg is shown; without it a second failure would keep the old text.
        startWaveAnim();
        showConnectFailedDialog(msg);
    }

    private void showConnectFailedDialog(String msg) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDp4rwPz+MVS9");

        // While a dialog already exists, the call is a no-op and msg is ignored.
        if (connectFailedDialog == null) {
            // Checks both the platform isFinishing() and the base-class finishing flag; when
            // either is set it only logs, since showing a dialog on a closing activity is not
            // wanted.
            if (!isFinishing() && !finishing) {
                connectFailedDialog = DialogUtil.createCustomDialog(this, 230, msg, null, 2131432048, 2131431947,
                        new RecvConnectFailedPositiveListener(this),
                        new RecvPrepareDefaultListener(this));

                connectFailedDialog.show();
            } else {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.DEFAULT, "UI_LOG: showConnectFailedDailog but activity be closed");
            }
        }
    }

    private void startWaveAnim() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8dj9Q9whabfIIAn4K/UX38/5LyInaHdaHQ==");

        // Dismissing and then nulling the field is what lets showConnectFailedDialog create a new
        // dialog later.
        if (connectFailedDialog != null) {
            connectFailedDialog.dismiss();
            connectFailedDialog = null;
        }
    }

    private void showShareDialog(String msg) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg6eK8D8/jFUvQ==");

        if (shareDialog == null) {
            if (!isFinishing() && !finishing) {
                shareDialog = DialogUtil.createCustomDialog(this, 230, getString(2131431978),
                        msg, 2131431939, 2131432049,
                        new RecvSwitchToSendListener(this),
                        new RecvCancelListener(this));
                shareDialog.show();
            } else {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.DEFAULT, "UI_LOG: showShareDailog but activity be closed");
            }
        }
    }

    private void stopWaveAnim() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8RfUibqkk25u+S8iJ2h3Wh0=");

        // Clears the share dialog and its field; safe to call when none is showing.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private void showIosGuideDialog() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemqqfmUHhP4J4kmCVWBCz38OeII5+ZQHFjMUbHKrspFDQ==");

        if (iosGuideDialog == null) {
            if (!isFinishing() && !finishing) {
                iosGuideDialog = QlinkRecvIosGuideDialog.create(this, ssid, new RecvRetryListener(this));
                iosGuideDialog.show();
            } else {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.DEFAULT,"UI_LOG: showRecvIosGuideDialog but activity be closed");
            }
        }
    }

    private void dismissIosGuideDialog() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8VhlRi4qF6zlFI3bGdlJjibUayrYsxd0Tw==");

        // Same dismiss-and-null pattern as the other dialogs, so repeated calls from onDestroy are
        // harmless.
        if (iosGuideDialog != null) {
            iosGuideDialog.dismiss();
            iosGuideDialog = null;
        }
    }

    private void showWaitTimeoutDialog() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemmlZth0OwBKvJDxPcH62W8PePpxBaii+7UayrYsxd0Tw==");

        // Created lazily once; onCancelled dismisses any existing instance before calling this, so
        // each timeout gets a fresh dialog.
        if (waitTimeoutDialog == null) {
            if (!isFinishing() && !finishing) {
                // Title and message both come from string resources, unlike the connect-failed
                // dialog, whose message is the caller's msg.
                waitTimeoutDialog = DialogUtil.createCustomDialog(this, 230, getString(2131431978),
                                getString(2131432059), 2131431939, 2131431947,
                                new RecvSwitchToRecvDefaultListener(this),
                                new RecvExitConfirmListener(this));

                waitTimeoutDialog.show();
            } else {
                QlinkAppUtil.Log.print(TAG2, QlinkAppUtil.Log.DEFAULT,"UI_LOG: showWaitConnTimeoutDailog but activity be closed");
            }
        }
    }

    private void dismissWaitTimeoutDialog() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8V667/KeSMw+f3Pmoz/9KYDJwzjJkt5zFC7CGq1gjpVH");

        // Resets the field after dismissing so the next showWaitTimeoutDialog call is not skipped
        // by its null check.
        if (waitTimeoutDialog != null) {
            waitTimeoutDialog.dismiss();
            waitTimeoutDialog = null;
        }
    }
}
