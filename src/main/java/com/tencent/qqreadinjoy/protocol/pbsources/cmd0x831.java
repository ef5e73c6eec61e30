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
 * Messages of the delete feed request (OidbSvc.0x831).
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class cmd0x831
{
	private cmd0x831()
	{
	}

	/** The user and the feeds to delete. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint64_feeds_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, ReqBody.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBRepeatField<Long> uint64_feeds_id = PBField.initRepeat(PBField.initUInt64(0L));
	}

	/** The answer, which carries nothing beyond its result. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], RspBody.class);

	}
}
