package tencent.im.oidb.cmd0xbcd;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * OidbSvc.0xbcd answer: the cookie for the next request, whether the red dot shows (1), its title
 * and push text, and its banners. The code gives no field numbers: they follow the fields' order
 * (1, 2, ...).
 */
public final class oidb_0xbcd$RspBody extends MessageMicro<oidb_0xbcd$RspBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 34, 42 }, new String[] { "bytes_cookie", "uint32_is_red", "bytes_red_title", "bytes_push_context", "rpt_banner_list" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null }, oidb_0xbcd$RspBody.class);
	public final PBBytesField bytes_cookie = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_is_red = PBField.initUInt32(0);
	public final PBBytesField bytes_red_title = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_push_context = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBRepeatMessageField<oidb_0xbcd$RedBanner> rpt_banner_list = PBField.initRepeatMessage(oidb_0xbcd$RedBanner.class);
}
