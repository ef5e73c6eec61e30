package tencent.im.oidb.cmd0xa23;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Asks for the extra info of a gift configuration. */
public final class cmd0xa23$ReqBody extends MessageMicro<cmd0xa23$ReqBody> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "uint32_client", "bytes_version", "bytes_user_ip", "int32_config_id" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0) }, cmd0xa23$ReqBody.class);
	public final PBUInt32Field uint32_client = PBField.initUInt32(0);
	public final PBBytesField bytes_version = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_user_ip = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBInt32Field int32_config_id = PBField.initInt32(0);
}
