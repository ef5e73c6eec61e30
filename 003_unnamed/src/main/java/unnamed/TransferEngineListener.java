/*
 * Receives callbacks from the transfer logic engine and turns each one into UI changes on the
 * owning activity. These cover connection success, failure, peer-busy and peer-stop states,
 * disconnect dialogs, and rebuilding the transfer file list when the message store changes. State
 * is read and changed through the activity's static helpers and through the connection observer
 * reached via its app interfaces. The class itself keeps only the activity reference.
 * onMessageStoreChanged may post a RecvFinishedRunnable back to this listener, and its new
 * Handler() throws if that callback runs on a thread without a Looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class TransferEngineListener extends QlinkLogicEngineListenser {
    final QlinkTransferActivity activity;

    public TransferEngineListener(QlinkTransferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConnectedSuccess() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2tMdpxGWWDcaIpBzybv6GpxzFGxyq7KRQ0=");
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedSuccess");
        QlinkTransferActivity.invokeShowSuccessState(this.activity);
    }

    @Override
    public void onConnectedFailed(int connResultCode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2tMdpxGWWDcaFO4uLfSkT4SThwBSBfNUQs=");
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedFailed:" + connResultCode);
        // Every failure code leads to the same peer-stop state; the code is only logged.
        QlinkTransferActivity.invokeShowPeerStopState(this.activity);
    }

    @Override
    public void onDisConnected(long connAppId) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2u6Neo8pnWMqqWSG5n8HIZUCouuFw+17ng=");
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onDisConnected:");
        // The UI switches to type 5 and the engine connection is reset before the checks below, so
        // the dialog choice reads the observer's state after the reset.
        QlinkTransferActivity.invokeShowUiByType(this.activity, 5);
        QlinkTransferActivity.getAppInterface17(this.activity).getQlinkLogicEngine().resetConnection();
        // A disconnect dialog appears only when the connection state is 33. The text then depends
        // on the transfer state: 1 picks a send or a receive text by mode, 2 shows a text only in
        // send mode, and any other value uses a general text.
        if (33 == QlinkTransferActivity.getAppInterface18(this.activity).getQlinkLoyalObs().getConnectInfo().mState) {
            if (1 == QlinkTransferActivity.getAppInterface19(this.activity).getQlinkLoyalObs().getTransferState()) {
                if (QlinkTransferActivity.isSendMode(this.activity)) {
                    QlinkTransferActivity.invokeShowTransingDisconnDialog(this.activity, this.activity.getString(2131431942));
                    return;
                } else {
                    QlinkTransferActivity.invokeShowTransingDisconnDialog(this.activity, this.activity.getString(2131431943));
                    return;
                }
            } else if (2 == QlinkTransferActivity.getAppInterface20(this.activity).getQlinkLoyalObs().getTransferState()) {
                if (QlinkTransferActivity.isSendMode(this.activity)) {
                    QlinkTransferActivity.invokeShowTransingDisconnDialog(this.activity, this.activity.getString(2131431944));
                    return;
                }
                // Transfer state 2 in receive mode shows no dialog at all.
                return;
            } else {
                QlinkTransferActivity.invokeShowTransingDisconnDialog(this.activity, this.activity.getString(2131431941));
                return;
            }
        }
    }

    @Override
    public void onMessageStoreChanged(boolean isAdd, ArrayList msgList) {
        // showNotify turns false only when a receiving activity is not visible. It then selects
        // the immediate receive-finished call instead of the delayed one.
        boolean showNotify = true;
        // needRefreshAll is set when the adapter was missing before initialisation. In that case
        // msgList is not appended to the new adapter, and only notifyDataSetChanged runs.
        boolean needRefreshAll = false;
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2u/u47j0rLpOl5Eisb1Mwvj5CA79tDLG7QBwmnWoN5M/JH1dPoXQGGk");
        if (isAdd) {
            QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged addmsg size:" + (msgList != null ? msgList.size() : 0));
            // The toast and the save prompt apply only to added messages in receive mode. In send
            // mode, flow goes straight to the list refresh.
            if (!QlinkTransferActivity.isSendMode(this.activity)) {
                if (this.activity.isActivityVisible()) {
                    QlinkUIUtil.showToast((int) 2131432033, 3);
                } else {
                    showNotify = false;
                }
                // The save prompt needs all three conditions: the observer is in receive mode, the
                // app is not running in the background, and receiving has completed.
                if (QlinkTransferActivity.getAppInterface21(this.activity).getQlinkLoyalObs().isRecvMode() && !QlinkTransferActivity.getAppInterface22(this.activity).isBackgroundRuning() && QlinkTransferActivity.getAppInterface23(this.activity).getQlinkLoyalObs().isRecvCompleted()) {
                    // only offer saving when an image or video file was received
                    boolean needToSave = false;
                    if (msgList != null) {
                        Iterator it = msgList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            QlinkMessage msg = (QlinkMessage) it.next();
                            QlinkMessage.NBFileSendInfo info = msg.getFileInfo();
                            if (info != null) {
                                // The loop stops at the first message whose file type from
                                // FileManagerUtil is 0 or 2. Messages without file info are
                                // skipped, and a null list leaves needToSave false.
                                int type = FileManagerUtil.getFileType(info.getFilePath());
                                if (type == 0 || 2 == type) {
                                    needToSave = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The prompt is also capped by the stored save-album count: at a count of 0, 1
                    // or 2 it proceeds, and from 3 on it is skipped.
                    if (needToSave && QlinkSharedPref.getInstance().getSaveAlbumCount() < 3) {
                        if (showNotify) {
                            // When visible, the handler waits 3000 ms and then runs
                            // RecvFinishedRunnable on this thread's Looper. When not visible, it
                            // calls the receive-finished handler at once.
                            new Handler().postDelayed(new RecvFinishedRunnable(this), 3000);
                        } else {
                            QlinkTransferActivity.invokeOnRecvFinished(this.activity);
                        }
                    }
                }
            }
        }
        // The adapter is checked both before and after initialisation. Null before means a full
        // rebuild. Null after means initialisation failed, and the rest of the method is skipped.
        if (QlinkTransferActivity.getFilesAdapter(this.activity) == null) {
            QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged mTransferFilesAdapter=null");
            needRefreshAll = true;
        }
        // List initialisation runs on every store change, not only when the adapter is missing.
        QlinkTransferActivity.invokeInitTransferFileList(this.activity);
        if (QlinkTransferActivity.getFilesAdapter(this.activity) == null) {
            QlinkAppUtil.Log.error(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged init failed mTransferFilesAdapter=null");
            return;
        }
        // With nothing transferring, the screen switches to state 5 and the loading, pending and
        // back-confirm dialogs close. The store guide is then shown at once if the window has
        // focus and the activity is not finishing. If the window lacks focus, it is deferred
        // through the pending-guide flag. If the window has focus but the activity is finishing,
        // neither happens.
        if (QlinkTransferActivity.getAppInterface24(this.activity).getQlinkLogicEngine().getTransferringCount() == 0) {
            QlinkTransferActivity.invokeShowState5(this.activity);
            QlinkTransferActivity.invokeDismissLoadingDialog(this.activity);
            QlinkTransferActivity.invokeDismissPendingDialog(this.activity);
            QlinkTransferActivity.invokeDismissBackConfirmDialog(this.activity);
            if (QlinkTransferActivity.isWindowFocused(this.activity)) {
                if (!this.activity.isFinishing()) {
                    QlinkTransferActivity.invokeShowRecvStoreGuide(this.activity);
                }
            } else {
                QlinkTransferActivity.setPendingGuide(this.activity, true);
            }
        } else {
            // While transfers remain, the stop timer is cancelled and the UI shows type 4.
            QlinkTransferActivity.invokeCancelStopTimer(this.activity);
            QlinkTransferActivity.invokeShowUiByType(this.activity, 4);
        }
        // Transfer status is refreshed for every connection state except 1.
        if (1 != QlinkTransferActivity.getAppInterface25(this.activity).getQlinkLoyalObs().getConnectInfo().mState) {
            QlinkTransferActivity.invokeRefreshTransferStatus(this.activity);
        }
        // Messages are appended only for a non-empty list on an adapter that existed before this
        // call. For example, two added messages with an existing adapter are appended, while the
        // same two with a freshly built adapter are not.
        if (!(msgList == null || msgList.size() <= 0 || needRefreshAll)) {
            QlinkTransferActivity.getFilesAdapter(this.activity).addMessages(msgList);
        }
        // Every path that reaches this point calls notifyDataSetChanged, including removals where
        // isAdd is false.
        QlinkTransferActivity.getFilesAdapter(this.activity).notifyDataSetChanged();
        if (isAdd) {
            // The list-ready check follows additions only.
            QlinkTransferActivity.invokeCheckListReady(this.activity);
        }
    }

    @Override
    public void onConnectedPeerBusy() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2tMdpxGWWDcaKM02q0MC8wIgx48ixvzT/s=");
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onConnectedPeerBusy:");
        // The UI switches to type 6, status is refreshed, and then the busy dialog is shown.
        // Unlike onDisConnected, this callback does not reset the engine connection.
        QlinkTransferActivity.invokeShowUiByType(this.activity, 6);
        QlinkTransferActivity.invokeRefreshTransferStatus(this.activity);
        QlinkTransferActivity.invokeShowPeerBusyDialog(this.activity);
    }

    @Override
    public void onTmpFilesReady(Bundle data) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2tRxpmbAOHe/SR7OP94rK3l");
        QlinkUtil.showTips(QlinkTransferActivity.getAppInterface26(this.activity), 2131432013);
        // A null bundle gives a null path list and a size of 0, and these are still passed on. A
        // missing key yields null or 0 in the same way.
        ArrayList<String> tmpFilePaths = data != null ? data.getStringArrayList("tmpfile_list") : null;
        long totalSize = data != null ? data.getLong("tmpfile_size", 0) : 0;
        QlinkTransferActivity.invokeRequestFileSettings(this.activity, tmpFilePaths, totalSize);
    }

    @Override
    public void onUserCome(Set userlist) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2sGiXUlOZHjzhF0zaljWZzN");
        // userlist.iterator().next() throws NoSuchElementException on an empty set, and a null set
        // throws NullPointerException, before any check runs.
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: onUserCome: firstUin:" + userlist.iterator().next());
        // Only in manual-receive mode, and only when the set holds the activity's uin as a Long,
        // does it connect to that user. A uin stored under another boxed type would not match.
        if (QlinkTransferActivity.isManualRecv(this.activity) && userlist.contains(Long.valueOf(QlinkTransferActivity.getUin(this.activity)))) {
            QlinkTransferActivity.getAppInterface27(this.activity).getQlinkLoyalObs().connectTo(false, QlinkTransferActivity.getUin(this.activity), QlinkTransferActivity.getNick(this.activity));
        }
    }

    @Override
    public void onPeerMessage(String pkgMsg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2vsA9gEX1LdwGUaos8WDKlLL3pfoDAyXo0=");
        // The message text is not read. Only manual-receive mode together with connection state 21
        // matters, and in that case the peer-stop state is shown.
        if (QlinkTransferActivity.isManualRecv(this.activity) && 21 == QlinkTransferActivity.getAppInterface1(this.activity).getQlinkLoyalObs().getConnectInfo().mState) {
            QlinkTransferActivity.invokeShowPeerStopState(this.activity);
        }
    }
}
