package unnamed;

import com.tencent.mobileqq.activity.ChatSettingActivity;

/** Finds (off the UI thread) how far the chat settings' conversation goes: its last message's sequence or time, into seqBuilder. */
public class CollectChatTextTask implements Runnable {
	private final ChatSettingActivity activity;
	private final StringBuilder seqBuilder;

	public CollectChatTextTask(ChatSettingActivity activity, StringBuilder seqBuilder) {
		this.activity = activity;
		this.seqBuilder = seqBuilder;
	}

	@Override
	public void run() {
		activity.countMessages(activity.uin, activity.uinType, seqBuilder);
	}
}
