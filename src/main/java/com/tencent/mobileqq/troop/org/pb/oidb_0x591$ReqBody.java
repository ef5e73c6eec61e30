package com.tencent.mobileqq.troop.org.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The body of an OidbSvc.0x591 request: the positions that a troop offers to the member edited.
 */
public final class oidb_0x591$ReqBody extends MessageMicro<oidb_0x591$ReqBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_group_code", "uint64_uin" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, oidb_0x591$ReqBody.class);
	public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
	public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
}
