package nearby_interact_state;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A comment on a fresh-news post: its rich text. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class interact_value$FreshComment extends MessageMicro<interact_value$FreshComment>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_content" }, new Object[] { null }, interact_value$FreshComment.class);
	public appoint.define.appoint_define$RichText msg_content = new appoint.define.appoint_define$RichText();
}
