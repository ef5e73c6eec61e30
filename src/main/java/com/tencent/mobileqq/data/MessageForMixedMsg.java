package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

/** A message of text and pictures: its pieces, each a MessageRecord (MessageForText, MessageForPic). */
public class MessageForMixedMsg extends ChatMessage {
	public List msgElemList = new ArrayList();
}
