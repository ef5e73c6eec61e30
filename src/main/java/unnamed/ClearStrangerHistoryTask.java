package unnamed;

import com.tencent.mobileqq.activity.ChatSettingActivity;

/**
 * Deletes the chat settings' conversation (off the UI thread): its messages, up to the last one's
 * sequence or time as countMessages finds it, then tells the screen's handler (message 18).
 */
public class ClearStrangerHistoryTask implements Runnable {
	private final ChatSettingActivity activity;

	public ClearStrangerHistoryTask(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StringBuilder seq = new StringBuilder();
		activity.countMessages(activity.uin, activity.uinType, seq);
		activity.clearChatHistory(seq.length() > 0 ? seq.toString() : null);
		activity.handler.sendEmptyMessage(18);
	}
}
