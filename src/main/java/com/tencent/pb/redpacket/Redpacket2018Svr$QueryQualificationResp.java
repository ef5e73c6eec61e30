package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The account's festival red packet qualification: steps left, times (own and presented) and used times.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$QueryQualificationResp extends MessageMicro<Redpacket2018Svr$QueryQualificationResp>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$QueryQualificationResp.class);
	public final PBUInt32Field steps = PBField.initUInt32(0);
	public final PBUInt32Field qualification = PBField.initUInt32(0);
	public final PBUInt32Field used_qualification = PBField.initUInt32(0);
	public final PBUInt32Field user_total_steps = PBField.initUInt32(0);
	public final PBUInt32Field presenter_qualification = PBField.initUInt32(0);
	public final PBUInt32Field presenter_used_qualification = PBField.initUInt32(0);
	public final PBUInt32Field qualification_run_out = PBField.initUInt32(0);
}
