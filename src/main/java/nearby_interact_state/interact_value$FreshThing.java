package nearby_interact_state;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A fresh-news interaction: its plain texts, the comment, and the post's rich text. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class interact_value$FreshThing extends MessageMicro<interact_value$FreshThing>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34 }, new String[] { "bytes_content_2", "bytes_content_3", "fresh_comment", "fresh_thing_info" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, null }, interact_value$FreshThing.class);
	public final PBBytesField bytes_content_2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_3 = PBField.initBytes(ByteStringMicro.EMPTY);
	public interact_value$FreshComment fresh_comment = new interact_value$FreshComment();
	public appoint.define.appoint_define$RichText fresh_thing_info = new appoint.define.appoint_define$RichText();
}
