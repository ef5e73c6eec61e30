/*
 * Response part holding one 32-bit varint, uint32_bad_accuse, as field 1.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class cmd0x969$AccuseRsp extends MessageMicro<cmd0x969$AccuseRsp> {
    public static final int UINT32_BAD_ACCUSE_FIELD_NUMBER = 1;
    /**
     * Tag 8 is field 1 (1*8) with wire type 0, and an unset value reads as 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_bad_accuse"}, new Object[]{0}, cmd0x969$AccuseRsp.class);
    public final PBUInt32Field uint32_bad_accuse = PBField.initUInt32(0);
}
