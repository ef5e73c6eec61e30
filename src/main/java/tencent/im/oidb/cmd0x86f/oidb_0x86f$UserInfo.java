package tencent.im.oidb.cmd0x86f;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x86f (the nearby message box's interactions): who did it. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x86f$UserInfo extends MessageMicro<oidb_0x86f$UserInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 50 }, new String[] { "uint64_uin", "bytes_head_url", "bytes_nick_name", "uint32_age", "uint32_gender", "bytes_label_type" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY }, oidb_0x86f$UserInfo.class);
	public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
	public final PBBytesField bytes_head_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_age = PBField.initUInt32(0);
	public final PBUInt32Field uint32_gender = PBField.initUInt32(0);
	public final PBBytesField bytes_label_type = PBField.initBytes(ByteStringMicro.EMPTY);
}
