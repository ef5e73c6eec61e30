package com.tencent.mobileqq.app.message;

/** The messages of one kind of conversation (QQMessageFacade.getMessageManager gives it by type). */
public class BaseMessageManager {
	/** Puts the one-line text that the lists show for a message into its msg: the text itself, or the kind of message. */
	public void decodeMessageSummary(QQMessageFacade.Message message) {
		if (message.msg != null && message.msg.length() > 0) {
			return;
		}
		// -2000 is a picture message
		message.msg = message.msgtype == -2000 ? "[图片]" : "";
	}
}
