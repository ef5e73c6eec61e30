package tencent.im.oidb.cmd0x86f;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x86f: one interaction of the nearby message box's list. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x86f$UserInteractState extends MessageMicro<oidb_0x86f$UserInteractState>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 58 }, new String[] { "uint64_seq", "uint32_state_type", "uint64_time", "bytes_jump_url", "bytes_icon_url", "msg_userinfo", "msg_details" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, null }, oidb_0x86f$UserInteractState.class);
	public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_state_type = PBField.initUInt32(0);
	public final PBUInt64Field uint64_time = PBField.initUInt64(0L);
	public final PBBytesField bytes_jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_icon_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public oidb_0x86f$UserInfo msg_userinfo = new oidb_0x86f$UserInfo();
	public oidb_0x86f$Details msg_details = new oidb_0x86f$Details();
}
