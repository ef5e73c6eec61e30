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

        // msg.obj must be a FileMsg or null.
        FileMsg localFileMsg = (FileMsg) msg.obj;
        boolean bool = false;
        if ((localFileMsg != null) && ((localFileMsg.fileType == 4) || (localFileMsg.fileType == 1))
                && ((i == 1001) || (i == 1002) || (i == 1000) || (i == 1005) || (i == 1003))) {
            bool = true;
        }
        if ((i != 1003) && (i != 2003) && (!bool)) {
            return;
        }
        // Nothing is done without a list view, a FileMsg and a friendUin.
        if ((conversation.recentListView != null) && (localFileMsg != null) && (localFileMsg.friendUin != null)) {
            // For file type 2, the last message's fileSize is replaced with the play time read
            // from the file. This happens only when its msgId matches, so any other message keeps
            // its value.
            if (localFileMsg.fileType == 2) {
                View localView = conversation.recentListView.findViewWithTag(localFileMsg.friendUin);
                if (localView != null) {
                    // The type passed to getLastMessage is read from the row view's tag under this
                    // key.
                    Integer localInteger = (Integer) localView.getTag(R.id.conversation_transfer_tag);
                    if (localInteger != null) {
                        QQMessageFacade.Message localChatMessage = conversation.app.getMessageFacade().getLastMessage(localFileMsg.friendUin, localInteger.intValue());
                        if ((localChatMessage != null) && (localChatMessage.msgId == localFileMsg.messageId)) {
                            localChatMessage.fileSize = QQRecorder.getAmrFilePlayTime(localFileMsg.filePath);
                        }
                    }
                }
                conversation.scheduleRefresh();
                if (QLog.isColorLevel()) {
                    QLog.i("reflesh_recentlist", 2, "from_transferListener1");
                }
            } else if (bool) {
                conversation.scheduleRefresh();
            } else if (conversation.isResumed) {
                conversation.scheduleRefresh();
                if (QLog.isColorLevel()) {
                    QLog.i("reflesh_recentlist", 2, "from_transferListener2");
                }
            } else {
                conversation.pendingRefresh = true;
            }
        }
    }
}
