/*
 * Builds the 0x8fc request: ReqBody names the troop by group code and carries a repeated list of
 * MemberInfo, one entry per member to update.
 */
package tencent.im.oidb.cmd0x8fc;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x8fc: sets troop members' organisation details (their phone, their position).
 */
public final class Oidb_0x8fc
{
	/**
	 * One member's update: the uin as varint field 1, and the phone and position as
	 * length-delimited byte fields 2 and 3, each defaulting to empty bytes.
	 */
	public static final class MemberInfo extends MessageMicro<MemberInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint64_uin", "bytes_phone", "bytes_position" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, MemberInfo.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBBytesField bytes_phone = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_position = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		/**
		 * Tag 8 is the group code as varint field 1. Tag 18 is field 2, under which each
		 * MemberInfo is written as its own length-delimited entry.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_group_code", "rpt_mem_level_info" }, new Object[] { Long.valueOf(0L), null }, ReqBody.class);
		public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
		public final PBRepeatMessageField<MemberInfo> rpt_mem_level_info = PBField.initRepeatMessage(MemberInfo.class);
	}
}
