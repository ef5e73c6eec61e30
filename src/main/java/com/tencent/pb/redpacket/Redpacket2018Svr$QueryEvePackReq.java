package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Asks for the new year's eve red packets of a promotion that the account got.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$QueryEvePackReq extends MessageMicro<Redpacket2018Svr$QueryEvePackReq>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$QueryEvePackReq.class);
	public final PBUInt32Field promotion_id = PBField.initUInt32(0);
}
