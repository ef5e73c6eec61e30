package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The new year's eve red packet given, with the waits the client keeps before asking again.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$NewYearEvePackResp extends MessageMicro<Redpacket2018Svr$NewYearEvePackResp>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$NewYearEvePackResp.class);
	public final PBUInt32Field promotion_id = PBField.initUInt32(0);
	public final PBUInt32Field seq = PBField.initUInt32(0);
	public final PBUInt32Field pack_count = PBField.initUInt32(0);
	public final PBUInt32Field interval = PBField.initUInt32(0);
	public final PBUInt32Field timeout = PBField.initUInt32(0);
	public final PBBoolField wait_animation = PBField.initBool(false);
	public Redpacket2018Svr$Pack pack = new Redpacket2018Svr$Pack();
}
