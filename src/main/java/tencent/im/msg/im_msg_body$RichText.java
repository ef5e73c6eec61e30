package tencent.im.msg;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * The rich text of a message body. Its builders and readers stand elsewhere; here it is carried
 * whole.
 */
public final class im_msg_body$RichText extends MessageMicro<im_msg_body$RichText>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], im_msg_body$RichText.class);
}
