package com.tencent.pb.getnumred;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * One numbered red point of a business (appid): the entry path it marks, the message it counts
 * (uint64_msgid) and its state (uint32_msg_status; 3 once the user opened it). The code gives no
 * field numbers, so the field map lists no wire fields: the message lives in memory.
 */
public final class NumRedPoint$NumRedPath extends MessageMicro<NumRedPoint$NumRedPath>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], NumRedPoint$NumRedPath.class);
	public final PBUInt32Field uint32_appid = PBField.initUInt32(0);
	public final PBStringField str_path = PBField.initString("");
	public final PBUInt64Field uint64_msgid = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_msg_status = PBField.initUInt32(0);
}
