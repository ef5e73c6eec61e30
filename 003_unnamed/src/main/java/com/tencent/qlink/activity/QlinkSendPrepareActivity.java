/*
 * Drives the sending side's wait-for-connection screen on top of QlinkBasePrepareActivity.
 * onCreate reads the source code, file paths, device flag and entry-page flag from the intent and
 * registers the engine and loyal-observer callbacks. onPrepared asks the loyal observer to prepare
 * a send and arms a 30000 timeout, and onCancelled turns the first cancellation into a
 * connect-failed dialog. The timedOut flag decides whether Back leaves directly or asks for
 * confirmation. startWaveAnim does not animate: it opens QlinkTransferActivity for the peer and
 * finishes this screen.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;

import unnamed.SendEngineListener;
import unnamed.SendLoyalObsCallback;
import unnamed.SendConnectFailedPositiveListener;
import unnamed.SendPrepareConfirmClickListener;
import unnamed.SendPrepareStartSendListener;
import unnamed.SendPrepareRetryClickListener;

public class QlinkSendPrepareActivity extends QlinkBasePrepareActivity {

    /**
     * Log tag used when a dialog is requested after the activity has begun closing.
     */
    private static String TAG3 = "QlinkSendPrepareActivity";

    private int state;
    /**
     * Set on the first failure; it keeps onCancelled from handling a timeout twice and lets Back
     * exit without confirmation.
     */
    private boolean timedOut;
    private ArrayList selectedFiles = new ArrayList();
    /**
     * Replaced in onCreate by the string_filepaths extra, which is null when that extra is absent.
     */
    private ArrayList filePaths = new ArrayList();

    private QQCustomDialog shareDialog;
    private QQCustomDialog connectFailedDialog;

    /**
     * Callback objects built around this activity and handed to registerObservers in onCreate.
     */
    private QlinkLogicEngineListenser engineListener3 = new SendEngineListener(this);
    private QlinkLoyalObs.Cb loyalObsCallback = new SendLoyalObsCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemePUscf3mKaO7AEk2mhPWil6HorICYViA=");

        super.onCreate(savedInstanceState);

        // The string_from extra falls back to -1 when it is missing.
        statusCode = getIntent().getIntExtra("string_from", -1);
        filePaths = getIntent().getStringArrayListExtra("string_filepaths");
        // An _DEVICE_ extra equal to 1 sets pendingFlag, which is passed to prepareSend; an absent
        // extra defaults to 0, which gives false.
        pendingFlag = getIntent().getIntExtra("_DEVICE_", 0) == 1;

        switchingPage = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);

        // Registers both callbacks, then reports a single event for opening the screen.
        registerObservers(engineListener3, loyalObsCallback);

        QlinkProxyForQQ.getInstance().report("0X8005CCC", 1);
    }

    @Override
    protected void onPrepared() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelrutVksA+KaRwsG/YWV10k");

        // Unlike the receive screen, the wait here is a fixed 30000 regardless of pendingFlag.
        appInterface.getQlinkLoyalObs().prepareSend(pendingFlag, peerUin, peerNick);
        subtitleView.setText("\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u5019\u2026");
        startTimeout(30 * 1000);
    }

    @Override
    protected void onCancelled() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmen7jZVrBPXyKmvvaWquzWYzYCJpQ3e/Iyo=");

        // cancelPrepare runs on every call, but the UI update and failure handling run only while
        // timedOut is false, so a second cancellation does not add another failure dialog.
        appInterface.getQlinkLoyalObs().cancelPrepare();
        if (!timedOut) {
            timedOut = true;
            subtitleView.setText("\u8fde\u63a5\u8d85\u65f6");
            statusView.setVisibility(View.INVISIBLE);
            onConnectFailed("\u8fde\u63a5\u8d85\u65f6\u3002");
        }
    }

    @Override
    public void onDestroy() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekTf95DBDQENaqCPNOeHHVH");

        // Closes the connect-failed dialog through stopWaveAnim, then the share dialog, before the
        // base class tears down.
        stopWaveAnim();
        dismissShareDialog();

        super.onDestroy();
    }

    @Override
    protected int startScreenShotIfEnabled() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmenJPFjgdIehSosfEeObrNiT");

        // The send screen returns 1; the receive screen returns 2.
        return 1;
    }

    @Override
    protected boolean handleBackPressed() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelT08+m1Ki+PKEk+T0CxClr");

        // After a failure, Back cancels and leaves: to the default page if opened from the start
        // page, otherwise by finishing. Before any failure it shows a send-specific confirmation
        // dialog. Returns true either way.
        if (timedOut) {
            appInterface.getQlinkLoyalObs().cancelPrepare();
            if (switchingPage) {
                jumpToDefault();
            } else {
                this.finish();
            }
        } else {
            showConfirmDialog(getString(2131432046));
        }
        return true;
    }

    /**
     * Moves on to the transfer screen. It reports the event and passes mode 1, the peer UIN, a
     * from-search-page flag of true and the entry-page flag. It then applies a custom transition
     * and finishes, so Back does not return here.
     */
    private void startWaveAnim() {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemhRuBSDAlzkQRI3fsyIkiaLF072iVqRAM=");

        QlinkProxyForQQ.getInstance().report("0X8005663", 1);

        Intent intent = new Intent(this, QlinkTransferActivity.class);

        intent.putExtra("_MODE_", 1);
        intent.putExtra("_UIN_", peerUin);
        intent.putExtra("_FROM_SEARCH_PAGE_", true);
        intent.putExtra("_FROM_QLINK_START_", switchingPage);
        startActivity(intent);
        overridePendingTransition(2131034130, 2131034131);
        finish();
    }

    /**
     * Private here, unlike the receive screen's public version. It marks the failure, stops the
     * engine connection, and uses stopWaveAnim to drop any earlier failure dialog so
     * showConnectFailedDialog can create a fresh one with msg.
     */
    private void onConnectFailed(String msg) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmen7jZVrBPXyKvYaOp5Fst1VsXwDrVUBU8E=");

        timedOut = true;
        appInterface.getQlinkLogicEngine().stopConnect();
        stopWaveAnim();
        showConnectFailedDialog(msg);
    }

    private void showConnectFailedDialog(String msg) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDp4rwPz+MVS9");

        // Creates the dialog only when none is held and the activity is not finishing; otherwise
        // it only logs. SendConnectFailedPositiveListener and SendPrepareConfirmClickListener are
        // passed as its listeners.
        if (connectFailedDialog == null) {
            if (!isFinishing() && !finishing) {
                connectFailedDialog = DialogUtil.createCustomDialog(this, 230, msg, null, 2131432048,
                        2131431948,
                        new SendConnectFailedPositiveListener(this),
                        new SendPrepareConfirmClickListener(this));
                connectFailedDialog.show();
            } else {
                QlinkAppUtil.Log.print(TAG3, QlinkAppUtil.Log.DEFAULT, "UI_LOG: showConnectFailedDailog but activity be closed");
            }
        }
    }

    /**
     * Despite its name, this only closes the connect-failed dialog and nulls the field.
     */
    private void stopWaveAnim() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekhkyVzKOgC8dj9Q9whabfIIAn4K/UX38/5LyInaHdaHQ==");

        if (connectFailedDialog != null) {
            connectFailedDialog.dismiss();
            connectFailedDialog = null;
        }

    }

    /**
     * Uses the same create-once guard, with SendPrepareStartSendListener and
     * SendPrepareRetryClickListener passed as its listeners.
     */
    private void showShareDialog(String msg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg6eK8D8/jFUvQ==");

        if (shareDialog == null) {
            if (!isFinishing() && !finishing) {
                shareDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(2131431978), msg, 2131431939,
                        2131432049,
                        new SendPrepareStartSendListener(this),
                        new SendPrepareRetryClickListener(this));
                shareDialog.show();
            } else {
                QlinkAppUtil.Log.print(TAG3, QlinkAppUtil.Log.DEFAULT, "UI_LOG: showShareDailog but activity be closed");
            }
        }

    }

    /**
     * Closes and nulls the share dialog; onDestroy calls it.
     */
    private void dismissShareDialog() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekhkyVzKOgC8RfUibqkk25u+S8iJ2h3Wh0=");

        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
