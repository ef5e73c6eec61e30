package tencent.im.s2c.msgtype0x210.submsgtype0x78;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The push that a new red packet config version is out.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class submsgtype0x78$MsgBody extends MessageMicro<submsgtype0x78$MsgBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], submsgtype0x78$MsgBody.class);
	public final PBUInt32Field uint32_version = PBField.initUInt32(0);
}
