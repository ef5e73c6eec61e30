package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** Adds a comment (or a reply, with reply_uid) to a story video; fake_id is the client's id for it. */
public final class qqstory_service$ReqAddComment extends MessageMicro<qqstory_service$ReqAddComment> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32 },
			new String[] { "vid", "content", "fake_id", "reply_uid" },
			new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L), Long.valueOf(0L) }, qqstory_service$ReqAddComment.class);
	public final PBBytesField vid = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField content = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt64Field fake_id = PBField.initUInt64(0L);
	public final PBUInt64Field reply_uid = PBField.initUInt64(0L);
}
