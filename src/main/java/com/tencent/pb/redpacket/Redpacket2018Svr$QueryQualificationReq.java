package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Asks how many festival red packets the account's steps qualify it for.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$QueryQualificationReq extends MessageMicro<Redpacket2018Svr$QueryQualificationReq>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$QueryQualificationReq.class);
	public final PBUInt32Field steps = PBField.initUInt32(0);
}
