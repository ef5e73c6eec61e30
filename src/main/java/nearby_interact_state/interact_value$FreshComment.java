package nearby_interact_state;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A comment on a fresh-news post: its rich text. The code gives no field numbers, so this message has no wire fields: it works in memory.
 */
public final class interact_value$FreshComment extends MessageMicro<interact_value$FreshComment>
{
	public appoint.define.appoint_define$RichText msg_content = new appoint.define.appoint_define$RichText();
}
