/*
 * Carries the feed to publish, and oidb_0x8f8$ReqBody holds it as msg_add_feeds under tag 18,
 * which is field 2.
 */
package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Service 1 of 0x8f8: publish a feed of the given type.
 */
public final class oidb_0x8f8$SubCmd01AddFeedsReq extends MessageMicro<oidb_0x8f8$SubCmd01AddFeedsReq>
{
	/**
	 * Tag 8 is the feed type as varint field 1, and tag 18 is the nested feed message as field 2
	 * with a null default.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_feeds_type", "msg_feeds" }, new Object[] { Integer.valueOf(0), null }, oidb_0x8f8$SubCmd01AddFeedsReq.class);
	public final PBUInt32Field uint32_feeds_type = PBField.initUInt32(0);
	public com.trunk.group_feeds.group_feeds$GroupFeedsMessage msg_feeds = new com.trunk.group_feeds.group_feeds$GroupFeedsMessage();
}
