package tencent.im.oidb.cmd0x875;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x875: one entry of the followed users' activity list. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x875$UserFollowState extends MessageMicro<oidb_0x875$UserFollowState>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 58, 66 }, new String[] { "uint64_seq", "uint32_state_type", "uint64_time", "bytes_op_txt", "bytes_from", "bytes_jump_schema", "msg_userinfo", "msg_details" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, null }, oidb_0x875$UserFollowState.class);
	public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_state_type = PBField.initUInt32(0);
	public final PBUInt64Field uint64_time = PBField.initUInt64(0L);
	public final PBBytesField bytes_op_txt = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_from = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_jump_schema = PBField.initBytes(ByteStringMicro.EMPTY);
	public oidb_0x875$UserInfo msg_userinfo = new oidb_0x875$UserInfo();
	public oidb_0x875$Details msg_details = new oidb_0x875$Details();
}
