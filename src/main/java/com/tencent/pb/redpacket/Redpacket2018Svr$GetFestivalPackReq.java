package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Asks for a festival red packet of a promotion for the account's steps.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$GetFestivalPackReq extends MessageMicro<Redpacket2018Svr$GetFestivalPackReq>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$GetFestivalPackReq.class);
	public final PBUInt32Field promotion_id = PBField.initUInt32(0);
	public final PBUInt32Field seq = PBField.initUInt32(0);
	public final PBUInt32Field count = PBField.initUInt32(0);
	public final PBUInt32Field steps = PBField.initUInt32(0);
	public final PBBytesField signature = PBField.initBytes(ByteStringMicro.EMPTY);
}
