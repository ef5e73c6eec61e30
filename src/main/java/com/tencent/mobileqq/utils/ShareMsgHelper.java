package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Sends what is shared into a chat: a struct (card) message is stored in the conversation as a
 * message of type -2011 whose data is the struct's bytes, then sent to the message service.
 */
public class ShareMsgHelper
{
	/** Type of a struct message; its msgData holds the struct's bytes. */
	public static final int MSG_TYPE_STRUCT = -2011;

	/**
	 * Stores the struct message sent to uin (a person, or a troop (1) or discussion (3000) by
	 * uinType) and sends it; the observer, when given, gets the service's answer. Returns the id of
	 * the stored message, -1 when there is nothing to send.
	 */
	public static long sendStructMsg(QQAppInterface app, String uin, int uinType, AbsStructMsg structMsg, BusinessObserver observer)
	{
		return sendStructMsg(app, uin, uinType, structMsg, observer, MobileQQService.seq++);
	}

	/** As above, with the message's sequence number given by the caller. */
	public static long sendStructMsg(QQAppInterface app, String uin, int uinType, AbsStructMsg structMsg, BusinessObserver observer, int seq)
	{
		if (app == null || uin == null || structMsg == null) {
			return -1L;
		}
		String self = app.getCurrentAccountUin();
		MessageRecord r = new MessageRecord();
		r.selfuin = self;
		r.frienduin = uin;
		r.senderuin = self;
		r.istroop = uinType;
		r.issend = 1;
		r.isread = true;
		r.msgtype = MSG_TYPE_STRUCT;
		r.msg = structMsg.brief;
		r.msgData = structMsg.getBytes();
		r.time = MessageCache.getMessageCorrectTime();
		long msgId = app.getMessageFacade().addMessage(r, self);

		MessageHandler handler = app.getMessageHandler();
		boolean group = uinType == 1 || uinType == 3000;
		ToServiceMsg msg = handler.createToServiceMsg(group ? "MessageSvc.SendGroupMsg" : "MessageSvc.PbSendMsg", observer);
		msg.extraData.putString("uin", uin);
		msg.extraData.putInt("uintype", uinType);
		msg.extraData.putLong("msgId", msgId);
		msg.extraData.putLong("msgSeq", seq);
		msg.extraData.putInt("msgtype", MSG_TYPE_STRUCT);
		msg.extraData.putByteArray("content", r.msgData);
		handler.send(msg);
		return msgId;
	}
}
