package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** One like of a story video as the service sends it. */
public final class qqstory_struct$StoryVideoLikeInfo extends MessageMicro<qqstory_struct$StoryVideoLikeInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 },
			new String[] { "uin", "union_id", "like_time" },
			new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, Long.valueOf(0L) }, qqstory_struct$StoryVideoLikeInfo.class);
	public final PBUInt64Field uin = PBField.initUInt64(0L);
	public final PBBytesField union_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt64Field like_time = PBField.initUInt64(0L);
}
