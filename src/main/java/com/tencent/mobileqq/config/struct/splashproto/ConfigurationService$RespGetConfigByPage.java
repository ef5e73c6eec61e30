package com.tencent.mobileqq.config.struct.splashproto;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * One page of a config: the result, type, page info, the page's content and the activities' delays.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class ConfigurationService$RespGetConfigByPage extends MessageMicro<ConfigurationService$RespGetConfigByPage>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ConfigurationService$RespGetConfigByPage.class);
	public final PBUInt32Field result = PBField.initUInt32(0);
	public final PBUInt32Field type = PBField.initUInt32(0);
	public ConfigurationService$PageRespInfo page_info = new ConfigurationService$PageRespInfo();
	public final PBBytesField content = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBRepeatField<Integer> delay_time = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
}
