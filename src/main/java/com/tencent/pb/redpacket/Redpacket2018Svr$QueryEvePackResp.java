package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/**
 * The new year's eve red packets the account got.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$QueryEvePackResp extends MessageMicro<Redpacket2018Svr$QueryEvePackResp>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$QueryEvePackResp.class);
	public final PBRepeatMessageField<Redpacket2018Svr$Pack> pack = PBField.initRepeatMessage(Redpacket2018Svr$Pack.class);
}
