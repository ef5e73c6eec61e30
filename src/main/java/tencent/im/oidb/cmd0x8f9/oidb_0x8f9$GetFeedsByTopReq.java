/*
 * Asks for a page of the troop's feeds by start and count. oidb_0x8f9$ReqBody nests it as
 * msg_req_get_theme_list under tag 58, which is field 7 (7*8+2).
 */
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Service 7 of 0x8f9: a page of feeds, from the top.
 */
public final class oidb_0x8f9$GetFeedsByTopReq extends MessageMicro<oidb_0x8f9$GetFeedsByTopReq>
{
	/**
	 * Tags 8 and 16 are varint fields 1 and 2; the start is signed and the count is unsigned.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "int32_req_start", "uint32_req_num" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, oidb_0x8f9$GetFeedsByTopReq.class);
	public final PBInt32Field int32_req_start = PBField.initInt32(0);
	public final PBUInt32Field uint32_req_num = PBField.initUInt32(0);
}
