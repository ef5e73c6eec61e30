package msf.msgcomm;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * The app a shared picture message comes from. The senders only pass it through, so it holds no
 * field of its own here.
 */
public final class msg_comm$AppShareInfo extends MessageMicro<msg_comm$AppShareInfo>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], msg_comm$AppShareInfo.class);
}
