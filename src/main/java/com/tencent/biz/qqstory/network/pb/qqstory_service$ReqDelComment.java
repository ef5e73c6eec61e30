package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Removes one of one's own comments from a story video. */
public final class qqstory_service$ReqDelComment extends MessageMicro<qqstory_service$ReqDelComment> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 },
			new String[] { "vid", "comment_id" },
			new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, qqstory_service$ReqDelComment.class);
	public final PBBytesField vid = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field comment_id = PBField.initUInt32(0);
}
