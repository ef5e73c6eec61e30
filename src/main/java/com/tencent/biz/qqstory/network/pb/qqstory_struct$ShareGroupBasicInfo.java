package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** A share group's name and whether strangers may visit and post (1). */
public final class qqstory_struct$ShareGroupBasicInfo extends MessageMicro<qqstory_struct$ShareGroupBasicInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 },
			new String[] { "name", "allow_stranger_visit_and_post" },
			new Object[] { "", Integer.valueOf(0) }, qqstory_struct$ShareGroupBasicInfo.class);
	public final PBStringField name = PBField.initString("");
	public final PBUInt32Field allow_stranger_visit_and_post = PBField.initUInt32(0);
}
