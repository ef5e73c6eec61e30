/*
 * Turns events from the qlink observer callback into actions on one QlinkTransferActivity: closing
 * it, updating the footer nick, hiding the overlay, driving a stop timer and resuming a pending
 * share. Each handler first writes a fixed log entry. It then reads activity state through the
 * activity's static accessors, and the logic engine's transfer count or state. The stop timer
 * starts when no transfer is running and either the screen turns off or the app goes to the
 * background. It is cancelled on each timer tick, and when the screen turns on while not running
 * in the background.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import cooperation.qlink.QlAndQQInterface;

public class TransferCallback extends QlinkLoyalObs$Cb {
    /**
     * The activity that every callback acts on, fixed at construction.
     */
    final QlinkTransferActivity activity;

    public TransferCallback(QlinkTransferActivity qlinkTransferActivity) {
        this.activity = qlinkTransferActivity;
    }

    @Override
    protected void onUserClickDialog(QlAndQQInterface.DailogClickInfo info) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9DG1CVNi6MoL36iBma2ychGTtmX6ka8HsZqEmoToSmRW+67cY6/Snlg=");
        QlinkAppUtil$Log.log(QlinkTransferActivity.getLogTag(), QlinkAppUtil$Log.LEVEL, "UI_LOG: onUserClickDailog: type:" + info.type);
        // Only type 4 closes the activity; every other dialog click type is only logged.
        switch (info.type) {
            case 4:
                // Both animations are zero, so the activity closes without a transition.
                this.activity.overridePendingTransition(0, 0);
                this.activity.finish();
            default:
        }
    }

    @Override
    protected void onUserInfoUpdate(QlAndQQInterface.UserInfo info) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9EvV2GWbKiuJqWed4gHglkfM+HradCU7+y7CGq1gjpVH");
        // Updates only when the info matches the activity's own uin, ignoring case, and carries a
        // nick; otherwise the footer text and stored nick stay as they were.
        if (info != null && QlinkTransferActivity.getUin(this.activity).equalsIgnoreCase(info.uin) && info.nick != null) {
            QlinkTransferActivity.getFooterLayout(this.activity).setText(info.nick);
            QlinkTransferActivity.setNick(this.activity, info.nick);
        }
    }

    @Override
    protected void onInsertFileInfo(QlAndQQInterface.InsertFMFileInfo fmFileInfo) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9MbojaXroF63GJikiIjD4zA24xWWb29dEyIADFLwfGGsW99WzFTNNLM=");
        // Any inserted file info hides the overlay image; the argument itself is not read.
        this.activity.hideOverlayImage(true);
    }

    @Override
    protected void onRunningBackground() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9M9wlvMLJS5hnvVnWjTzAeBosZyq3uOr5g==");
        // Acts only when no transfer is in progress; with active transfers, going to the
        // background leaves the timer alone.
        if (QlinkTransferActivity.getAppInterface2(this.activity).getQlinkLogicEngine().getTransferCount() == 0) {
            // Returns before reporting or starting the timer, so the activity is not scheduled to
            // stop while isInQQPage is true.
            if (this.activity.isInQQPage()) {
                QlinkAppUtil$Log.log(QlinkTransferActivity.getLogTag(), QlinkAppUtil$Log.LEVEL, "UI_LOG: onRunningBackground finish. but inQQpage:");
                return;
            }
            QlinkProxyForQQ.getInstance().report("0X800476E", 1);
            QlinkTransferActivity.invokeStartStopTimer(this.activity);
        }
    }

    @Override
    protected void onTimerTick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9M9wlvMLJS5hsY8RPNanVMFosZyq3uOr5g==");
        QlinkTransferActivity.invokeCancelStopTimer(this.activity);
    }

    @Override
    protected void onScreenStateChanged(boolean isOn) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9JE8hKqpH9x6fbUYGUfhiJK3uJSfpr1mvQ==");
        if (isOn) {
            // With the screen on but the app running in the background, the timer is left as it
            // is, so a running stop countdown continues.
            if (QlinkTransferActivity.getAppInterface4(this.activity).isBackgroundRuning()) {
                QlinkAppUtil$Log.log(QlinkTransferActivity.getLogTag(), QlinkAppUtil$Log.LEVEL, "UI_LOG: onScreenOn ON.but is background. do nothing");
            } else {
                QlinkTransferActivity.invokeCancelStopTimer(this.activity);
            }
        } else if (QlinkTransferActivity.getAppInterface6(this.activity).getQlinkLogicEngine().getTransferCount() == 0) {
            QlinkTransferActivity.invokeStartStopTimer(this.activity);
        } else {
            QlinkProxyForQQ.getInstance().report("0X800476F", 1);
        }
    }

    @Override
    protected void onRestoreArguments(Bundle args) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9Fpa2ipD2k+EQzhBXiVJveWXoeisgJhWIA==");
        // Acts only for page index 3; a null bundle or a missing key, which reads as -1, skips
        // everything.
        if (args != null && 3 == args.getInt("_PgIndex_", -1)) {
            // A missing key leaves the result count at -1 and the before-share count at 0; the
            // path list may be null.
            QlinkTransferActivity.setResultCount(this.activity, args.getInt("string_from", -1));
            QlinkTransferActivity.setPendingPaths(this.activity, args.getStringArrayList("string_filepaths"));
            QlinkTransferActivity.setBeforeShareFileCount(this.activity, args.getInt("string_beforeshare_selectedfile_count", 0));
            // In engine states 5, 2, 4, 6 or 7 a dialog is shown instead of sending. The engine is
            // fetched through a separate accessor for each comparison.
            if (5 == QlinkTransferActivity.getAppInterface7(this.activity).getQlinkLogicEngine().getState() || 2 == QlinkTransferActivity.getAppInterface11(this.activity).getQlinkLogicEngine().getState() || 4 == QlinkTransferActivity.getAppInterface12(this.activity).getQlinkLogicEngine().getState() || 6 == QlinkTransferActivity.getAppInterface13(this.activity).getQlinkLogicEngine().getState() || 7 == QlinkTransferActivity.getAppInterface14(this.activity).getQlinkLogicEngine().getState()) {
                // Existing dialog wrappers are dismissed before the connection or send-confirm
                // dialog is shown.
                QlinkTransferActivity.invokeDismissDialogWrappers(this.activity);
                if (QlinkTransferActivity.getAppInterface15(this.activity).getQlinkLoyalObs().isConnecting()) {
                    QlinkTransferActivity.invokeShowConnDialog(this.activity);
                    return;
                } else {
                    QlinkTransferActivity.invokeShowSendConfirmDialog(this.activity);
                    return;
                }
            }
            // In any other state, the observer is released, then the send activity starts with the
            // paths and count just restored, and the destroy broadcast is sent.
            QlinkTransferActivity.getAppInterface16(this.activity).getQlinkLoyalObs().release();
            QlinkTransferActivity.invokeStartSendActivity(this.activity, QlinkTransferActivity.getPendingPaths(this.activity), QlinkTransferActivity.getResultCount(this.activity), false);
            this.activity.sendDestroyBroadcast();
        }
    }

    @Override
    protected void onFinishRequest(int resultCode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKydjuKSCCV9Hz7BPoe9uYO2JS0ljbkBtSeK8D8/jFUvQ==");
        // Only result code 1 closes the activity, again without a transition animation.
        if (resultCode == 1) {
            this.activity.overridePendingTransition(0, 0);
            this.activity.finish();
        }
    }
}
