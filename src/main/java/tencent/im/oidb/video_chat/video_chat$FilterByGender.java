package tencent.im.oidb.video_chat;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** The partner's gender that matching asks for. */
public final class video_chat$FilterByGender extends MessageMicro<video_chat$FilterByGender> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_gender" }, new Object[] { Integer.valueOf(0) }, video_chat$FilterByGender.class);
	public final PBUInt32Field uint32_gender = PBField.initUInt32(0);
}
