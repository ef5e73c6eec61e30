/*
 * Clears one conversation when the dialog button is pressed. It takes a mark from the last stored
 * message and clears the list, session and draft. It then saves a clear mark, sends message 1017
 * with the uin and uinType to the Conversation handler, closes the dialog, and finishes the
 * activity with result -1, the platform's RESULT_OK.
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

public class ClearHistoryClickListener implements DialogInterface.OnClickListener {

	final ChatHistory history;
	final String timestampText;

	public ClearHistoryClickListener(ChatHistory paramChatHistory, String paramString) {

		this.history = paramChatHistory;
		this.timestampText = paramString;

	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	
		// j stays 0 when the message list is null or empty.
		long j = 0L;
		Object localObject2;
		List localList = history.messageManager.getMessageStore().getMessages(history.uin, history.uinType);
		if ((localList != null) && (!localList.isEmpty())) {  
			// uin types 1 and 3000 are marked by the last message's sequence, the others by its time
			if ((1 == history.uinType) || (3000 == history.uinType)) {
				j = ((MessageRecord) localList.get(-1 + localList.size())).shmsgseq;
				
			} else if (((MessageRecord) localList.get(-1 + localList.size())).isSendFromLocal()) {
				// Locally sent messages get 2 added to their time, so a time of 1000 gives a mark
				// of 1002.
				j = 2L + ((MessageRecord) localList.get(-1 + localList.size())).time;
			} else {
				j = ((MessageRecord) localList.get(-1 + localList.size())).time;
			}
		}
		
		StreamDataManager.removeAllStreamAutoPlayTask();
		history.resetList();
		history.sessionManager.getSessionStore().clearSession(history.uin, history.uinType);
		history.draftManager.getDraftStore().removeDraft(history.uin, history.uinType);
		// A mark is saved only when timestampText is non-null. Text that cannot be parsed counts
		// as 0, and the larger of it and j wins: "1500" with j 1002 gives 1500, "abc" with j 1002
		// gives 1002, and both 0 saves nothing.
		if (timestampText != null) {
			long l = 0L;
			try {
				l = Long.parseLong(timestampText);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			l = Math.max(l, j);
			if (l > 0L) {
				history.configManager.getConfigStore().getHistoryConfig().setClearMark(history.uin, history.uinType, l);
			}
		}
		
		// The Conversation handler is told which uin and type were cleared before this activity
		// finishes.
		localObject2 = this.history.appRuntime.getHandler(Conversation.class);
		Message localMessage = ((Handler) localObject2).obtainMessage(1017);
		localMessage.obj = history.uin;
		localMessage.arg1 = history.uinType;
		((Handler) localObject2).sendMessage(localMessage);
		history.clearDialog.dismiss();  
		history.setResult(-1);
		history.finish();
	}
}
