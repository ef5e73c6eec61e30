package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/** The likes of a story video. */
public final class qqstory_service$RspGetLikeList extends MessageMicro<qqstory_service$RspGetLikeList> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 },
			new String[] { "result", "like_list" },
			new Object[] { null, null }, qqstory_service$RspGetLikeList.class);
	public final qqstory_struct$ErrorInfo result = new qqstory_struct$ErrorInfo();
	public final PBRepeatMessageField<qqstory_struct$StoryVideoLikeInfo> like_list = PBField.initRepeatMessage(qqstory_struct$StoryVideoLikeInfo.class);
}
