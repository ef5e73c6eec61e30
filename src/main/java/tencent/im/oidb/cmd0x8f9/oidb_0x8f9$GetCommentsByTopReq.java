/*
 * Pages through one feed's comments by feed id, start position and count. oidb_0x8f9$ReqBody nests
 * it as msg_req_themecont_by_top under tag 66, which is field 8 (8*8+2).
 */
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Service 8 of 0x8f9: a page of a feed's comments, from the top.
 */
public final class oidb_0x8f9$GetCommentsByTopReq extends MessageMicro<oidb_0x8f9$GetCommentsByTopReq>
{
	/**
	 * The feed id bytes take tag 10. The start is a signed int32 and the count an unsigned int32,
	 * both varints under tags 16 and 24.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "bytes_feeds_id", "int32_req_start", "uint32_req_num" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0) }, oidb_0x8f9$GetCommentsByTopReq.class);
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBInt32Field int32_req_start = PBField.initInt32(0);
	public final PBUInt32Field uint32_req_num = PBField.initUInt32(0);
}
