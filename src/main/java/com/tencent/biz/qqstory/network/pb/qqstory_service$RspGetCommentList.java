package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** A page of a story video's comments; is_end 1 when no more follow. */
public final class qqstory_service$RspGetCommentList extends MessageMicro<qqstory_service$RspGetCommentList> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 },
			new String[] { "result", "comment_list", "is_end" },
			new Object[] { null, null, Integer.valueOf(0) }, qqstory_service$RspGetCommentList.class);
	public final qqstory_struct$ErrorInfo result = new qqstory_struct$ErrorInfo();
	public final PBRepeatMessageField<qqstory_struct$StoryVideoCommentInfo> comment_list = PBField.initRepeatMessage(qqstory_struct$StoryVideoCommentInfo.class);
	public final PBUInt32Field is_end = PBField.initUInt32(0);
}
