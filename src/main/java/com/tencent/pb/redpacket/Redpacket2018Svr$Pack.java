package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * One red packet: its id, type (1 money, 2 coupon, 0 empty), business (award id), coupon url and money.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$Pack extends MessageMicro<Redpacket2018Svr$Pack>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$Pack.class);
	public final PBBytesField pack_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field type = PBField.initUInt32(0);
	public final PBUInt32Field business = PBField.initUInt32(0);
	public final PBStringField url = PBField.initString("");
	public final PBUInt32Field money = PBField.initUInt32(0);
}
