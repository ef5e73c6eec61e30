package msf.msgsvc;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import msf.msgcomm.msg_comm$AppShareInfo;

import tencent.im.msg.im_msg_body$RichText;

/**
 * The request of a message sent over the protobuf send command: where it goes (the routing type's
 * ordinal, the peer's uin and, for a troop or a discussion, its code; a temporary chat's
 * signature), its body, its sequence and random, and the app a shared message comes from.
 */
public final class msg_svc$PbSendMsgReq extends MessageMicro<msg_svc$PbSendMsgReq>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 48, 56, 66 },
			new String[] { "routing_type", "to_uin", "group_code", "sig", "msg_body", "msg_seq", "msg_rand", "app_share" },
			new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, null, Integer.valueOf(0), Integer.valueOf(0), null },
			msg_svc$PbSendMsgReq.class);
	public final PBUInt32Field routing_type = PBField.initUInt32(0);
	public final PBUInt64Field to_uin = PBField.initUInt64(0L);
	public final PBUInt64Field group_code = PBField.initUInt64(0L);
	public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
	public im_msg_body$RichText msg_body = new im_msg_body$RichText();
	public final PBUInt32Field msg_seq = PBField.initUInt32(0);
	public final PBUInt32Field msg_rand = PBField.initUInt32(0);
	public msg_comm$AppShareInfo app_share = new msg_comm$AppShareInfo();
}
