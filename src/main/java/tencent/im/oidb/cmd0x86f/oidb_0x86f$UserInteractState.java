package tencent.im.oidb.cmd0x86f;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x86f: one interaction of the nearby message box's list. The code gives no field numbers, so this message has no wire fields: it works in memory.
 */
public final class oidb_0x86f$UserInteractState extends MessageMicro<oidb_0x86f$UserInteractState>
{
	public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_state_type = PBField.initUInt32(0);
	public final PBUInt64Field uint64_time = PBField.initUInt64(0L);
	public final PBBytesField bytes_jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_icon_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public oidb_0x86f$UserInfo msg_userinfo = new oidb_0x86f$UserInfo();
	public oidb_0x86f$Details msg_details = new oidb_0x86f$Details();
}
