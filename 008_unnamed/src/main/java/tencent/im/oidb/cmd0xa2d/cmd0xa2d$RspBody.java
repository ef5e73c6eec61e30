/*
 * Response message carrying a nested match result, an unsigned heartbeat interval and a nested
 * room info.
 */
package tencent.im.oidb.cmd0xa2d;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

import tencent.im.oidb.room.room$RoomInfo;
import tencent.im.oidb.video_chat.video_chat$MatchResult;

public final class cmd0xa2d$RspBody
  extends MessageMicro
{
  /**
   * Tags 10, 16 and 26 decode to fields 1, 2 and 3 with wire types 2, 0 and 2; the null defaults
   * mark the two nested message fields.
   */
  static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "match_result", "uint32_heartbeat_interval", "room_info" }, new Object[] { null, Integer.valueOf(0), null }, cmd0xa2d$RspBody.class);
  public static final int MATCH_RESULT_FIELD_NUMBER = 1;
  public static final int ROOM_INFO_FIELD_NUMBER = 3;
  public static final int UINT32_HEARTBEAT_INTERVAL_FIELD_NUMBER = 2;
  /**
   * Non-final and pre-filled with an empty message, so it is not null after construction but can
   * be replaced; room_info below works the same way.
   */
  public video_chat$MatchResult match_result = new video_chat$MatchResult();
  public final PBUInt32Field uint32_heartbeat_interval = PBField.initUInt32(0);
  public room$RoomInfo room_info = new room$RoomInfo();
}
