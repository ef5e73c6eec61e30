package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** One comment of a story video as the service sends it. */
public final class qqstory_struct$StoryVideoCommentInfo extends MessageMicro<qqstory_struct$StoryVideoCommentInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 42, 50, 56, 64, 72 },
			new String[] { "comment_id", "author_uin", "author_union_id", "reply_uin", "reply_union_id", "content", "create_time", "fake_id", "comment_type" },
			new Object[] { Integer.valueOf(0), Long.valueOf(0L), ByteStringMicro.EMPTY, Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0) }, qqstory_struct$StoryVideoCommentInfo.class);
	public final PBUInt32Field comment_id = PBField.initUInt32(0);
	public final PBUInt64Field author_uin = PBField.initUInt64(0L);
	public final PBBytesField author_union_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt64Field reply_uin = PBField.initUInt64(0L);
	public final PBBytesField reply_union_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField content = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt64Field create_time = PBField.initUInt64(0L);
	public final PBUInt64Field fake_id = PBField.initUInt64(0L);
	public final PBUInt32Field comment_type = PBField.initUInt32(0);
}
