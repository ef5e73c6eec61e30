package tencent.im.oidb.cmd0x875;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x875 request that hides one entry (by its seq) from the followed users' activity list.
 * The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x875$DelReqBody extends MessageMicro<oidb_0x875$DelReqBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint64_seq" }, new Object[] { Long.valueOf(0L) }, oidb_0x875$DelReqBody.class);
	public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
}
