package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/** Asks for everyone who liked a story video. */
public final class qqstory_service$ReqGetLikeList extends MessageMicro<qqstory_service$ReqGetLikeList> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 },
			new String[] { "vid" },
			new Object[] { ByteStringMicro.EMPTY }, qqstory_service$ReqGetLikeList.class);
	public final PBBytesField vid = PBField.initBytes(ByteStringMicro.EMPTY);
}
