package com.tencent.qqreadinjoy.protocol.pbsources;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the guide feed request (OidbSvc.0x828): the feeds that introduce the friends' feeds channel.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class cmd0x828
{
	private cmd0x828()
	{
	}

	/** The user and the guides asked for. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint64_guide_id_list" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, ReqBody.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBRepeatField<Long> uint64_guide_id_list = PBField.initRepeat(PBField.initUInt64(0L));
	}

	/** The guides. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_type_info_result" }, new Object[] { null }, RspBody.class);
		public final PBRepeatMessageField<TypeInfo> rpt_type_info_result = PBField.initRepeatMessage(TypeInfo.class);
	}

	/** One guide: whether it is shown, its kind, id, place, title, words and picture. */
	public static final class TypeInfo extends MessageMicro<TypeInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50, 58, 66 }, new String[] { "uint32_result", "enum_type_id", "uint64_guide_id", "uint32_keep_top", "uint32_type_index", "bytes_subject", "bytes_guide_language", "bytes_url" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, TypeInfo.class);
		public final PBUInt32Field uint32_result = PBField.initUInt32(0);
		public final PBEnumField enum_type_id = PBField.initEnum(0);
		public final PBUInt64Field uint64_guide_id = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_keep_top = PBField.initUInt32(0);
		public final PBUInt32Field uint32_type_index = PBField.initUInt32(0);
		public final PBBytesField bytes_subject = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_guide_language = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_url = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
