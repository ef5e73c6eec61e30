package com.tencent.mobileqq.config.struct.splashproto;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The page given: the config version, task, next offset (-1 at the end), total size, MD5, compression (1 zipped) and cookies.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class ConfigurationService$PageRespInfo extends MessageMicro<ConfigurationService$PageRespInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ConfigurationService$PageRespInfo.class);
	public final PBUInt32Field version = PBField.initUInt32(0);
	public final PBUInt32Field task_id = PBField.initUInt32(0);
	public final PBUInt32Field next_offset = PBField.initUInt32(0);
	public final PBUInt32Field total_size = PBField.initUInt32(0);
	public final PBStringField md5 = PBField.initString("");
	public final PBUInt32Field compress = PBField.initUInt32(0);
	public final PBBytesField cookies = PBField.initBytes(ByteStringMicro.EMPTY);
}
