package tencent.im.oidb.cmd0x875;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x875 answer: the page's entries, the seq the next page starts at, and whether this is
 * the last page. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class oidb_0x875$RspBody extends MessageMicro<oidb_0x875$RspBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "rpt_msg_user_follow_state", "uint64_next_seq", "uint32_is_end" }, new Object[] { null, Long.valueOf(0L), Integer.valueOf(0) }, oidb_0x875$RspBody.class);
	public final PBRepeatMessageField<oidb_0x875$UserFollowState> rpt_msg_user_follow_state = PBField.initRepeatMessage(oidb_0x875$UserFollowState.class);
	public final PBUInt64Field uint64_next_seq = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_is_end = PBField.initUInt32(0);
}
