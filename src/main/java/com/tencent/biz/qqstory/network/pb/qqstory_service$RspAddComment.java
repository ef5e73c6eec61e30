package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** The story service's answer to an added comment: its outcome and the id it gave the comment. */
public final class qqstory_service$RspAddComment extends MessageMicro<qqstory_service$RspAddComment> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 },
			new String[] { "result", "comment_id", "fake_id" },
			new Object[] { null, Integer.valueOf(0), Long.valueOf(0L) }, qqstory_service$RspAddComment.class);
	public final qqstory_struct$ErrorInfo result = new qqstory_struct$ErrorInfo();
	public final PBUInt32Field comment_id = PBField.initUInt32(0);
	public final PBUInt64Field fake_id = PBField.initUInt64(0L);
}
