package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Likes (is_like 1) or unlikes (0) a story video of the author union_id. */
public final class qqstory_service$ReqLikeVideo extends MessageMicro<qqstory_service$ReqLikeVideo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 },
			new String[] { "vid", "union_id", "is_like" },
			new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0) }, qqstory_service$ReqLikeVideo.class);
	public final PBBytesField vid = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField union_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field is_like = PBField.initUInt32(0);
}
