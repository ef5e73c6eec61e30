package tencent.im.oidb.cmd0xa22;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Asks for the user's bean and heart balance. */
public final class cmd0xa22$ReqBody extends MessageMicro<cmd0xa22$ReqBody> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "uint32_client", "bytes_version", "bytes_user_ip", "bytes_skey" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, cmd0xa22$ReqBody.class);
	public final PBUInt32Field uint32_client = PBField.initUInt32(0);
	public final PBBytesField bytes_version = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_user_ip = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_skey = PBField.initBytes(ByteStringMicro.EMPTY);
}
