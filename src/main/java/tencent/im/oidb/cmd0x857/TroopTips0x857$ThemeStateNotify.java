/*
 * Lays out the tip as five protobuf fields, numbered 1 to 5 in declaration order.
 */
package tencent.im.oidb.cmd0x857;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A troop tip (0x857) that a topic changed state: the feed, its name, the new state, its creator and who acted.
 */
public final class TroopTips0x857$ThemeStateNotify extends MessageMicro<TroopTips0x857$ThemeStateNotify>
{
	/**
	 * Tags 10 and 18 are length-delimited fields 1 and 2, so the feed id and the topic name arrive
	 * as raw bytes rather than strings. Tags 24, 32 and 40 are the varint fields 3 to 5: the
	 * state, the creator uin and the acting uin.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40 }, new String[] { "bytes_feeds_id", "bytes_theme_name", "uint32_state", "uint64_create_uin", "uint64_action_uin" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, TroopTips0x857$ThemeStateNotify.class);
	public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBBytesField bytes_theme_name = PBField.initBytes(ByteStringMicro.EMPTY);
	/**
	 * The state defaults to 0 when absent; this type gives no names to its values.
	 */
	public final PBUInt32Field uint32_state = PBField.initUInt32(0);
	public final PBUInt64Field uint64_create_uin = PBField.initUInt64(0L);
	public final PBUInt64Field uint64_action_uin = PBField.initUInt64(0L);
}
