/*
 * Receives observer events and applies them to the transfer activity. Dialog and count events can
 * close the activity without animation, and user-info events rename the matching peer. Background
 * and screen events start or cancel the stop timer, depending on whether any transfer is running.
 * A page-3 bundle either opens the send page or saves the share as pending when the processor
 * reports a busy status.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

/**
 * UI回调
 */
public class TransferCallback extends QlinkLoyalObs.Cb {
    final QlinkTransferActivity activity;

    public TransferCallback(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    protected void onDialogClick(QlAndQQInterface.DailogClickInfo dailogClickInfo) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onUserClickDailog: type:" + dailogClickInfo.type);
        switch (dailogClickInfo.type) {
            // Type 4 is the only dialog type handled, and overridePendingTransition(0, 0) makes
            // the activity close without an exit animation.
            case 4:
                activity.overridePendingTransition(0, 0);
                activity.finish();
                break;
        }
    }

    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo userInfo) {
        // The uin comparison ignores case. The name view and the stored nick change only when a
        // non-null nick arrives for the current peer.
        if (userInfo != null
                && QlinkTransferActivity.getPeerUin(activity).equalsIgnoreCase(userInfo.uin)
                && userInfo.nick != null) {
            QlinkTransferActivity.getPeerNameView(activity).setText(userInfo.nick);
            QlinkTransferActivity.setPeerNick(activity, userInfo.nick);
        }
    }

    @Override
    protected void onFileTransfer(QlAndQQInterface.InsertFMFileInfo insertFMFileInfo) {
        activity.updateFileList(true);
    }

    @Override
    protected void onBackground() {
        // The stop timer starts only when no transfer is in progress and the QQ page is not
        // showing.
        if (QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getTransferingCount() == 0) {
            if (!activity.isInQQPage()) {
                QlinkProxyForQQ.getInstance().reportActionCount("0X800476E", 1);
                QlinkTransferActivity.startStopTimer(activity);
            } else {
                QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onRunningBackground finish. but inQQpage:");
            }
        }
    }

    @Override
    protected void onForeground() {
        QlinkTransferActivity.cancelStopTimer(activity);
    }

    @Override
    protected void onTransPageChanged(boolean screenOn) {
        if (screenOn) {
            // If the screen turns on while the app is running in the background, the timer is left
            // alone. Otherwise, any pending stop is cancelled.
            if (QlinkTransferActivity.appOf(activity).isBackgroundRuning()) {
                QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onScreenOn ON.but is background. do nothing");
                return;
            }
            QlinkTransferActivity.cancelStopTimer(activity);
        } else {
            // If the screen turns off with zero transfers, the stop timer starts. With transfers
            // still running, it only reports an action count.
            if (QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getTransferingCount() == 0) {
                QlinkTransferActivity.startStopTimer(activity);
            } else {
                QlinkProxyForQQ.getInstance().reportActionCount("0X800476F", 1);
            }
        }
    }

    @Override
    protected void onBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // A missing _PgIndex_ defaults to -1, so only bundles that name page 3 get past this
        // check.
        int pageIndex = bundle.getInt("_PgIndex_", -1);
        if (3 != pageIndex) {
            return;
        }

        // These values are stored before the status check so that both the immediate send and the
        // pending share can read them.
        QlinkTransferActivity.setSendFrom(activity, bundle.getInt("string_from", -1));
        QlinkTransferActivity.setSharedFilePaths(activity, bundle.getStringArrayList("string_filepaths"));
        QlinkTransferActivity.setSelectedCountBeforeShare(activity, bundle.getInt("string_beforeshare_selectedfile_count", 0));

        // Statuses 5, 2, 4, 6 and 7 lead to the else branch. Any other status stops the observer's
        // work, opens the send page with the stored paths and source, then closes the menu.
        if (5 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                && 2 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                && 4 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                && 6 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                && 7 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()) {

            QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
            QlinkTransferActivity.openSendPage(activity, QlinkTransferActivity.getSharedFilePaths(activity),
                    QlinkTransferActivity.getSendFrom(activity), false);
            activity.closeMenu();
        } else {
            QlinkTransferActivity.savePendingShare(activity);
            if (QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().isSending()) {
                QlinkTransferActivity.showSwitchPeerDialog(activity);
            } else {
                QlinkTransferActivity.showBusyDialog(activity);
            }
        }
    }

    @Override
    protected void onCount(int cnt) {
        // Only a count of exactly 1 closes the activity, again without a transition animation.
        if (cnt == 1) {
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }
}
