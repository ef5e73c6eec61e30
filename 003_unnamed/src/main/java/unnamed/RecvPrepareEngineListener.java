/*
 * Engine callbacks that drive the receive-prepare screen. Hotspot creation, failures, closures and
 * disconnects rewrite the activity's subtitleView and statusView, and the failure cases also show
 * an error message. Operation results show a success or failure tip. The first message-store
 * change after connecting hands off to QlinkTransferActivity. State is shared through the
 * activity's fields and static accessors: pendingFlag selects the wording, peerUin is filled from
 * the engine's stored messages when unknown, and the connected flag keeps the hand-off block from
 * running more than once.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.List;

/** 在传送端创建完连接后,更新ui */
public class RecvPrepareEngineListener extends QlinkLogicEngineListenser {

    /**
     * Activity whose views and flags every callback reads and writes.
     */
    final QlinkRecvPrepareActivity activity;

    public RecvPrepareEngineListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    /**
     * With pendingFlag set, the WifiKey is shown in statusView under an instruction for the peer
     * to join that network. Otherwise statusView is hidden and a waiting text is shown. INVISIBLE
     * keeps the view's space in the layout, unlike GONE.
     */
    @Override
    public void onCreateAPSuccess(String WifiKey) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjvczmhv+6C7vDR/zVFkYHdz7kSJrU+Y7mAKi64XD7XueA==");
        QlinkAppUtil.Log.info(QlinkRecvPrepareActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onCreateAPSuccess!!");
        if (activity.pendingFlag) {
            activity.subtitleView.setText("请让对方连接以下WiFi网络");
            activity.statusView.setText(WifiKey);
            activity.statusView.setVisibility(View.VISIBLE);
        } else {
            activity.subtitleView.setText("连接中，请稍候…");
            activity.statusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The error code is not used; the subtitle and the error message carry fixed text.
     */
    @Override
    public void onCreateAPFailed(int error) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjvczmhv+6C7vBVPJqamg9ZJXV3HzjqUoNo=");
        activity.subtitleView.setText("连接创建失败");
        activity.statusView.setVisibility(View.INVISIBLE);
        activity.showErrorMessage("连接创建失败。");
    }

    /**
     * Only chooses between the two tips; each tip takes its context from its own static accessor
     * plus a fixed resource id.
     */
    @Override
    public void onOperationResult(boolean success) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjuLNto1H+pm2RRO0R95vL83AOI0huHes1zIdsrYNwfjOw==");
        if(success) {
            QlinkUtil.showSuccessTip(QlinkRecvPrepareActivity.getSuccessTipContext(activity), 2131431991);
        } else {
            QlinkUtil.showFailureTip(QlinkRecvPrepareActivity.getFailureTipContext(activity), 2131431992);
        }
    }

    /**
     * peerMac and reason are not read, so every closure looks the same to the user.
     */
    @Override
    public void onConnectionClosed(String peerMac, int reason) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtaCCRVBWQSQmkirzCooWCtvJth7b+E7Xg=");
        activity.subtitleView.setText("连接被关闭");
        activity.statusView.setVisibility(View.INVISIBLE);
        activity.showErrorMessage("连接被关闭。");
    }

    /**
     * connTime is not read; a disconnect always shows the same fixed text.
     */
    @Override
    public void onDisconnected(long connTime) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjt/9ui4q57xvt1zuejQTACP+YiZFqT5l3U=");
        activity.subtitleView.setText("连接断开");
        activity.statusView.setVisibility(View.INVISIBLE);
        activity.showErrorMessage("连接断开。");
    }

    /**
     * The reason code is not read. Only when pendingFlag is false does the Wi-Fi state choose the
     * message. With pendingFlag true, the generic message is shown even if Wi-Fi is off.
     */
    @Override
    public void onConnectFailed(int reason) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtSqCG+KAOStrNAV1GVhL/N9eTXfHI1EXE=");
        activity.subtitleView.setText("连接失败");
        activity.statusView.setVisibility(View.INVISIBLE);
        if (!activity.pendingFlag) {
            if (!QlinkWifiSupplicant.isWifiEnabled()) {
                activity.showErrorMessage("WiFi未开启，连接失败。");
            } else {
                activity.showErrorMessage("连接失败。");
            }
        } else {
            activity.showErrorMessage("连接失败。");
        }
    }

    //发送端连接上
    @Override
    public void onMessageStoreChanged(boolean onlyIncreased, ArrayList messageList) {
        // Every store change clears the timed-out flag, even once connected. The hand-off below
        // runs only while the connected flag is still false.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtmpS1ckWxQUHkkPUBacqCIcgNwCC4TU4yH+0cxhGyms5p1Asq1f+TJnivA/P4xVL0=");
        QlinkRecvPrepareActivity.setTimedOut(activity, false);
        if (!QlinkRecvPrepareActivity.isConnected(activity)) {
            // Connected is set before peerUin is checked, so a later change skips this whole
            // block, even if this pass returns early for a missing peerUin.
            QlinkRecvPrepareActivity.setConnected(activity, true);
            // The fallback is the sender of the engine's first stored message, and a sender uin of
            // 0 counts as absent. For example, a first sender of 12345 gives peerUin "12345",
            // while a sender of 0 leaves peerUin null.
            if (activity.peerUin == null) {
                List<QlinkMessage> existMsg = QlinkRecvPrepareActivity.getAppInterfaceForEngine(activity).getQlinkLogicEngine().getMessages();
                if (existMsg != null && existMsg.size() > 0) {
                    QlinkMessage qm = existMsg.get(0);
                    if (qm != null && 0 != qm.getSenderUin()) {
                      activity.peerUin = String.valueOf(qm.getSenderUin());
                    }
                }
            }

            // Without a peer uin, no intent is built: the method logs a warning and returns, and
            // cancelTimeout is not reached on this path.
            if (activity.peerUin == null) {
                QlinkAppUtil.Log.warn(QlinkRecvPrepareActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged on recv.but mConnedPeerUinOnRecv=null ");
                return ;
            }
            // A null messageList is logged as a count of 0.
            QlinkAppUtil.Log.info(QlinkRecvPrepareActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: recv file. curCount:" + (messageList == null ? 0 : messageList.size()) + " from:" + QlinkAppUtil.formatUin(activity.peerUin));

            // This becomes true when any message has file send info whose FileManagerUtil type is
            // 0 or 2. The scan stops at the first match, and a null list leaves it false.
            boolean recvFileIsMedia = false;
            if (messageList != null) {
                // The raw list is cast element by element, so a non-QlinkMessage entry would throw
                // ClassCastException here.
                for (QlinkMessage msg : (ArrayList<QlinkMessage>) messageList) {

                    QlinkMessage.NBFileSendInfo nbSendInfo = msg.getFileSendInfo();
                    if (null != nbSendInfo) {

                        String sPath = nbSendInfo.getFilePath();
                        int nType = FileManagerUtil.getFileType(sPath);
                        if (nType == 0 || 2 == nType) {
                            recvFileIsMedia = true;
                            break;
                        }
                    }
                }
            }
            // The extras carry mode 0, the peer uin, a fixed from-search-page flag, the media flag
            // from the scan above, and whether this page was reached with switchingPage.
            Intent intent = new Intent(activity, QlinkTransferActivity.class);

            intent.putExtra("_MODE_", 0);
            intent.putExtra("_UIN_", activity.peerUin);
            intent.putExtra("_FROM_SEARCH_PAGE_", true);
            intent.putExtra("_RECV_MEDIAFILE_", recvFileIsMedia);
            intent.putExtra("_FROM_QLINK_START_", activity.switchingPage);
            // Cancelled before launching, on both branches below.
            activity.cancelTimeout();
            // In the background the activity is not finished here. Instead, the loyal observer is
            // marked as in the transfer page and timeoutHandled is set, which later lets
            // RecvPrepareLoyalCallback.onFinishRequested finish it.
            if (QlinkRecvPrepareActivity.getAppInterfaceForUi(activity).isBackgroundRuning()) {
                QlinkAppUtil.Log.warn(QlinkRecvPrepareActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");

                intent.putExtra("_BACKGROUND_START_", true);
                QlinkRecvPrepareActivity.getAppInterfaceForDevice(activity).getQlinkLoyalObs().setInTransPage(true);
                QlinkRecvPrepareActivity.setTimeoutHandled(activity, true);
                activity.startActivity(intent);
                activity.overridePendingTransition(2131034130, 2131034131);
            } else {
                // In the foreground the transfer page replaces this one at once.
                QlinkAppUtil.Log.info(QlinkRecvPrepareActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: recv msg enter transfer page");
                activity.startActivity(intent);
                activity.overridePendingTransition(2131034130, 2131034131);
                activity.finish();
            }
        }
    }

}
