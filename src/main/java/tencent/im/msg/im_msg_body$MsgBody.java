/*
 * Nests the rich text as field 1 of a message body, which msg_comm$Msg carries as msg_body.
 */
package tencent.im.msg;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Body of a message: its rich text.
 */
public final class im_msg_body$MsgBody extends MessageMicro<im_msg_body$MsgBody>
{
	/**
	 * Tag 10 is field 1, length-delimited (1*8+2); a nested message has null as its default.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rich_text" }, new Object[] { null }, im_msg_body$MsgBody.class);
	public im_msg_body$RichText rich_text = new im_msg_body$RichText();
}
