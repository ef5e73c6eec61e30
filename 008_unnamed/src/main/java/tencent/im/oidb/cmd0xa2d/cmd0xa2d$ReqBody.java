/*
 * Request message with a client type, a status and a room id, declared through the MessageMicro
 * protobuf runtime; each field starts at zero or empty.
 */
package tencent.im.oidb.cmd0xa2d;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class cmd0xa2d$ReqBody
  extends MessageMicro
{
  /**
   * Each tag is the field number times 8 plus the wire type. So 32 is field 4 as a varint, 40 is
   * field 5 as a varint, and 66 is field 8 length-delimited; names and defaults line up with tags
   * by position.
   */
  static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 32, 40, 66 }, new String[] { "uint32_client_type", "uint32_status", "room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "" }, cmd0xa2d$ReqBody.class);
  public static final int ROOM_ID_FIELD_NUMBER = 8;
  public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 4;
  public static final int UINT32_STATUS_FIELD_NUMBER = 5;
  public final PBUInt32Field uint32_client_type = PBField.initUInt32(0);
  public final PBUInt32Field uint32_status = PBField.initUInt32(0);
  public final PBStringField room_id = PBField.initString("");
}
