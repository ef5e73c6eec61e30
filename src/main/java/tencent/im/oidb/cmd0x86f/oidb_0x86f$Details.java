package tencent.im.oidb.cmd0x86f;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x86f: what an interaction was about (one of its kinds) and its two lines' background colours. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x86f$Details extends MessageMicro<oidb_0x86f$Details>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42 }, new String[] { "msg_common_details", "msg_tribe", "msg_fresh_thing", "bytes_back_color2", "bytes_back_color3" }, new Object[] { null, null, null, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, oidb_0x86f$Details.class);
	public oidb_0x86f$CommonDetails msg_common_details = new oidb_0x86f$CommonDetails();
	public nearby_interact_state.interact_value$Tribe msg_tribe = new nearby_interact_state.interact_value$Tribe();
	public nearby_interact_state.interact_value$FreshThing msg_fresh_thing = new nearby_interact_state.interact_value$FreshThing();
	public final PBBytesField bytes_back_color2 = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_back_color3 = PBField.initBytes(ByteStringMicro.EMPTY);
}
