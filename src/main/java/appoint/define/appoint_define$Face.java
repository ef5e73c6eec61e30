package appoint.define;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * A face (emoticon) in a dating/fresh-news rich text: its index in the face table. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class appoint_define$Face extends MessageMicro<appoint_define$Face>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_index" }, new Object[] { Integer.valueOf(0) }, appoint_define$Face.class);
	public final PBUInt32Field uint32_index = PBField.initUInt32(0);
}
