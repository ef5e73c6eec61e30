package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** The outcome part of every story service answer: error code 0 is success, else its description. */
public final class qqstory_struct$ErrorInfo extends MessageMicro<qqstory_struct$ErrorInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 },
			new String[] { "error_code", "error_desc" },
			new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, qqstory_struct$ErrorInfo.class);
	public final PBUInt32Field error_code = PBField.initUInt32(0);
	public final PBBytesField error_desc = PBField.initBytes(ByteStringMicro.EMPTY);
}
