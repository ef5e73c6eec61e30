/*
 * Shows the chat history result hint: run picks the success or failure string from the flag given
 * at construction and passes it to showHint.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatHistory;

public class HistoryHintRunnable implements Runnable {

	final ChatHistory history;
	final boolean success;

	public HistoryHintRunnable(ChatHistory paramChatHistory, boolean paramBoolean) {
		this.history = paramChatHistory;
		this.success = paramBoolean;
	}

	public void run() {
		this.history.showHint(this.history.getString(success ? R.string.history_hint_success : R.string.history_hint_failure));
	}
}
