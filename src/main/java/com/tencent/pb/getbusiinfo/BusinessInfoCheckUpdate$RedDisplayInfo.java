package com.tencent.pb.getbusiinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/** How a red point is shown: one entry per kind of mark (a dot, a number, a text). No wire fields (see AppInfo). */
public final class BusinessInfoCheckUpdate$RedDisplayInfo extends MessageMicro<BusinessInfoCheckUpdate$RedDisplayInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], BusinessInfoCheckUpdate$RedDisplayInfo.class);
	public final PBRepeatMessageField<BusinessInfoCheckUpdate$RedTypeInfo> red_type_info = PBField.initRepeatMessage(BusinessInfoCheckUpdate$RedTypeInfo.class);
}
