package com.cyrevel.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** The common header of a filter request: platform, app version and system version. No wire fields (see Filter_Req). */
public final class DiyEmotionPb$Filter_Req_Comm extends MessageMicro<DiyEmotionPb$Filter_Req_Comm>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], DiyEmotionPb$Filter_Req_Comm.class);
	public final PBUInt32Field platform = PBField.initUInt32(0);
	public final PBStringField mqqver = PBField.initString("");
	public final PBStringField osver = PBField.initString("");
}
