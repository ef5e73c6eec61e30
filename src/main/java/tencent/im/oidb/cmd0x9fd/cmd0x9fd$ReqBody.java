package tencent.im.oidb.cmd0x9fd;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** Sends a paid gift to the matched user of a room. */
public final class cmd0x9fd$ReqBody extends MessageMicro<cmd0x9fd$ReqBody> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 48, 56, 64, 72, 82, 88 }, new String[] { "uint32_soure", "uint32_client", "str_skey", "str_roomid", "bytes_version", "int32_product_id", "uint64_recv_uin", "uint64_cost", "uint64_num", "str_order_id", "uint32_add_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", "", ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, Integer.valueOf(0) }, cmd0x9fd$ReqBody.class);
	public final PBUInt32Field uint32_soure = PBField.initUInt32(0);
	public final PBUInt32Field uint32_client = PBField.initUInt32(0);
	public final PBStringField str_skey = PBField.initString("");
	public final PBStringField str_roomid = PBField.initString("");
	public final PBBytesField bytes_version = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBInt32Field int32_product_id = PBField.initInt32(0);
	public final PBUInt64Field uint64_recv_uin = PBField.initUInt64(0L);
	public final PBUInt64Field uint64_cost = PBField.initUInt64(0L);
	public final PBUInt64Field uint64_num = PBField.initUInt64(0L);
	public final PBBytesField str_order_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_add_time = PBField.initUInt32(0);
}
