package tencent.im.oidb.cmd0x875;

import appoint.define.appoint_define$RichText;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * OidbSvc.0x875: what a followed user posted (title, text or rich text, its background colour and
 * pictures). The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x875$Details extends MessageMicro<oidb_0x875$Details>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 40, 48, 58 }, new String[] { "bytes_title", "bytes_text_body", "rich_text_body", "bytes_back_color", "uint32_post_type", "uint32_pictures_total", "bytes_pictures" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY }, oidb_0x875$Details.class);
	public final PBBytesField bytes_title = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_text_body = PBField.initBytes(ByteStringMicro.EMPTY);
	public appoint_define$RichText rich_text_body = new appoint_define$RichText();
	public final PBBytesField bytes_back_color = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_post_type = PBField.initUInt32(0);
	public final PBUInt32Field uint32_pictures_total = PBField.initUInt32(0);
	public final PBRepeatField<ByteStringMicro> bytes_pictures = PBField.initRepeat(PBBytesField.__repeatHelper__);
}
