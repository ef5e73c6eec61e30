package tencent.im.oidb.cmd0xbcd;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * One banner of an OidbSvc.0xbcd answer: its picture's url and the topic it opens. The code gives
 * no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0xbcd$RedBanner extends MessageMicro<oidb_0xbcd$RedBanner>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "bytes_url", "uint64_topic_id" }, new Object[] { ByteStringMicro.EMPTY, Long.valueOf(0L) }, oidb_0xbcd$RedBanner.class);
	public final PBBytesField bytes_url = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt64Field uint64_topic_id = PBField.initUInt64(0L);
}
