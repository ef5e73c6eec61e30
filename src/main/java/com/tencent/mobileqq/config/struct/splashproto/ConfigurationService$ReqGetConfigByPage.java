package com.tencent.mobileqq.config.struct.splashproto;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Asks the configuration service for one page of a config (type 1005 the red packet config).
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class ConfigurationService$ReqGetConfigByPage extends MessageMicro<ConfigurationService$ReqGetConfigByPage>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ConfigurationService$ReqGetConfigByPage.class);
	public final PBUInt32Field type = PBField.initUInt32(0);
	public ConfigurationService$PageReqInfo page_info = new ConfigurationService$PageReqInfo();
	public ConfigurationService$DeviceInfo device_info = new ConfigurationService$DeviceInfo();
}
