package com.trunk.group_feeds;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * One item of a troop feed (topic or comment): its type (0: text), its encoded value and the troop message sequence it stands for.
 */
public final class group_feeds$GroupFeedsMessage$MessageContent extends MessageMicro<group_feeds$GroupFeedsMessage$MessageContent>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "enum_content_type", "bytes_content_value", "uint32_group_msg_seq" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0) }, group_feeds$GroupFeedsMessage$MessageContent.class);
	public final PBEnumField enum_content_type = PBField.initEnum(0);
	public final PBBytesField bytes_content_value = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_group_msg_seq = PBField.initUInt32(0);
}
