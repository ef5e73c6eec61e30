package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Asks for a story video's comments after latest_comment_id (0: from the first). */
public final class qqstory_service$ReqGetCommentList extends MessageMicro<qqstory_service$ReqGetCommentList> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 },
			new String[] { "vid", "latest_comment_id" },
			new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, qqstory_service$ReqGetCommentList.class);
	public final PBBytesField vid = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field latest_comment_id = PBField.initUInt32(0);
}
