package com.tencent.mobileqq.config.struct.splashproto;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * The asking device: brand, model and screen.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class ConfigurationService$DeviceInfo extends MessageMicro<ConfigurationService$DeviceInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ConfigurationService$DeviceInfo.class);
	public final PBStringField brand = PBField.initString("");
	public final PBStringField model = PBField.initString("");
	public ConfigurationService$Screen screen = new ConfigurationService$Screen();
}
