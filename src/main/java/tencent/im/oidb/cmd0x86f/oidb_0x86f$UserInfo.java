package tencent.im.oidb.cmd0x86f;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x86f (the nearby message box's interactions): who did it. The code gives no field numbers, so this message has no wire fields: it works in memory.
 */
public final class oidb_0x86f$UserInfo extends MessageMicro<oidb_0x86f$UserInfo>
{
	public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
	public final PBBytesField bytes_head_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_age = PBField.initUInt32(0);
	public final PBUInt32Field uint32_gender = PBField.initUInt32(0);
	public final PBBytesField bytes_label_type = PBField.initBytes(ByteStringMicro.EMPTY);
}
