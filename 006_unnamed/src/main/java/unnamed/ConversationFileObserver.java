/*
 * Refreshes the conversation list after every file transfer result, whether it succeeded or
 * failed; none of the callback's arguments are read.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.filemanager.app.FMObserver;

public class ConversationFileObserver extends FMObserver {

    final Conversation conversation;

    public ConversationFileObserver(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    protected void onFileTransferResult(boolean result, long to, long size, String filename, int step, int errCode, String errMsg) {
        conversation.scheduleRefresh();
    }
}
