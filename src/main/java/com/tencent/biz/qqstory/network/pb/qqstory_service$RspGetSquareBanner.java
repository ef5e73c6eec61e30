package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;

/** The story service's answer for the square's banner: its outcome and the banner's entries. */
public final class qqstory_service$RspGetSquareBanner extends MessageMicro<qqstory_service$RspGetSquareBanner> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 },
			new String[] { "result", "banner_list" }, new Object[] { null, ByteStringMicro.EMPTY },
			qqstory_service$RspGetSquareBanner.class);
	public final qqstory_struct$ErrorInfo result = new qqstory_struct$ErrorInfo();
	public final PBRepeatField<ByteStringMicro> banner_list = PBField.initRepeat(PBBytesField.__repeatHelper__);
}
