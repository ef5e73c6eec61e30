/*
 * Describes one comment, held in the repeated rpt_msg_comments of oidb_0x8f9$GroupFeedsRecord; its
 * content reuses the group_feeds message type that a feed's body uses.
 */
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * One comment of a troop feed: where, who, its id, when, and its content.
 */
public final class oidb_0x8f9$GroupFeedsCommentRecord extends MessageMicro<oidb_0x8f9$GroupFeedsCommentRecord>
{
	/**
	 * Fields 1 to 6 follow declaration order. The source and the content are nested messages (tags
	 * 10 and 50, null defaults), and the feed id is bytes under tag 18. The comment id, author uin
	 * and creation time are varints under tags 24, 32 and 40.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40, 50 }, new String[] { "msg_source_id", "bytes_feeds_id", "uint32_comment_id", "uint64_from_uin", "uint32_create_time", "msg_comment_content" }, new Object[] { null, ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null }, oidb_0x8f9$GroupFeedsCommentRecord.class);
	public oidb_0x8f9$SourceID msg_source_id = new oidb_0x8f9$SourceID();
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field uint32_comment_id = PBField.initUInt32(0);
	public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
	public final PBUInt32Field uint32_create_time = PBField.initUInt32(0);
	public com.trunk.group_feeds.group_feeds$GroupFeedsMessage msg_comment_content = new com.trunk.group_feeds.group_feeds$GroupFeedsMessage();
}
