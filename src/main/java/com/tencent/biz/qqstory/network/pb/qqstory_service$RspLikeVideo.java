package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.MessageMicro;

/** The story service's answer to a like or unlike: its outcome. */
public final class qqstory_service$RspLikeVideo extends MessageMicro<qqstory_service$RspLikeVideo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 },
			new String[] { "result" },
			new Object[] { null }, qqstory_service$RspLikeVideo.class);
	public final qqstory_struct$ErrorInfo result = new qqstory_struct$ErrorInfo();
}
