package nearby_interact_state;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A tribe interaction's texts: plain (txt) or still to be parsed (content). The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class interact_value$Tribe extends MessageMicro<interact_value$Tribe>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34 }, new String[] { "bytes_content_txt2", "bytes_content_2", "bytes_content_txt3", "bytes_content_3" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, interact_value$Tribe.class);
	public final PBBytesField bytes_content_txt2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_txt3 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_content_3 = PBField.initBytes(ByteStringMicro.EMPTY);
}
