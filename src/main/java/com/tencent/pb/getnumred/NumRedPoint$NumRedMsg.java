package com.tencent.pb.getnumred;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** The message a numbered red point counts: its id and its text. No wire fields (see NumRedPath). */
public final class NumRedPoint$NumRedMsg extends MessageMicro<NumRedPoint$NumRedMsg>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], NumRedPoint$NumRedMsg.class);
	public final PBUInt64Field uint64_msgid = PBField.initUInt64(0L);
	public final PBStringField str_content = PBField.initString("");
}
