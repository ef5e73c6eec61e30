package tencent.im.oidb.video_chat;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** A chat user's profile as the matching server knows it. */
public final class video_chat$UserInfo extends MessageMicro<video_chat$UserInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_gender", "uint32_age", "uint32_charm_level" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, video_chat$UserInfo.class);
	public final PBUInt32Field uint32_gender = PBField.initUInt32(0);
	public final PBUInt32Field uint32_age = PBField.initUInt32(0);
	public final PBUInt32Field uint32_charm_level = PBField.initUInt32(0);
}
