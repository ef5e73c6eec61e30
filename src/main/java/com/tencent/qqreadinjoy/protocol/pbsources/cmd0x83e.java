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
 * Messages of the comment request (OidbSvc.0x83e): comment on a feed, reply to a comment or delete comments.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class cmd0x83e
{
	private cmd0x83e()
	{
	}

	/** The feed's owner and id, the operation, and the comment. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 56 }, new String[] { "uint64_uin", "uint64_feeds_id", "uint32_operation", "rpt_bytes_comment_id", "bytes_comment", "bytes_parent_id", "uint64_reply_uin" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L) }, ReqBody.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_feeds_id = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_operation = PBField.initUInt32(0);
		public final PBRepeatField<ByteStringMicro> rpt_bytes_comment_id = PBField.initRepeat(PBField.initBytes(ByteStringMicro.EMPTY));
		public final PBBytesField bytes_comment = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_parent_id = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBUInt64Field uint64_reply_uin = PBField.initUInt64(0L);
	}

	/** The new comment's id. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "bytes_comment_id" }, new Object[] { ByteStringMicro.EMPTY }, RspBody.class);
		public final PBBytesField bytes_comment_id = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
