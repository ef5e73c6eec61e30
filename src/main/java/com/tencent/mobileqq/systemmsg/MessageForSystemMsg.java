package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.data.MessageRecord;

import tencent.mobileim.structmsg.structmsg;

/**
 * A system message (friend and troop requests and their results) in the system message list: its
 * stored bytes (msgData) are the structured message, read on demand into structMsg.
 */
public class MessageForSystemMsg extends MessageRecord {
	public structmsg.StructMsg structMsg;

	/** The structured message, read from msgData the first time; null when there is none or it can't be read. */
	public structmsg.StructMsg getSystemMsg() {
		if (structMsg == null && msgData != null) {
			try {
				structmsg.StructMsg parsed = new structmsg.StructMsg();
				parsed.mergeFrom(msgData);
				structMsg = parsed;
			} catch (Exception e) {
				structMsg = null;
			}
		}
		return structMsg;
	}
}
