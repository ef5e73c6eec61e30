/*
 * Declares the body that TroopOrgProtocolManager.parsePositionList reads from the OIDB packet's
 * bytes_bodybuffer when the result is 0.
 */
package com.tencent.mobileqq.troop.org.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/**
 * The answer to an OidbSvc.0x591 request: the positions offered.
 */
public final class oidb_0x591$RspBody extends MessageMicro<oidb_0x591$RspBody>
{
	/**
	 * Tag 10 is field 1, length-delimited, so each position is a nested message under its own tag.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_position_info" }, new Object[] { null }, oidb_0x591$RspBody.class);
	public final PBRepeatMessageField<oidb_0x591$PositionInfo> rpt_msg_position_info = PBField.initRepeatMessage(oidb_0x591$PositionInfo.class);
}
