package com.tencent.mobileqq.pic;

/**
 * What the fetching of chat pictures ahead of time goes by: the user sending text means they are
 * in an active chat, where pictures are worth fetching before they are opened.
 */
public class PicPreDownloadUtils {
	/** When the user last sent text (ms since 1970), 0 before any. */
	static volatile long lastSendTextTime;

	/** Notes that the user sent text (empty text is not chatting). */
	public static void onSendText(String text) {
		if (text != null && text.trim().length() > 0) {
			lastSendTextTime = System.currentTimeMillis();
		}
	}
}
