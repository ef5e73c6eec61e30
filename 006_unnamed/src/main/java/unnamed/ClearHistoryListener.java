/*
 * Confirms clearing a conversation's history. It first works out a last sequence value from the
 * newest stored message, then clears the screen's list, the stored messages and the conversation
 * entry. When a sequence text was supplied, it saves the larger of that text and the computed
 * value. Finally it tells the conversation handler and closes the screen with result -1.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.streamtransfile.StreamDataManager;

import java.util.List;

/**
 * 清空聊天记录
 */
public class ClearHistoryListener implements DialogInterface.OnClickListener {
    final ChatHistory history;
    final String seqText;

    public ClearHistoryListener(ChatHistory paramString, String arg) {
        history = paramString;
        seqText = arg;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        long msgSeq;
        // The last list element is read as the newest message, so the sequence must be computed
        // before the clearing steps below empty the store.
        List list = ChatHistory._access$000(history).getMessageManager().getMessageList(history.uin, history.chatType);
        if ((list == null) || (list.isEmpty())) {
            msgSeq = 0L;
        } else if ((1 == history.chatType) || (3000 == history.chatType)) {
            msgSeq = ((MessageRecord) list.get(list.size() - 1)).shmsgseq;
        } else {
            MessageRecord msg = (MessageRecord) list.get(list.size() - 1);
            // Locally sent messages add 2 to their time, so a time of 1000 becomes 1002.
            if (msg.isSendFromLocal()) {
                msgSeq = msg.time + 2L;
            } else {
                msgSeq = msg.time;
            }
        }

        StreamDataManager.removeAllStreamAutoPlayTask();
        history.clearHistory();
        ChatHistory._access$100(history).getMessageManager().clearMessages(history.uin, history.chatType);
        ChatHistory._access$200(history).getMessageManager().clearConversation(history.uin, history.chatType);
        // Without a supplied sequence text, the computed value is dropped and no last sequence is
        // stored.
        if (seqText != null) {
            long seqNew;
            try {
                // Text that fails to parse counts as 0, so max keeps the computed value; for text
                // "50" and a computed 48, the stored value is 50.
                seqNew = Long.parseLong(seqText);
            } catch (Exception localException) {
                seqNew = 0L;
                localException.printStackTrace();
            }
            msgSeq = Math.max(seqNew, msgSeq);
            // A result of 0, for example from an empty list and unparsable text, is not stored.
            if (msgSeq > 0L) {
                ChatHistory._access$300(history).getMessageManager().getSeqStore().setLastSeq(history.uin, history.chatType, msgSeq);
            }
        }
        Handler handler = ChatHistory._access$400(history).getHandler(Conversation.class);
        // Code 1017 carries the uin in obj and the chat type in arg1 to the Conversation handler.
        Message msg = handler.obtainMessage(1017);
        msg.obj = history.uin;
        msg.arg1 = history.chatType;
        handler.sendMessage(msg);
        history.clearDialog.dismiss();
        // -1 is the value of Activity.RESULT_OK for the calling screen.
        history.setResult(-1);
        history.finish();
    }
}
