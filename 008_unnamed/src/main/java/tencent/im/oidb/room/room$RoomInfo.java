/*
 * Room description message: an id string, unsigned 32-bit times, region, expiry and status, a
 * repeated list of 64-bit members, and two signed durations. The member list is created in its
 * field initializer; every other field is assigned once in the constructor, so each new instance
 * starts at zero or empty. cmd0xa2d$RspBody embeds one as room_info.
 */
package tencent.im.oidb.room;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class room$RoomInfo
  extends MessageMicro
{
  /**
   * Tags decode as number×8 plus wire type: 10 is field 1 length-delimited, and 16 through 80 are
   * fields 2 through 10 as varints. Field 5, tag 40, is repeated but tagged as a varint, so
   * members are encoded unpacked, one tagged value each. Its Long 0 default is the element
   * default.
   */
  static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 48, 56, 64, 72, 80 }, new String[] { "str_room_id", "uint32_create_time", "uint32_video_begin_time", "uint32_last_time", "rpt_uint64_member", "uint32_region", "uint32_expire", "uint32_status", "int32_total_add_duration", "int32_default_duration" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, room$RoomInfo.class);
  public static final int INT32_DEFAULT_DURATION_FIELD_NUMBER = 10;
  public static final int INT32_TOTAL_ADD_DURATION_FIELD_NUMBER = 9;
  public static final int RPT_UINT64_MEMBER_FIELD_NUMBER = 5;
  public static final int STR_ROOM_ID_FIELD_NUMBER = 1;
  public static final int UINT32_CREATE_TIME_FIELD_NUMBER = 2;
  public static final int UINT32_EXPIRE_FIELD_NUMBER = 7;
  public static final int UINT32_LAST_TIME_FIELD_NUMBER = 4;
  public static final int UINT32_REGION_FIELD_NUMBER = 6;
  public static final int UINT32_STATUS_FIELD_NUMBER = 8;
  public static final int UINT32_VIDEO_BEGIN_TIME_FIELD_NUMBER = 3;
  public final PBInt32Field int32_default_duration;
  public final PBInt32Field int32_total_add_duration;
  /**
   * Starts empty and grows with add, as MatchRequestRunnable does with its repeated filter list;
   * each element is an unsigned 64-bit value held in a Long.
   */
  public final PBRepeatField<Long> rpt_uint64_member = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
  public final PBStringField str_room_id;
  public final PBUInt32Field uint32_create_time;
  public final PBUInt32Field uint32_expire;
  public final PBUInt32Field uint32_last_time;
  public final PBUInt32Field uint32_region;
  public final PBUInt32Field uint32_status;
  public final PBUInt32Field uint32_video_begin_time;
  
  /**
   * Java requires each blank final field above to be assigned exactly once here; passing through a
   * local variable does not change the stored object.
   */
  public room$RoomInfo()
  {
    PBStringField roomIdField = PBField.initString("");
    this.str_room_id = roomIdField;
    PBUInt32Field createTimeField = PBField.initUInt32(0);
    this.uint32_create_time = createTimeField;
    PBUInt32Field videoBeginTimeField = PBField.initUInt32(0);
    this.uint32_video_begin_time = videoBeginTimeField;
    PBUInt32Field lastTimeField = PBField.initUInt32(0);
    this.uint32_last_time = lastTimeField;
    PBUInt32Field regionField = PBField.initUInt32(0);
    this.uint32_region = regionField;
    PBUInt32Field expireField = PBField.initUInt32(0);
    this.uint32_expire = expireField;
    PBUInt32Field statusField = PBField.initUInt32(0);
    this.uint32_status = statusField;
    PBInt32Field totalAddDurationField = PBField.initInt32(0);
    this.int32_total_add_duration = totalAddDurationField;
    PBInt32Field defaultDurationField = PBField.initInt32(0);
    this.int32_default_duration = defaultDurationField;
  }
}
