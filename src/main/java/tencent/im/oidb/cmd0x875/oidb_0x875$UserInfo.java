package tencent.im.oidb.cmd0x875;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x875 (the followed users' activity list): who did it. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x875$UserInfo extends MessageMicro<oidb_0x875$UserInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "uint64_uin", "uint64_tinyid", "bytes_head_url", "bytes_nick_name" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, oidb_0x875$UserInfo.class);
	public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
	public final PBUInt64Field uint64_tinyid = PBField.initUInt64(0L);
	public final PBBytesField bytes_head_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
}
