package appoint.define;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * A face (emoticon) in a dating/fresh-news rich text: its index in the face table. The code gives
 * no field numbers, so this message has no wire fields: it works in memory.
 */
public final class appoint_define$Face extends MessageMicro<appoint_define$Face>
{
	public final PBUInt32Field uint32_index = PBField.initUInt32(0);
}
