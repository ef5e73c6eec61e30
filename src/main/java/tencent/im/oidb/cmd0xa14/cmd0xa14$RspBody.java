package tencent.im.oidb.cmd0xa14;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** The answer: 1 in uint32_force_stop when the room was stopped. */
public final class cmd0xa14$RspBody extends MessageMicro<cmd0xa14$RspBody> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_force_stop", "str_roomid" }, new Object[] { Integer.valueOf(0), "" }, cmd0xa14$RspBody.class);
	public final PBUInt32Field uint32_force_stop = PBField.initUInt32(0);
	public final PBStringField str_roomid = PBField.initString("");
}
