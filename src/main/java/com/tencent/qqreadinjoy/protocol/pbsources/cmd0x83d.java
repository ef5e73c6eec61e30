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
 * Messages of the publish feed request (OidbSvc.0x83d): the user recommends an article to his friends.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class cmd0x83d
{
	private cmd0x83d()
	{
	}

	/** The user, where the article comes from, his words, the article and whether it goes to his space too. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 50, 58, 64, 72 }, new String[] { "uint64_uin", "uint32_source", "bytes_comment", "bytes_url", "bytes_subject", "bytes_sum_pic_url", "bytes_site_name", "uint32_share_to_qzone", "uint64_source_article_id" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L) }, ReqBody.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_source = PBField.initUInt32(0);
		public final PBBytesField bytes_comment = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_url = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_subject = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_sum_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_site_name = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBUInt32Field uint32_share_to_qzone = PBField.initUInt32(0);
		public final PBUInt64Field uint64_source_article_id = PBField.initUInt64(0L);
	}

	/** The new feed's id, its time and the article's id. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint64_feeds_id", "uint32_publish_time", "bytes_article_id" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY }, RspBody.class);
		public final PBUInt64Field uint64_feeds_id = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_publish_time = PBField.initUInt32(0);
		public final PBBytesField bytes_article_id = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
