package com.tencent.mobileqq.config.struct.splashproto;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The page asked for: the config version held, the offset, the task and the cookies of the last page.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class ConfigurationService$PageReqInfo extends MessageMicro<ConfigurationService$PageReqInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ConfigurationService$PageReqInfo.class);
	public final PBUInt32Field version = PBField.initUInt32(0);
	public final PBUInt32Field offset = PBField.initUInt32(0);
	public final PBUInt32Field task_id = PBField.initUInt32(0);
	public final PBBytesField cookies = PBField.initBytes(ByteStringMicro.EMPTY);
}
