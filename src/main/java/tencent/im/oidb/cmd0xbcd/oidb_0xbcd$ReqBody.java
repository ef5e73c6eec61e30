package tencent.im.oidb.cmd0xbcd;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * OidbSvc.0xbcd request (the discovery tab's red dot): the cookie of the last answer, if any. The
 * code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0xbcd$ReqBody extends MessageMicro<oidb_0xbcd$ReqBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "bytes_cookie" }, new Object[] { ByteStringMicro.EMPTY }, oidb_0xbcd$ReqBody.class);
	public final PBBytesField bytes_cookie = PBField.initBytes(ByteStringMicro.EMPTY);
}
