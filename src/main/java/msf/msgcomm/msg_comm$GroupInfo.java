/*
 * Holds the group code of a group message as a single protobuf field, which msg_comm$MsgHead nests
 * as group_info.
 */
package msf.msgcomm;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The group a message was sent in.
 */
public final class msg_comm$GroupInfo extends MessageMicro<msg_comm$GroupInfo>
{
	/**
	 * Tag 8 is field 1 as a varint (1*8+0), and the default 0 sits at the same index as the name.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "group_code" }, new Object[] { Long.valueOf(0L) }, msg_comm$GroupInfo.class);
	public final PBUInt64Field group_code = PBField.initUInt64(0L);
}
