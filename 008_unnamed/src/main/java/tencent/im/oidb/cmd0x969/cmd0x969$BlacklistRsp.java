/*
 * Response part with one 32-bit field, uint32_is_blacklist, as field 1.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class cmd0x969$BlacklistRsp extends MessageMicro<cmd0x969$BlacklistRsp> {
    public static final int UINT32_IS_BLACKLIST_FIELD_NUMBER = 1;
    /**
     * Tag 8 is 1*8 with wire type 0, and an absent value reads as 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_is_blacklist"}, new Object[]{0}, cmd0x969$BlacklistRsp.class);
    public final PBUInt32Field uint32_is_blacklist = PBField.initUInt32(0);
}
