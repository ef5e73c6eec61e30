package msf.msgcomm;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Head of a message: the sender, the send time in seconds, the sequence and, for a group
 * message, the group.
 */
public final class msg_comm$MsgHead extends MessageMicro<msg_comm$MsgHead>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "from_uin", "msg_time", "msg_seq", "group_info" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), null }, msg_comm$MsgHead.class);
	public final PBUInt64Field from_uin = PBField.initUInt64(0L);
	public final PBUInt32Field msg_time = PBField.initUInt32(0);
	public final PBUInt32Field msg_seq = PBField.initUInt32(0);
	public msg_comm$GroupInfo group_info = new msg_comm$GroupInfo();
}
