/*
 * Pairs a feed id with the state to set, and oidb_0x8f8$ReqBody nests it under tag 146, which is
 * field 18 length-delimited (18*8+2).
 */
package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Service 18 of 0x8f8: set the state of a topic.
 */
public final class oidb_0x8f8$SubCmd18SetThemeStateReq extends MessageMicro<oidb_0x8f8$SubCmd18SetThemeStateReq>
{
	/**
	 * Field 1 is the feed id as bytes, and field 2 is the state as an unsigned varint. This is the
	 * same type that TroopTips0x857$ThemeStateNotify uses for the state it reports.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "bytes_feeds_id", "uint32_theme_state" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, oidb_0x8f8$SubCmd18SetThemeStateReq.class);
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_theme_state = PBField.initUInt32(0);
}
