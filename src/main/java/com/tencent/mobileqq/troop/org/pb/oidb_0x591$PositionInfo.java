/*
 * Declares the element that oidb_0x591$RspBody repeats and that
 * TroopOrgProtocolManager.getPositionList hands to its listener as a list.
 */
package com.tencent.mobileqq.troop.org.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * One position a troop offers its members (OidbSvc.0x591): its id and name.
 */
public final class oidb_0x591$PositionInfo extends MessageMicro<oidb_0x591$PositionInfo>
{
	/**
	 * Tag 8 is field 1, the varint id. Tag 18 is field 2, length-delimited, so the name reaches
	 * readers as raw bytes, not as a String.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_position_id", "bytes_position_name" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY }, oidb_0x591$PositionInfo.class);
	public final PBUInt64Field uint64_position_id = PBField.initUInt64(0L);
	public final PBBytesField bytes_position_name = PBField.initBytes(ByteStringMicro.EMPTY);
}
