/*
 * Names a comment by its feed id and comment id, and oidb_0x8f8$ReqBody nests it under tag 50,
 * which is field 6 (6*8+2).
 */
package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Service 6 of 0x8f8: delete one comment of a feed.
 */
public final class oidb_0x8f8$SubCmd06DelCmmntReq extends MessageMicro<oidb_0x8f8$SubCmd06DelCmmntReq>
{
	/**
	 * Tag 10 carries the feed id as bytes in field 1, and tag 16 carries the comment id as varint
	 * field 2. It has the same unsigned 32-bit type as uint32_comment_id in
	 * oidb_0x8f9$GroupFeedsCommentRecord.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "bytes_feeds_id", "uint32_cmmnt_id" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, oidb_0x8f8$SubCmd06DelCmmntReq.class);
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_cmmnt_id = PBField.initUInt32(0);
}
