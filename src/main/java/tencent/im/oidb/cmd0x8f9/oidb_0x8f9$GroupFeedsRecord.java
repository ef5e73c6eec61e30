/*
 * Describes one feed with ten protobuf fields numbered 1 to 10 in declaration order.
 * oidb_0x8f9$GetThemeListRsp and oidb_0x8f9$RspBody both carry lists of it, and it nests its
 * comments as oidb_0x8f9$GroupFeedsCommentRecord.
 */
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * One troop feed (a topic) as the server keeps it: ids, author, content, counts, times and its latest comments.
 */
public final class oidb_0x8f9$GroupFeedsRecord extends MessageMicro<oidb_0x8f9$GroupFeedsRecord>
{
	/**
	 * Length-delimited tags 10, 26, 34, 42 and 82 hold the id bytes, the source, the content, the
	 * reserve bytes and the comment list. Varint tags 16, 48, 56, 64 and 72 hold the author uin,
	 * the comment count, the creation and modification times and the visit count. For example, 82
	 * is field 10 with wire type 2 (10*8+2).
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 34, 42, 48, 56, 64, 72, 82 }, new String[] { "bytes_feeds_id", "uint64_from_uin", "msg_source_id", "msg_feeds_content", "bytes_reserve", "uint32_comment_num", "uint32_create_time", "uint32_modify_time", "uint32_visit_count", "rpt_msg_comments" }, new Object[] { ByteStringMicro.EMPTY, Long.valueOf(0L), null, null, ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, oidb_0x8f9$GroupFeedsRecord.class);
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
	public oidb_0x8f9$SourceID msg_source_id = new oidb_0x8f9$SourceID();
	public com.trunk.group_feeds.group_feeds$GroupFeedsMessage msg_feeds_content = new com.trunk.group_feeds.group_feeds$GroupFeedsMessage();
	public final PBBytesField bytes_reserve = PBField.initBytes(ByteStringMicro.EMPTY);
	/**
	 * This count is a field of its own; nothing in this type ties it to the number of entries in
	 * rpt_msg_comments.
	 */
	public final PBUInt32Field uint32_comment_num = PBField.initUInt32(0);
	public final PBUInt32Field uint32_create_time = PBField.initUInt32(0);
	public final PBUInt32Field uint32_modify_time = PBField.initUInt32(0);
	public final PBUInt32Field uint32_visit_count = PBField.initUInt32(0);
	public final PBRepeatMessageField<oidb_0x8f9$GroupFeedsCommentRecord> rpt_msg_comments = PBField.initRepeatMessage(oidb_0x8f9$GroupFeedsCommentRecord.class);
}
