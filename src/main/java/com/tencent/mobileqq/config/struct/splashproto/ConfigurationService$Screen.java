package com.tencent.mobileqq.config.struct.splashproto;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The asking device's screen.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class ConfigurationService$Screen extends MessageMicro<ConfigurationService$Screen>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ConfigurationService$Screen.class);
	public final PBStringField model = PBField.initString("");
	public final PBUInt32Field width = PBField.initUInt32(0);
	public final PBUInt32Field height = PBField.initUInt32(0);
	public final PBUInt32Field dpi = PBField.initUInt32(0);
	public final PBBoolField multi_touch = PBField.initBool(false);
}
