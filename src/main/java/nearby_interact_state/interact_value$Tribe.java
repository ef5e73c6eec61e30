package nearby_interact_state;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A tribe interaction's texts: plain (txt) or still to be parsed (content). The code gives no field numbers, so this message has no wire fields: it works in memory.
 */
public final class interact_value$Tribe extends MessageMicro<interact_value$Tribe>
{
	public final PBBytesField bytes_content_txt2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_txt3 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_3 = PBField.initBytes(ByteStringMicro.EMPTY);
}
