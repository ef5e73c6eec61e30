package tencent.im.oidb.cmd0x86f;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x86f: an interaction's two lines of plain text. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x86f$CommonDetails extends MessageMicro<oidb_0x86f$CommonDetails>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "bytes_content_txt2", "bytes_content_txt3" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, oidb_0x86f$CommonDetails.class);
	public final PBBytesField bytes_content_txt2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_txt3 = PBField.initBytes(ByteStringMicro.EMPTY);
}
