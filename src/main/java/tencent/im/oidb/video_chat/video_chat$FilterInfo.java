package tencent.im.oidb.video_chat;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** One matching filter. */
public final class video_chat$FilterInfo extends MessageMicro<video_chat$FilterInfo> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_filter_type", "filter_by_gender" }, new Object[] { Integer.valueOf(0), null }, video_chat$FilterInfo.class);
	public final PBUInt32Field uint32_filter_type = PBField.initUInt32(0);
	public video_chat$FilterByGender filter_by_gender = new video_chat$FilterByGender();
}
