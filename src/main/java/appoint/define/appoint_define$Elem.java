package appoint.define;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * One piece of a rich text: plain text, or a face. The code gives no field numbers, so this
 * message has no wire fields: it works in memory.
 */
public final class appoint_define$Elem extends MessageMicro<appoint_define$Elem>
{
	public final PBStringField str_content = PBField.initString("");
	public appoint_define$Face msg_face_info = new appoint_define$Face();
}
