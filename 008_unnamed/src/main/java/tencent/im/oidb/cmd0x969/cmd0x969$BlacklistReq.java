/*
 * Request part with a single 32-bit client type as field 1.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class cmd0x969$BlacklistReq extends MessageMicro<cmd0x969$BlacklistReq> {
    public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 1;
    /**
     * Tag 8 decodes as varint field 1, and the value defaults to 0 when it is absent.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_client_type"}, new Object[]{0}, cmd0x969$BlacklistReq.class);
    public final PBUInt32Field uint32_client_type = PBField.initUInt32(0);
}
