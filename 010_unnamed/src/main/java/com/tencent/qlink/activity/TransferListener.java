/*
 * Receives callbacks from the QLink logic engine and turns each one into UI work on the transfer
 * activity it was built with, reaching that activity's state only through static helpers on
 * QlinkTransferActivity. Connection, disconnect and peer-busy events set a numeric transfer state
 * and show tips. Message-store changes drive the save-to-album hint, the idle-or-running refresh
 * and the file list adapter. Peer arrival and departure events feed the reconnect path. A delayed
 * hint is posted as a DelayedRetryTask, which reads the activity field back from this listener
 * when it runs.
 */
package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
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
    /**
     * Final and package-visible so that DelayedRetryTask can reach the activity after its delay.
     */
    final QlinkTransferActivity activity;

    public TransferListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onConnectedSuccess() {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedSuccess");
        QlinkTransferActivity.onPeerConnected(activity);
    }

    @Override
    public void onConnectedFailed(int reason) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedFailed:" + reason);
        QlinkTransferActivity.onPeerConnectFailed(activity);
    }

    @Override
    public void onDisconnected(long reason) {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onDisConnected:");
        // The state becomes 5 and the engine session is cleared before any tip is chosen, so these
        // two steps happen on every disconnect, whether or not a tip follows.
        QlinkTransferActivity.setTransferState(activity, 5);
        QlinkTransferActivity.appForSessionClear(activity).getQlinkLogicEngine().clearSession();
        // A tip is chosen only when the status state is 33. Type 1 picks send or receive wording
        // by role, type 2 shows a tip only to the initiator and nothing to the receiver, and any
        // other type shows the default wording.
        if (33 == QlinkTransferActivity.appForDisconnectStatus(activity).getQlinkLoyalObs().getStatusInfo().mState) {
            if (1 == QlinkTransferActivity.appForDisconnectTypeOne(activity).getQlinkLoyalObs().getDisconnectType()) {
                if (QlinkTransferActivity.isInitiator(activity)) {
                    QlinkTransferActivity.showDisconnectTip(activity, activity.getString(R.string.qlink_cancel_by_peer_send));
                } else {
                    QlinkTransferActivity.showDisconnectTip(activity, activity.getString(R.string.qlink_cancel_by_peer_recv));
                }
            } else if (2 == QlinkTransferActivity.appForDisconnectTypeTwo(activity).getQlinkLoyalObs().getDisconnectType()) {
                if (QlinkTransferActivity.isInitiator(activity)) {
                    QlinkTransferActivity.showDisconnectTip(activity, activity.getString(R.string.qlink_cancel_send_failed));
                }
            } else {
                QlinkTransferActivity.showDisconnectTip(activity, activity.getString(R.string.qlink_cancel_default));
            }
        }
    }

    @Override
    public void onMessageStoreChanged(boolean hasNew, ArrayList<QlinkMessage> deltaMsgs) {
        // Stays true unless the adapter is already missing when this callback starts.
        boolean initAdapterSuccess = true;

        if (hasNew) {
            QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged addmsg size:"
                    + (deltaMsgs != null ? deltaMsgs.size() : 0));
            // Only the receiving side is offered the save-to-album hint.
            if (!QlinkTransferActivity.isInitiator(activity)) {
                // Records whether the new-files toast was shown, which later chooses between an
                // immediate hint and a delayed one.
                boolean inQQPage = false;
                if (activity.isInQQPage()) {
                    QlinkUIUtil.showToast(R.string.qlink_transfer_new_files, 3);
                    inQQPage = true;
                }

                // Offer the hint only when saving is enabled, the app is in the foreground and the
                // screen is on.
                if (QlinkTransferActivity.appForAlbumCheck(activity).getQlinkLoyalObs().isSaveToAlbumEnabled()
                        && !QlinkTransferActivity.appForBackgroundCheck(activity).isBackgroundRuning()
                        && QlinkTransferActivity.appForScreenCheck(activity).getQlinkLoyalObs().isScreenOn()) {

                    // Cleared before the scan, so a null delta, or one whose messages carry no
                    // file send info, leaves it false and no hint is shown.
                    boolean hasPhotoFile = false;
                    if (deltaMsgs != null) {
                        for (QlinkMessage msg : deltaMsgs) {
                            QlinkMessage.NBFileSendInfo nbFileSendInfo = msg.getFileSendInfo();
                            if (nbFileSendInfo != null) {
                                // The type comes from the file path alone. For example, a delta
                                // whose files give types 1 and then 2 sets the flag on the second
                                // file.
                                int type = FileManagerUtil.getFileType(nbFileSendInfo.getFilePath());
                                // File types 0 and 2 count as photos. One match is enough, so the
                                // loop stops early.
                                if (0 == type || 2 == type) {
                                    hasPhotoFile = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The hint is limited by a stored counter and is skipped once it reaches 3.
                    if (hasPhotoFile && QlinkSharedPref.getInstance().getSaveToAlbumCount() < 3) {
                        // For example, a stored count of 2 with a photo in the delta reaches this
                        // branch. The method does not change the count itself.
                        if (inQQPage) {
                            // The toast above is still showing, so the hint waits 3000 ms to avoid
                            // overlapping it.
                            new Handler().postDelayed(new DelayedRetryTask(this), 3000);
                        } else {
                            // No toast was shown, so the hint can appear at once.
                            QlinkTransferActivity.showSaveToAlbumTip(activity);
                        }
                    }
                }
            }
        }

        if (QlinkTransferActivity.getTransferFilesAdapter(activity) == null) {
            // Remembers that the adapter did not exist yet, so the delta below is not added twice.
            initAdapterSuccess = false;
            QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged mTransferFilesAdapter=null");
        }

        // Runs on every change, not only when the adapter was missing. The null check that follows
        // tells whether creation worked.
        QlinkTransferActivity.initTransferFilesAdapter(activity);

        if (QlinkTransferActivity.getTransferFilesAdapter(activity) == null) {
            QlinkAppUtil.Log.error(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL,
                    "UI_LOG: onMessageStoreChanged init failed mTransferFilesAdapter=null");
            // Without an adapter there is nothing to refresh, so all UI updates are skipped.
            return;
        }

        // No active tasks means the transfer is idle: refresh the chrome and report completion.
        // Otherwise a transfer is running, so the auto-stop timer must not fire.
        if (QlinkTransferActivity.appForIdleCheck(activity).getQlinkLogicEngine().getActiveTaskCount() == 0) {
            QlinkTransferActivity.refreshTitle(activity);
            QlinkTransferActivity.refreshBottomBar(activity);
            QlinkTransferActivity.refreshHeader(activity);
            QlinkTransferActivity.dismissTipDialog(activity);

            // The tip needs at least one completed task. A visible activity that is finishing gets
            // neither the tip nor the pending flag.
            if (QlinkTransferActivity.appForCompletedCount(activity).getQlinkLogicEngine().getCompletedCount() > 0) {
                if (QlinkTransferActivity.isActivityVisible(activity)) {
                    if (!activity.isFinishing()) {
                        QlinkTransferActivity.showCompletedTip(activity);
                    }
                } else {
                    // While the activity is hidden, the completed tip is deferred and shown later.
                    QlinkTransferActivity.setCompletedTipPending(activity, true);
                }
            }
        } else {
            QlinkTransferActivity.cancelStopTimer(activity);
            // State 4 marks a running transfer. onDisconnected and onConnectedPeerBusy later
            // replace it with 5 and 6.
            QlinkTransferActivity.setTransferState(activity, 4);
        }

        // In status state 1 the status bar is left as it is. In any other state it is refreshed on
        // each store change.
        if (1 != QlinkTransferActivity.appForStatusRefresh(activity).getQlinkLoyalObs().getStatusInfo().mState) {
            QlinkTransferActivity.refreshStatusBar(activity);
        }

        // A null or empty delta only triggers a redraw.
        if (deltaMsgs != null && deltaMsgs.size() > 0 && initAdapterSuccess) {
            // Appends only when the adapter existed on entry. A freshly created adapter is given
            // no delta here.
            QlinkTransferActivity.getTransferFilesAdapter(activity).addMessages(deltaMsgs);
        }
        // Runs even when nothing was appended, so an empty or null delta still redraws the list.
        QlinkTransferActivity.getTransferFilesAdapter(activity).notifyDataSetChanged();

        if (hasNew) {
            // Scrolls for any new messages, on the initiating side as well as the receiving side.
            QlinkTransferActivity.scrollToBottom(activity);
        }
    }

    @Override
    public void onConnectedPeerBusy() {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedPeerBusy:");
        // The state is set before the status bar refresh, so the bar is drawn from state 6.
        QlinkTransferActivity.setTransferState(activity, 6);
        QlinkTransferActivity.refreshStatusBar(activity);
        QlinkTransferActivity.showPeerBusyTip(activity);
    }

    @Override
    public void onTmpFileReceived(Bundle bundle) {
        // The no-space error toast is shown before the bundle is read, so it appears even when the
        // bundle is null.
        QlinkUtil.showErrorToast(QlinkTransferActivity.appForTmpFileTip(activity), R.string.qlink_transfer_no_space);

        ArrayList<String> files = null;
        long filesSize = 0;
        // A null bundle passes a null file list and a size of 0 to the dialog.
        if (bundle != null) {
            files = bundle.getStringArrayList("tmpfile_list");
            filesSize = bundle.getLong("tmpfile_size", 0);
        }

        QlinkTransferActivity.showTmpFileDialog(activity, files, filesSize);
    }

    @Override
    public void onUserCome(Set<Long> users) {
        // The log line reads the first element, so users must not be empty: iterator().next()
        // throws NoSuchElementException on an empty set.
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onUserCome: firstUin:" + users.iterator().next());
        // Reconnects only if this screen is waiting and the expected peer is among the arrivals.
        if (QlinkTransferActivity.isWaitingReconnect(activity)
                && users.contains(Long.valueOf(QlinkTransferActivity.getPeerUin(activity)))) {
            // The peer uin and nick stored on the activity are passed on, so the reconnect targets
            // the same peer that was matched in the set.
            QlinkTransferActivity.appForReconnect(activity).getQlinkLoyalObs().reconnect(false, QlinkTransferActivity.getPeerUin(activity),
                    QlinkTransferActivity.getPeerNick(activity));
        }
    }

    @Override
    public void onPeerLeft(String deviceID) {
        // A departure counts as a failed connect only while waiting to reconnect in state 21.
        if (QlinkTransferActivity.isWaitingReconnect(activity) && 21 == QlinkTransferActivity.appForPeerLeft(activity)
                .getQlinkLoyalObs().getStatusInfo().mState) {
            // Takes the same failure path as onConnectedFailed. A departure in any other state, or
            // when no reconnect is pending, is ignored.
            QlinkTransferActivity.onPeerConnectFailed(activity);
        }
    }
}
