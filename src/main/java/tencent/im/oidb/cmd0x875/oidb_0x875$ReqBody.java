package tencent.im.oidb.cmd0x875;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x875 request: one page of the followed users' activity list, from seq on, count
 * entries. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x875$ReqBody extends MessageMicro<oidb_0x875$ReqBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_seq", "uint32_count" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, oidb_0x875$ReqBody.class);
	public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_count = PBField.initUInt32(0);
}
