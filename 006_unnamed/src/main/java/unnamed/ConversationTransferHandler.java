/*
 * Reacts to file-transfer progress messages by refreshing the recent-conversation list for those
 * that affect it. A message passes the first filter when what is 1003 or 2003, or when its FileMsg
 * has fileType 1 or 4 and what is 1000, 1001, 1002, 1003 or 1005. Passing messages that carry a
 * friend uin are handled in order: fileType 2 stores getAmrFilePlayTime of the file into the
 * matching last message before refreshing, matched messages refresh at once, and the rest refresh
 * only while the conversation is resumed, otherwise only setting pendingRefresh on it.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.qphone.base.util.QLog;

@SuppressLint("HandlerLeak")
@SuppressWarnings("unused")
public class ConversationTransferHandler extends TransProcessorHandler {
    final Conversation conversation;

    public ConversationTransferHandler(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;

        // fileMsg may be null; matched then stays false and only what 1003 or 2003 gets past the
        // filter, after which the null check below stops it.
        FileMsg fileMsg = (FileMsg) msg.obj;
        boolean matched = false;
        if ((fileMsg != null) && ((fileMsg.fileType == 4) || (fileMsg.fileType == 1))
                && ((i == 1001) || (i == 1002) || (i == 1000) || (i == 1005) || (i == 1003))) {
            matched = true;
        }
        // Example: what 1004 with fileType 1 fails both tests and returns, while what 2003 passes
        // for any fileType.
        if ((i != 1003) && (i != 2003) && (!matched)) {
            return;
        }
        if ((conversation.recentListView != null) && (fileMsg != null) && (fileMsg.friendUin != null)) {
            if (fileMsg.fileType == 2) {
                // Rows are found by a tag equal to the friend uin, and a second tag under
                // conversation_transfer_tag holds the row type used for the last-message lookup.
                View rowView = conversation.recentListView.findViewWithTag(fileMsg.friendUin);
                if (rowView != null) {
                    Integer rowType = (Integer) rowView.getTag(R.id.conversation_transfer_tag);
                    if (rowType != null) {
                        QQMessageFacade.Message lastMessage = conversation.app.getMessageFacade().getLastMessage(fileMsg.friendUin, rowType.intValue());
                        // The last message is changed only when its id equals the transfer's
                        // messageId; the refresh below runs either way.
                        if ((lastMessage != null) && (lastMessage.msgId == fileMsg.messageId)) {
                            lastMessage.fileSize = QQRecorder.getAmrFilePlayTime(fileMsg.filePath);
                        }
                    }
                }
                conversation.scheduleRefresh();
                if (QLog.isColorLevel()) {
                    QLog.i("reflesh_recentlist", 2, "from_transferListener1");
                }
            } else if (matched) {
                conversation.scheduleRefresh();
            } else if (conversation.isResumed) {
                conversation.scheduleRefresh();
                if (QLog.isColorLevel()) {
                    QLog.i("reflesh_recentlist", 2, "from_transferListener2");
                }
            } else {
                // When the conversation is not resumed no refresh is scheduled here; only the flag
                // is set.
                conversation.pendingRefresh = true;
            }
        }
    }
}
