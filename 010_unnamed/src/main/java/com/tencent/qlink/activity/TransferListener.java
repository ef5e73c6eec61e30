/*
 * Turns logic engine events into page updates on the transfer activity. Connection events log a
 * line and redraw the state, adding a failure or peer-busy notice where one applies. Message store
 * changes refresh the file list, then either redraw the state when nothing is transferring or
 * cancel the auto-stop timer while transfers run. A temp-file event hands the received paths and
 * size to the activity for moving.
 */
package com.tencent.qlink.activity;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.Set;

/** QLink业务逻辑监听器 */
public class TransferListener extends QlinkLogicEngineListenser {
    final QlinkTransferActivity activity;

    public TransferListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onConnectedSuccess() {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedSuccess");
        QlinkTransferActivity.refreshState(activity);
    }

    @Override
    public void onConnected(long uin) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnected:" + uin);
        QlinkTransferActivity.refreshState(activity);
    }

    @Override
    public void onConnectedFailed(int reason) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedFailed:" + reason);
        QlinkTransferActivity.refreshState(activity);
        QlinkTransferActivity.showConnFailed(activity);
    }

    /**
     * The link dropped. While files were still moving the page says so (the peer cancelled, or the
     * link broke); otherwise it only redraws.
     */
    @Override
    public void onDisconnected(long reason) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onDisConnected:");
        // The count is taken before the redraw. Any count above zero is treated as an interrupted
        // transfer.
        boolean transferring = QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getTransferingCount() > 0;
        QlinkTransferActivity.refreshState(activity);
        if (transferring) {
            // Send mode and receive mode show different string resources in the same disconnect
            // notice.
            if (QlinkTransferActivity.isSendMode(activity)) {
                QlinkTransferActivity.showTransingDisconn(activity, activity.getString(2131497201));
            } else {
                QlinkTransferActivity.showTransingDisconn(activity, activity.getString(2131497202));
            }
        }
    }

    @Override
    public void onPeerExit(long sessionId) {
        QlinkTransferActivity.refreshState(activity);
    }

    @Override
    public void onMessageStoreChanged(boolean hasNew, ArrayList<QlinkMessage> deltaMsgs) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged addmsg size:"
                + (deltaMsgs != null ? deltaMsgs.size() : 0));
        // A toast appears only for new messages, only in receive mode, and only while the activity
        // reports isInQQPage() as true.
        if (hasNew && !QlinkTransferActivity.isSendMode(activity) && activity.isInQQPage()) {
            QlinkUIUtil.showToast(2131497295, 3);
        }
        // The list is refreshed before the transfer count is checked, whether or not anything is
        // new.
        activity.updateFileList(hasNew);
        // With no transfer running the state is redrawn; otherwise any pending auto-stop timer is
        // cancelled instead.
        if (QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getTransferingCount() == 0) {
            QlinkTransferActivity.refreshState(activity);
        } else {
            QlinkTransferActivity.cancelStopTimer(activity);
        }
    }

    @Override
    public void onConnectedPeerBusy() {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedPeerBusy:");
        QlinkTransferActivity.refreshState(activity);
        QlinkTransferActivity.showPeerBusy(activity);
    }

    /** Files half received for lack of space: the page says so and moves what came. */
    @Override
    public void onTmpFileReceived(Bundle bundle) {
        // The error toast is shown first, even when the bundle is null.
        QlinkUtil.showErrorToast(QlinkTransferActivity.appOf(activity), 2131497275);
        ArrayList<String> files = null;
        long filesSize = 0;
        // A null bundle yields a null list and a size of 0, and both are still passed to
        // moveTmpFiles. A missing size key also gives 0.
        if (bundle != null) {
            files = bundle.getStringArrayList("tmpfile_list");
            filesSize = bundle.getLong("tmpfile_size", 0);
        }
        QlinkTransferActivity.moveTmpFiles(activity, files, filesSize);
    }
}
