/*
 * Response message returning an order id string, a total added duration, a signed 64-bit count and
 * a boolean flag, defaulting to empty, zero, zero and false.
 */
package tencent.im.oidb.cmd0xa35;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBStringField;

public final class cmd0xa35$RspBody
  extends MessageMicro
{
  /**
   * Tags 10, 16, 24 and 32 decode to fields 1 to 4; only field 1 is length-delimited, and the
   * rest, including the boolean, are varints.
   */
  static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32 }, new String[] { "str_order_id", "int32_all_add_duration", "int64_love_num", "bool_send_free_gift" }, new Object[] { "", Integer.valueOf(0), Long.valueOf(0L), Boolean.valueOf(false) }, cmd0xa35$RspBody.class);
  public static final int BOOL_SEND_FREE_GIFT_FIELD_NUMBER = 4;
  public static final int INT32_ALL_ADD_DURATION_FIELD_NUMBER = 2;
  public static final int INT64_LOVE_NUM_FIELD_NUMBER = 3;
  public static final int STR_ORDER_ID_FIELD_NUMBER = 1;
  public final PBBoolField bool_send_free_gift = PBField.initBool(false);
  public final PBInt32Field int32_all_add_duration = PBField.initInt32(0);
  public final PBInt64Field int64_love_num = PBField.initInt64(0L);
  /**
   * A string here, while the request carries its order id as bytes.
   */
  public final PBStringField str_order_id = PBField.initString("");
}
