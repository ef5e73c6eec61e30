package com.trunk.group_feeds;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The summary of a topic (theme): its state (1 open), the uins of the last members who spoke in it, and who opened it.
 */
public final class group_feeds$GroupFeedsMessage$ThemeBrief extends MessageMicro<group_feeds$GroupFeedsMessage$ThemeBrief>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_state", "rpt_uint64_msguin", "uint64_open_uin" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, group_feeds$GroupFeedsMessage$ThemeBrief.class);
	public final PBUInt32Field uint32_state = PBField.initUInt32(0);
	public final PBRepeatField<Long> rpt_uint64_msguin = PBField.initRepeat(PBField.initUInt64(0L));
	public final PBUInt64Field uint64_open_uin = PBField.initUInt64(0L);
}
