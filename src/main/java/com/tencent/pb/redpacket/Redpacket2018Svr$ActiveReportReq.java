package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * One report of what the account did in the activity (act_id, a number and a text).
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$ActiveReportReq extends MessageMicro<Redpacket2018Svr$ActiveReportReq>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$ActiveReportReq.class);
	public final PBUInt32Field act_id = PBField.initUInt32(0);
	public final PBUInt32Field int_data = PBField.initUInt32(0);
	public final PBStringField data = PBField.initString("");
}
