package com.tencent.mobileqq.data;

/**
 * A message shown in a chat: its payload (msgData) is parsed once, on demand, by the subclass's
 * doParse.
 */
public class ChatMessage extends MessageRecord {
	public boolean mIsParsed;

	public final void parse() {
		mIsParsed = true;
		doParse();
	}

	protected void doParse() {
	}

	@Override
	protected void postRead() {
		mIsParsed = false;
	}
}
