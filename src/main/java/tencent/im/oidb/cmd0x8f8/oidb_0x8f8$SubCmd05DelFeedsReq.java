/*
 * Names the feed to delete by its id alone, and oidb_0x8f8$ReqBody nests it under tag 42, which is
 * field 5 (5*8+2).
 */
package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * Service 5 of 0x8f8: delete a feed.
 */
public final class oidb_0x8f8$SubCmd05DelFeedsReq extends MessageMicro<oidb_0x8f8$SubCmd05DelFeedsReq>
{
	/**
	 * Tag 10 is field 1, length-delimited, so the id stays opaque bytes.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "bytes_feeds_id" }, new Object[] { ByteStringMicro.EMPTY }, oidb_0x8f8$SubCmd05DelFeedsReq.class);
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
}
