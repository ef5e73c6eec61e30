package tencent.im.oidb.cmd0xa22;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** The balance, and whether a free gift may still be sent today. */
public final class cmd0xa22$RspBody extends MessageMicro<cmd0xa22$RspBody> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_beans_num", "uint32_heart_num", "bool_send_free_gift" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Boolean.valueOf(false) }, cmd0xa22$RspBody.class);
	public final PBUInt32Field uint32_beans_num = PBField.initUInt32(0);
	public final PBUInt32Field uint32_heart_num = PBField.initUInt32(0);
	public final PBBoolField bool_send_free_gift = PBField.initBool(false);
}
