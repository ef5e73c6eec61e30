package nearby_interact_state;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A fresh-news interaction: its plain texts, the comment, and the post's rich text. The code gives no field numbers, so this message has no wire fields: it works in memory.
 */
public final class interact_value$FreshThing extends MessageMicro<interact_value$FreshThing>
{
	public final PBBytesField bytes_content_2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_3 = PBField.initBytes(ByteStringMicro.EMPTY);
	public interact_value$FreshComment fresh_comment = new interact_value$FreshComment();
	public appoint.define.appoint_define$RichText fresh_thing_info = new appoint.define.appoint_define$RichText();
}
