/*
 * Declares the per-member record of the 0x787 command, which pairs a member's uin with phone
 * bytes.
 */
package tencent.im.oidb.cmd0x787;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x787: troop members' level information.
 */
public final class oidb_0x787
{
	public static final class MemberLevelInfo extends MessageMicro<MemberLevelInfo>
	{
		/**
		 * Tag 8 makes the uin field 1 as a varint, and tag 18 makes the phone field 2 as
		 * length-delimited bytes whose default is an empty byte string.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_uin", "bytes_phone" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY }, MemberLevelInfo.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBBytesField bytes_phone = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
