package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** One kind of search of the story service: what is searched, from where (cookie) and how many. */
public final class qqstory_pgc$SearchType extends MessageMicro<qqstory_pgc$SearchType> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 },
			new String[] { "search_type", "start_cookie", "search_count" },
			new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0) }, qqstory_pgc$SearchType.class);
	public final PBUInt32Field search_type = PBField.initUInt32(0);
	public final PBBytesField start_cookie = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field search_count = PBField.initUInt32(0);
}
