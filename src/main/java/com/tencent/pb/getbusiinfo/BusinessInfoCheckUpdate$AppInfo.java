package com.tencent.pb.getbusiinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The red point of one business entry (its path, such as "100100.100101"): whether it is new
 * (iNewFlag not 0), its count and how it is shown (red_display_info). The code names the fields
 * but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class BusinessInfoCheckUpdate$AppInfo extends MessageMicro<BusinessInfoCheckUpdate$AppInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 40, 50, 58, 64, 72, 80, 88 }, new String[] { "uiAppId", "iNewFlag", "missions", "red_display_info", "type", "buffer", "path", "appset", "modify_ts", "num", "push_red_ts" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", null, Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, BusinessInfoCheckUpdate$AppInfo.class);
	public final PBUInt32Field uiAppId = PBField.initUInt32(0);
	public final PBInt32Field iNewFlag = PBField.initInt32(0);
	public final PBRepeatField<String> missions = PBField.initRepeat(PBStringField.__repeatHelper__);
	public BusinessInfoCheckUpdate$RedDisplayInfo red_display_info = new BusinessInfoCheckUpdate$RedDisplayInfo();
	public final PBInt32Field type = PBField.initInt32(0);
	public final PBStringField buffer = PBField.initString("");
	public final PBStringField path = PBField.initString("");
	public final PBInt32Field appset = PBField.initInt32(0);
	public final PBUInt32Field modify_ts = PBField.initUInt32(0);
	public final PBInt32Field num = PBField.initInt32(0);
	public final PBUInt32Field push_red_ts = PBField.initUInt32(0);
}
