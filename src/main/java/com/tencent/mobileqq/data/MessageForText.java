package com.tencent.mobileqq.data;

import com.tencent.mobileqq.text.QQText;

/** A text message of a chat: parse() makes its text (msg) into sb, with its emoticons. */
public class MessageForText extends ChatMessage {
	public CharSequence sb;

	@Override
	protected void doParse() {
		sb = msg == null ? null : new QQText(msg, 3, 16);
	}
}
