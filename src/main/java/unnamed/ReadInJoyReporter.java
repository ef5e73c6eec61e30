package unnamed;

import com.tencent.mobileqq.data.MessageForStructing;
import com.tencent.mobileqq.statistics.ReportController;

/**
 * The short-video channel's enter and exit reports, with the struct message the channel was opened
 * from (its key, id and action data) when there is one.
 */
public class ReadInJoyReporter {
	/** The channel's message that opened the screen; no caller in this build opens it from one. */
	public static MessageForStructing getStructMessage() {
		return null;
	}

	public static String getMsgKey(MessageForStructing msg) {
		return msg != null ? String.valueOf(msg.uniseq) : "";
	}

	public static String getMsgId(MessageForStructing msg) {
		return msg != null ? String.valueOf(msg.msgUid) : "";
	}

	public static String getMsgExtra(MessageForStructing msg) {
		return msg != null && msg.structingMsg != null && msg.structingMsg.actionData != null
				? msg.structingMsg.actionData : "";
	}

	/** Milliseconds since start, or 0 when no start was recorded (-1). */
	public static long getStayTime(long start) {
		return start > 0 ? System.currentTimeMillis() - start : 0L;
	}

	public static void reportChannelEnter(int from, String msgKey, String msgId, String msgExtra, long stayMillis) {
		ReportController.reportClickEvent(AppRuntimeHolder.getAppRuntime(), "dc00899", "weishi_channel", "",
				"channel_enter", "channel_enter", from, 0, msgKey, msgId, msgExtra, String.valueOf(stayMillis));
	}

	public static void reportChannelExit(int from, String msgKey, String msgId, String msgExtra, long stayMillis,
			long start, String extra) {
		ReportController.reportClickEvent(AppRuntimeHolder.getAppRuntime(), "dc00899", "weishi_channel", "",
				"channel_exit", "channel_exit", from, 0, msgKey, msgId, msgExtra,
				stayMillis + "|" + start + "|" + extra);
	}
}
