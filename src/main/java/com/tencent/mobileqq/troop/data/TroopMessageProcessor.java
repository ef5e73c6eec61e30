package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.PBDecodeContext;

import java.util.List;

import msf.msgcomm.msg_comm$Msg;
import msf.msgcomm.msg_comm$MsgHead;

/**
 * Turns a troop message as the message service carries it into the chat's records
 * (MessageHandler.getProcessor("troop_processor")). The body's rich text is carried whole (its
 * elements' fields are not given here), so a message becomes one text record whose head says who
 * sent it, when, in which troop and with which sequence number.
 */
public class TroopMessageProcessor {
	protected final QQAppInterface app;

	public TroopMessageProcessor(QQAppInterface app) {
		this.app = app;
	}

	public void decodeMessage(msg_comm$Msg msg, List out, PBDecodeContext context, boolean isRoam, MessageInfo info) {
		if (msg == null || !msg.msg_head.has()) {
			return;
		}
		msg_comm$MsgHead head = msg.msg_head;
		long groupCode = context != null && context.groupCode != 0 ? context.groupCode : head.group_info.group_code.get();
		MessageRecord r = new MessageForText();
		r.msgtype = -1000;
		r.istroop = context != null && context.sessionType != 0 ? context.sessionType : 1;
		r.frienduin = String.valueOf(groupCode);
		r.senderuin = String.valueOf(head.from_uin.get());
		r.time = head.msg_time.get();
		r.shmsgseq = head.msg_seq.get();
		r.msg = "";
		r.msgData = msg.msg_body.has() ? msg.msg_body.toByteArray() : null;
		if (app != null && r.senderuin.equals(app.getCurrentAccountUin())) {
			r.issend = 2;
		}
		out.add(r);
	}
}
