package tencent.im.oidb.cmd0xa14;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Asks whether the server stopped the chat in a room. */
public final class cmd0xa14$ReqBody extends MessageMicro<cmd0xa14$ReqBody> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_client", "bytes_version", "str_roomid" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, "" }, cmd0xa14$ReqBody.class);
	public final PBUInt32Field uint32_client = PBField.initUInt32(0);
	public final PBBytesField bytes_version = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBStringField str_roomid = PBField.initString("");
}
