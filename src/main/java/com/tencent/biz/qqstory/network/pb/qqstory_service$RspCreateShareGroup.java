package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.MessageMicro;

/** The created share group, or the error. */
public final class qqstory_service$RspCreateShareGroup extends MessageMicro<qqstory_service$RspCreateShareGroup> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 },
			new String[] { "result", "share_group_info" },
			new Object[] { null, null }, qqstory_service$RspCreateShareGroup.class);
	public final qqstory_struct$ErrorInfo result = new qqstory_struct$ErrorInfo();
	public final qqstory_struct$ShareGroupInfo share_group_info = new qqstory_struct$ShareGroupInfo();
}
