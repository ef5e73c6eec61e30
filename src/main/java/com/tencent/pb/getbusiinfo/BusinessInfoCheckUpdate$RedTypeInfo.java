package com.tencent.pb.getbusiinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * One mark of a red point: its kind (red_type: 0 a plain dot, 5 a number whose text is
 * red_content), what it shows and a description. No wire fields (see AppInfo).
 */
public final class BusinessInfoCheckUpdate$RedTypeInfo extends MessageMicro<BusinessInfoCheckUpdate$RedTypeInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], BusinessInfoCheckUpdate$RedTypeInfo.class);
	public final PBInt32Field red_type = PBField.initInt32(0);
	public final PBStringField red_content = PBField.initString("");
	public final PBStringField red_desc = PBField.initString("");
}
