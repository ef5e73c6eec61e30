/*
 * Routes file-transfer status updates to the matching row of the open chat. Each message carries a
 * status code in what and a FileMsg, and updates for any other chat are dropped. Rows are keyed by
 * uin plus messageSeq plus peerType and found through findItem, while refreshTimes keeps the last
 * refresh time per key to throttle progress updates. Statuses 1003 and 2003 take a separate branch
 * that stops progress, clears loading or refreshes the list; other statuses update the row
 * according to its file type.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

public class ChatTransferHandler extends TransProcessorHandler {
    /**
     * Supplies the uin, adapter, list view and refreshTimes map that every update reads or
     * changes.
     */
    final ChatActivity activity;

    public ChatTransferHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int status = msg.what;
        FileMsg fileMsg = (FileMsg) msg.obj;
        QLog.d("ChatActivity", 2, "transferListener status: " + status);
        String uin = fileMsg.peerUin;
        // A non-null sessionUin replaces peerUin as the chat to match.
        if (fileMsg.sessionUin != null) {
            uin = fileMsg.sessionUin;
        }
        if (this.activity.uin.equals(uin)) {
            // Status 5000 only shows a toast and touches no row.
            if (status == 5000) {
                QQToast.makeText(this.activity, 2131493819, 1).show(this.activity.getTitleBarHeight());
            } else if (status != 1003 && status != 2003) {
                // Plain concatenation with no separator, e.g. uin "123", messageSeq 45 and
                // peerType 0 give the key "123450".
                String uniseq = uin + fileMsg.messageSeq + this.activity.peerType;
                QLog.d("ChatActivity", 2, "transferListener key " + uniseq);
                long now = System.currentTimeMillis();
                // Skip repeated progress updates for the same item within 200 ms
                boolean needRefresh = true;
                // Only statuses 2002 and 1002 are throttled: with a last refresh at 1000 ms, an
                // update at 1150 ms (150 < 200) is skipped, while one at 1250 ms goes through. Any
                // other status always passes.
                if (this.activity.refreshTimes.containsKey(uniseq)) {
                    if (now - ((Long) this.activity.refreshTimes.get(uniseq)).longValue() < 200) {
                        if (status == 2002 || status == 1002) {
                            needRefresh = false;
                        }
                    }
                }
                if (!needRefresh) {
                    QLog.d("ChatActivity", "transferListener don't needRefresh in 200ms");
                    return;
                }
                ChatItem item = this.activity.findItem(uniseq);
                // The time is stored only when a row exists, so keys without a row are never
                // throttled.
                if (item != null) {
                    this.activity.refreshTimes.put(uniseq, Long.valueOf(now));
                }
                // For file type 1 at status 1005 or 1004, the whole list refreshes even when no
                // row was found.
                if (1 == fileMsg.fileType && (status == 1005 || status == 1004)) {
                    this.activity.refreshItems(null);
                }
                if (item != null) {
                    switch (fileMsg.fileType) {
                        case 0:
                            QLog.d("ChatActivity", "transferListener FileMsg.TRANSFILE_TYPE_FILE id " + item.id + " itemStatus " + item.itemStatus);
                            this.activity.adapter.updateItem(item, status, false);
                            return;
                        case 1:
                            // Type 1 rows refresh only on a retry or at statuses 1005, 1004 or
                            // 1002; anything else is ignored.
                            if (item.retryCount != 0 || status == 1005 || status == 1004 || status == 1002) {
                                this.activity.adapter.refreshItem(item, status, true);
                                return;
                            }
                            return;
                        case 2:
                            // This tests the FileMsg's own status rather than the message status.
                            // Session ids -2, -3 and -1 force the row to 1001, 1003 and 1005 in
                            // place of the incoming status.
                            if (fileMsg.status == 1005 || fileMsg.status == 1004) {
                                this.activity.setLoading(true);
                            } else if (item.sessionId == -2) {
                                this.activity.adapter.setItemStatus(item, 1001);
                            } else if (item.sessionId == -3) {
                                this.activity.adapter.setItemStatus(item, 1003);
                            } else if (item.sessionId == -1) {
                                this.activity.adapter.setItemStatus(item, 1005);
                            } else {
                                this.activity.adapter.setItemStatus(item, status);
                            }
                            this.activity.reportTransfer(fileMsg.fileType, status, fileMsg.messageSeq, fileMsg.fileSize, false);
                            return;
                        case 4:
                            this.activity.adapter.updateSecretItem(item, status);
                            return;
                        case 65537:
                            this.activity.adapter.refreshItem(item, status, true);
                            return;
                        default:
                            return;
                    }
                }
            } else {
                this.activity.listView.getChildCount();
                String uniseq = uin + fileMsg.messageSeq + this.activity.peerType;
                QLog.d("ChatActivity", 2, "transferListener status: " + status + " key " + uniseq);
                ChatItem item = this.activity.findItem(uniseq);
                // The checks run in order, so a type 4 row at 2003 takes the first branch and
                // never reaches the loading checks.
                if (item != null && fileMsg.fileType == 4 && status == 2003) {
                    QLog.i("secretfile", "transferListener secretfile status:" + status + ",key:" + uniseq + ",id:" + item.id);
                    this.activity.adapter.updateSecretItem(item, status);
                } else if ((fileMsg.fileType == 1 || fileMsg.fileType == 65537 || fileMsg.fileType == 65538) && status == 1003) {
                    if (item != null) {
                        QLog.d("ChatActivity", 2, "holder!=null");
                        item.holderView.stopProgress();
                        // After the progress stops, a refresh is scheduled 600 ms later on the
                        // row's view; with no row, loading is cleared at once.
                        item.holderView.postDelayed(new ChatTransferDelayedRefresh(this), 600);
                    } else {
                        this.activity.setLoading(false);
                    }
                } else if ((!fileMsg.isSend || fileMsg.fileType != 2) && (status != 1003 || fileMsg.fileType != 65538)) {
                    this.activity.setLoading(false);
                }
                // In this branch, type 2 files always report the transfer and update the session.
                if (fileMsg.fileType == 2) {
                    this.activity.reportTransfer(fileMsg.fileType, status, fileMsg.messageSeq, fileMsg.fileSize, false);
                    ChatActivity.getTransferFacadeHolder(this.activity).getMessageFacade().updateSession(this.activity.uin, this.activity.peerType);
                }
                // Type 1 at 1003 also refreshes the list now, besides any delayed refresh already
                // scheduled.
                if (fileMsg.fileType == 1 && status == 1003) {
                    this.activity.refreshItems(null);
                }
            }
        }
    }
}
