/*
 * Shows a confirmation dialog that sends a fudai share to one friend or troop. The constructor
 * reads the target name, type, uin and FuDaiResId from the forward bundle. If those are usable, it
 * sets up the window, registers an observer on the app and starts loading theme resources with a
 * listener built around this dialog. Pressing send issues the share request through the fudai
 * handler and shows a progress dialog. broadcastShareResult sends SHARE_RESULT_ACTION, the action
 * the web plugin's receiver listens for, and releaseResources runs on stop and on cancel but acts
 * only once.
 */
package com.tencent.mobileqq.fudai.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.forward.ForwardFuDaiOption;
import com.tencent.mobileqq.fudai.QQFudaiHandler;
import com.tencent.mobileqq.fudai.QQFudaiManager;
import com.tencent.mobileqq.fudai.QQFudaiObserver;
import com.tencent.mobileqq.fudai.QQFudaiReportHandler;
import com.tencent.mobileqq.fudai.QQFudaiResConfigManager;
import com.tencent.mobileqq.fudai.QQFudaiResManager;
import com.tencent.mobileqq.fudai.share.FuDaiResId;
import com.tencent.mobileqq.utils.CommonImageCacheHelper;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DismissRunnable;
import unnamed.FuDaiShareObserver;
import unnamed.ProgressCancelListener;
import unnamed.ResConfigListener;

public class FuDaiShareDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final FuDaiResId fuDaiResId;
    /**
     * Starts at zero and is reachable only through getPendingCount; it is atomic so that updates
     * from different threads are not lost.
     */
    private final AtomicInteger pendingCount;
    private final String uinName;
    /**
     * 0 selects the friend path and 1 the troop path in reportCreate, onSendClicked and
     * reportSend; any other value skips reporting and sending.
     */
    private final int uinType;
    /**
     * volatile so that a value written through setSharing on one thread is visible to readers on
     * another.
     */
    private volatile boolean sharing;
    private final QQAppInterface app;
    /**
     * Stays null when the constructor returns early; releaseResources avoids it then because
     * observer is also null.
     */
    private QQFudaiResConfigManager resConfigManager;
    private QQFudaiResConfigManager.OnGetResListener resConfigListener;
    /**
     * Parsed from the bundle's uin and still 0 if construction stops early; onSendClicked refuses
     * to send when it is 0 or less.
     */
    private long toUin;
    /**
     * Non-null only between registerObserver and releaseResources; its being null marks that
     * cleanup has already run.
     */
    private QQFudaiObserver observer;
    private QQProgressDialog progressDialog;

    // Static accessors for the helper callbacks
    public static long getToUin(FuDaiShareDialog dialog) {
        return dialog.toUin;
    }

    public static Activity getHostActivity(FuDaiShareDialog dialog) {
        return dialog.activity;
    }

    public static QQAppInterface getApp(FuDaiShareDialog dialog) {
        return dialog.app;
    }

    public static FuDaiResId getFuDaiResId(FuDaiShareDialog dialog) {
        return dialog.fuDaiResId;
    }

    public static QQProgressDialog getProgressDialog(FuDaiShareDialog dialog) {
        return dialog.progressDialog;
    }

    public static AtomicInteger getPendingCount(FuDaiShareDialog dialog) {
        return dialog.pendingCount;
    }

    public static void applyDefaultImages(FuDaiShareDialog dialog) {
        dialog.showDefaultImages();
    }

    public static void sendShareResult(FuDaiShareDialog dialog, int result) {
        dialog.broadcastShareResult(result);
    }

    public static boolean isSharing(FuDaiShareDialog dialog) {
        return dialog.sharing;
    }

    public static boolean setSharing(FuDaiShareDialog dialog, boolean sharing) {
        // Returns the value it stores so a caller can set and test it in one expression.
        dialog.sharing = sharing;
        return sharing;
    }

    public static void applyResImages(FuDaiShareDialog dialog) {
        dialog.loadImages();
    }

    public FuDaiShareDialog(final QQAppInterface qqAppInterface, final Activity activity, final Bundle bundle) {
        super(activity, 16973831);
        this.app = qqAppInterface;
        this.activity = activity;
        this.pendingCount = new AtomicInteger(0);
        this.uinName = bundle.getString("uinname");
        this.uinType = bundle.getInt("uintype");
        this.fuDaiResId = (FuDaiResId) bundle.getParcelable("KEY_RESOURCES_ID");

        if (QLog.isColorLevel()) {
            QLog.i("FuDaiShareDialog", 2, "FuDaiShareDialog: invoked.  mFuDaiResId: " + this.fuDaiResId);
        }

        // With no resource id, or with an unparsable uin below, the constructor stops before any
        // window, observer or loader setup.
        if (this.fuDaiResId == null) {
            return;
        }
        final String uin = bundle.getString("uin");
        // Long.parseLong also throws NumberFormatException for null, so a missing uin ends
        // construction here too.
        try {
            this.toUin = Long.parseLong(uin);
        } catch (NumberFormatException ex) {
            QLog.i("FuDaiShareDialog", 1, "FuDaiShareDialog: invoked.  e: " + ex);
            return;
        }
        // The window and progress dialog are built before the observer and listener, and loading
        // starts only after the listener exists.
        this.resConfigManager = (QQFudaiResConfigManager) qqAppInterface.getManager(299);
        this.setupWindow();
        this.registerObserver();
        this.initResConfigListener();
        ForwardFuDaiOption.loadFuDaiRes(this.activity, this.resConfigManager, this.fuDaiResId, this.resConfigListener);
        this.reportCreate();
    }

    /**
     * Reports only for uinType 0 (as friendUin) or 1 (as troopUin); any other type is logged and
     * not reported.
     */
    private void reportCreate() {
        final QQFudaiReportHandler reportHandler = ((QQFudaiManager) this.app.getManager(297)).getReportHandler();
        final QQFudaiReportHandler.ActiveReportInfo activeReportInfo = new QQFudaiReportHandler.ActiveReportInfo();
        activeReportInfo.opType = 108;
        if (this.uinType == 0) {
            activeReportInfo.friendUin = this.toUin;
        } else {
            if (this.uinType != 1) {
                if (QLog.isColorLevel()) {
                    QLog.i("FuDaiShareDialog", 2, "reportOnCreateDialog: invoked.  mToShareUin: " + this.toUin);
                }
                return;
            }
            activeReportInfo.troopUin = this.toUin;
        }
        reportHandler.reportActive(activeReportInfo);
    }

    private void setupWindow() {
        final Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // Fills the screen and puts a half-transparent black backdrop behind the content.
        window.setLayout(-1, -1);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // Window features must be requested before setContentView, so this call comes first.
        this.requestWindowFeature(1);
        this.setContentView(2130903561);
        // In onClick, the first of these views calls onSendClicked and the second calls
        // onCancelClicked.
        this.findViewById(2131430705).setOnClickListener(this);
        this.findViewById(2131430704).setOnClickListener(this);
        ((TextView) this.findViewById(2131430698)).setText("\u53d1\u9001\u7ed9\uff1a" + this.uinName);
        // The progress dialog is created only when a window exists, because the method returns
        // early otherwise.
        this.initProgressDialog();
    }

    private void registerObserver() {
        this.observer = new FuDaiShareObserver(this);
        this.app.addObserver(this.observer);
    }

    /**
     * Sends the result as a string extra, so result 1 arrives as "1".
     */
    private void broadcastShareResult(final int result) {
        final Intent intent = new Intent();
        intent.setAction("SHARE_RESULT_ACTION");
        intent.putExtra("KEY_SHARE_RESULT", String.valueOf(result));
        this.activity.sendBroadcast(intent);
    }

    private void initResConfigListener() {
        this.resConfigListener = new ResConfigListener(this);
    }

    @UiThread
    private void showDefaultImages() {
        ((ImageView) this.findViewById(2131430700)).setImageResource(2130842917);
        ((ImageView) this.findViewById(2131430699)).setImageResource(2130839195);
        // The third image is set only for busiId "0"; loadImages follows the same rule.
        if ("0".equals(this.fuDaiResId.busiId)) {
            ((ImageView) this.findViewById(2131430702)).setImageResource(2130842918);
        }
    }

    @UiThread
    private void loadImages() {
        // Each image path is built from the theme id, a fixed kind number and two pixel sizes read
        // from dimension resources, then looked up through CommonImageCacheHelper.
        final Resources resources = this.activity.getResources();
        final int dimensionPixelSize = resources.getDimensionPixelSize(2131297390);
        final int dimensionPixelSize2 = resources.getDimensionPixelSize(2131297391);
        final int dimensionPixelSize3 = resources.getDimensionPixelSize(2131297394);
        final int dimensionPixelSize4 = resources.getDimensionPixelSize(2131297395);
        final int dimensionPixelSize5 = resources.getDimensionPixelSize(2131297402);
        final int dimensionPixelSize6 = resources.getDimensionPixelSize(2131297403);
        final Bitmap bitmap = CommonImageCacheHelper.getBitmap(QQFudaiResManager.getImagePath(this.fuDaiResId.themeId, 13, dimensionPixelSize, dimensionPixelSize2));
        ((ImageView) this.findViewById(2131430700)).setImageBitmap(bitmap);
        final Bitmap bitmap2 = CommonImageCacheHelper.getBitmap(QQFudaiResManager.getImagePath(this.fuDaiResId.themeId, 14, dimensionPixelSize3, dimensionPixelSize4));
        ((ImageView) this.findViewById(2131430699)).setImageBitmap(bitmap2);
        // The third bitmap is looked up even when busiId is not "0", though it is set only in that
        // case.
        final Bitmap bitmap3 = CommonImageCacheHelper.getBitmap(QQFudaiResManager.getImagePath(this.fuDaiResId.themeId, 15, dimensionPixelSize5, dimensionPixelSize6));
        if ("0".equals(this.fuDaiResId.busiId)) {
            ((ImageView) this.findViewById(2131430702)).setImageBitmap(bitmap3);
        }
    }

    private void initProgressDialog() {
        final int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(2131296306);
        (this.progressDialog = new QQProgressDialog(this.activity, dimensionPixelSize)).setMessage("\u53d1\u9001\u4e2d\u2026");
        // Neither a touch outside nor the back key closes it, so it stays up until code closes it;
        // the cancel listener receives this dialog.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }

    @UiThread
    public void showSafely() {
        // Exceptions from show, for example when the host window is gone, are logged instead of
        // thrown.
        try {
            this.show();
        } catch (Exception ex) {
            QLog.i("FuDaiShareDialog", 1, "showSafely: invoked.  e: " + ex);
        }
    }

    public void dismissAndCleanup() {
        // Releases resources immediately, then posts DismissRunnable to the UI handler, so the
        // caller need not be on the main thread.
        this.releaseResources();
        ThreadManagerV2.getUIHandlerV2().post(new DismissRunnable(this));
    }

    @Override
    protected void onStop() {
        // A dismissal that bypasses dismissAndCleanup is still cleaned up here; if cleanup already
        // ran, the second call does nothing.
        super.onStop();
        this.releaseResources();
    }

    private void releaseResources() {
        // A null observer means cleanup already ran or the constructor returned early; either way
        // resConfigManager is not touched, which also avoids calling release on a null manager.
        if (this.observer == null) {
            return;
        }
        this.app.removeObserver(this.observer);
        this.observer = null;
        this.resConfigManager.release();
    }

    @Override
    public void onClick(final View view) {
        // Ids other than the send and cancel views are ignored.
        switch (view.getId()) {
            case 2131430704: {
                this.onCancelClicked();
                break;
            }
            case 2131430705: {
                this.onSendClicked();
                break;
            }
            default:
                break;
        }
    }

    private void onCancelClicked() {
        this.dismissAndCleanup();
    }

    /**
     * Checks run in order: network, own account uin, target type, then target uin; any failure
     * returns before a request is made.
     */
    private void onSendClicked() {
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            QQToast.makeText(this.activity, "\u7f51\u7edc\u65e0\u6cd5\u8fde\u63a5", 0).show();
            return;
        }
        final QQFudaiHandler qqFudaiHandler = (QQFudaiHandler) this.app.getBusinessHandler(140);
        final long longAccountUin = this.app.getLongAccountUin();
        if (!Friends.isValidUin(longAccountUin)) {
            QLog.i("FuDaiShareDialog", 1, "onClickSend: invoked.  not valid uin: " + longAccountUin);
            return;
        }
        int shareType;
        // uinType 0 sends shareType 1, and uinType 1 sends shareType 2.
        if (this.uinType == 0) {
            shareType = 1;
        } else {
            if (this.uinType != 1) {
                QLog.i("FuDaiShareDialog", 1, "onClickSend: invoked.  mToUinType: " + this.uinType);
                return;
            }
            shareType = 2;
        }
        final long toUin = this.toUin;
        if (toUin <= 0L) {
            return;
        }
        // Unparsable ids fall back to -1 and are still sent; for example, a themeId of "abc" goes
        // out as -1.
        int themeId = -1;
        try {
            themeId = Integer.parseInt(this.fuDaiResId.themeId);
        } catch (Exception ex) {
            QLog.i("FuDaiShareDialog", 1, "onClickSend: invoked.  themeId: " + this.fuDaiResId.themeId + " e: " + ex);
        }
        int busiId = -1;
        try {
            busiId = Integer.parseInt(this.fuDaiResId.busiId);
        } catch (Exception ex2) {
            QLog.i("FuDaiShareDialog", 1, "onClickSend: invoked.  busiId: " + this.fuDaiResId.busiId + " e: " + ex2);
        }
        // The progress dialog appears only after the request has been issued, and the send is
        // reported last.
        qqFudaiHandler.sendFudaiShare(this.fuDaiResId.fuDaiId, longAccountUin, this.app.getCurrentNickname(), busiId, themeId, shareType, toUin);
        this.showProgressDialog();
        this.reportSend();
    }

    /**
     * Uses the same target mapping as reportCreate, with a different opType for the send step.
     */
    private void reportSend() {
        final QQFudaiReportHandler reportHandler = ((QQFudaiManager) this.app.getManager(297)).getReportHandler();
        final QQFudaiReportHandler.ActiveReportInfo activeReportInfo = new QQFudaiReportHandler.ActiveReportInfo();
        activeReportInfo.opType = 109;
        if (this.uinType == 0) {
            activeReportInfo.friendUin = this.toUin;
        } else {
            if (this.uinType != 1) {
                if (QLog.isColorLevel()) {
                    QLog.i("FuDaiShareDialog", 2, "reportOnClickSend: invoked.  mToShareUin: " + this.toUin);
                }
                return;
            }
            activeReportInfo.troopUin = this.toUin;
        }
        reportHandler.reportActive(activeReportInfo);
    }

    /**
     * A failure in show is logged, so onSendClicked still goes on to reportSend even when the
     * progress dialog cannot appear.
     */
    private void showProgressDialog() {
        try {
            this.progressDialog.show();
        } catch (Exception ex) {
            QLog.i("FuDaiShareDialog", 1, "showProgressDialog: invoked.  e: " + ex);
        }
    }
}
