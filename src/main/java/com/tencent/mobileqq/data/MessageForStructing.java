package com.tencent.mobileqq.data;

import com.tencent.mobileqq.structmsg.AbsStructMsg;

/** A structured (card) message of a chat. */
public class MessageForStructing extends ChatMessage {
	public AbsStructMsg structingMsg;
}
