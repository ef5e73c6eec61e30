package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The account's year of steps: running days, average steps, rank among friends, best day and its steps.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$AnnualData extends MessageMicro<Redpacket2018Svr$AnnualData>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$AnnualData.class);
	public final PBUInt32Field daynum = PBField.initUInt32(0);
	public final PBUInt32Field averagestep = PBField.initUInt32(0);
	public final PBUInt32Field frdrank = PBField.initUInt32(0);
	public final PBUInt32Field maxday = PBField.initUInt32(0);
	public final PBUInt32Field maxstep = PBField.initUInt32(0);
}
