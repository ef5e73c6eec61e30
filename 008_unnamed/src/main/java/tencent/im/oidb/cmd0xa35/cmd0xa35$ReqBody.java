/*
 * Request message of eleven fields built on the MessageMicro runtime: source and client codes, a
 * key string, version bytes, a room id, a product id, a receiver, a cost, a count, an order id and
 * an add time. Integer fields default to zero, strings to empty, and byte fields to an empty byte
 * string.
 */
package tencent.im.oidb.cmd0xa35;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class cmd0xa35$ReqBody
  extends MessageMicro
{
  /**
   * Tags run 8, 16, 26 up to 88 for field numbers 1 through 11, each being number×8 plus wire
   * type. For example, 82 is 10×8+2, length-delimited, matching str_order_id being a bytes field.
   * The three arrays are matched to each other by position.
   */
  static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 48, 56, 64, 72, 82, 88 }, new String[] { "uint32_soure", "uint32_client", "str_skey", "bytes_version", "str_roomid", "int32_product_id", "uint64_recv_uin", "uint64_cost", "uint64_num", "str_order_id", "uint32_add_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", ByteStringMicro.EMPTY, "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, Integer.valueOf(0) }, cmd0xa35$ReqBody.class);
  public static final int BYTES_VERSION_FIELD_NUMBER = 4;
  public static final int INT32_PRODUCT_ID_FIELD_NUMBER = 6;
  public static final int STR_ORDER_ID_FIELD_NUMBER = 10;
  public static final int STR_ROOMID_FIELD_NUMBER = 5;
  public static final int STR_SKEY_FIELD_NUMBER = 3;
  public static final int UINT32_ADD_TIME_FIELD_NUMBER = 11;
  public static final int UINT32_CLIENT_FIELD_NUMBER = 2;
  public static final int UINT32_SOURE_FIELD_NUMBER = 1;
  public static final int UINT64_COST_FIELD_NUMBER = 8;
  public static final int UINT64_NUM_FIELD_NUMBER = 9;
  public static final int UINT64_RECV_UIN_FIELD_NUMBER = 7;
  public final PBBytesField bytes_version = PBField.initBytes(ByteStringMicro.EMPTY);
  public final PBInt32Field int32_product_id = PBField.initInt32(0);
  /**
   * Declared as bytes, so callers set a ByteStringMicro here rather than a String, unlike the
   * response's str_order_id.
   */
  public final PBBytesField str_order_id = PBField.initBytes(ByteStringMicro.EMPTY);
  public final PBStringField str_roomid = PBField.initString("");
  public final PBStringField str_skey = PBField.initString("");
  public final PBUInt32Field uint32_add_time = PBField.initUInt32(0);
  public final PBUInt32Field uint32_client = PBField.initUInt32(0);
  public final PBUInt32Field uint32_soure = PBField.initUInt32(0);
  /**
   * Unsigned 64-bit fields take long values and default to 0L, as in the field map above.
   */
  public final PBUInt64Field uint64_cost = PBField.initUInt64(0L);
  public final PBUInt64Field uint64_num = PBField.initUInt64(0L);
  public final PBUInt64Field uint64_recv_uin = PBField.initUInt64(0L);
}
