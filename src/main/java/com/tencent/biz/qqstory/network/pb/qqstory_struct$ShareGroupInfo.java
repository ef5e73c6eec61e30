package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/** A share group: its id and basic info. */
public final class qqstory_struct$ShareGroupInfo extends MessageMicro<qqstory_struct$ShareGroupInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 },
			new String[] { "share_group_id", "basic_info" },
			new Object[] { ByteStringMicro.EMPTY, null }, qqstory_struct$ShareGroupInfo.class);
	public final PBBytesField share_group_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final qqstory_struct$ShareGroupBasicInfo basic_info = new qqstory_struct$ShareGroupBasicInfo();
}
