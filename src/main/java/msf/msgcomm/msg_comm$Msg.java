package msf.msgcomm;

import com.tencent.mobileqq.pb.MessageMicro;

import tencent.im.msg.im_msg_body$MsgBody;

/**
 * One message as the message service carries it: its head (who, when, where) and its body.
 */
public final class msg_comm$Msg extends MessageMicro<msg_comm$Msg>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "msg_head", "msg_body" }, new Object[] { null, null }, msg_comm$Msg.class);
	public msg_comm$MsgHead msg_head = new msg_comm$MsgHead();
	public im_msg_body$MsgBody msg_body = new im_msg_body$MsgBody();
}
