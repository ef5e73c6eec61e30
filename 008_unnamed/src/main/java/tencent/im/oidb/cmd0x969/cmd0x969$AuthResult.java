/*
 * A single entry of the repeated list in AuthRsp, holding an enum, a bytes field and two 32-bit
 * values.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class cmd0x969$AuthResult extends MessageMicro<cmd0x969$AuthResult> {
    public static final int BYTES_WORDINGS_FIELD_NUMBER = 2;
    public static final int ENUM_TYPE_FIELD_NUMBER = 1;
    public static final int UINT32_AUTH_POS_FIELD_NUMBER = 3;
    public static final int UINT32_TIPS_TYPE_FIELD_NUMBER = 4;
    /**
     * Unlike the other fields, enum_type defaults to 1, which matches PBField.initEnum(1) below,
     * so an entry without field 1 reads as 1, not 0. Tag 18 (2*8+2) marks bytes_wordings as
     * length-delimited, and 24 and 32 are varints for fields 3 and 4.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"enum_type", "bytes_wordings", "uint32_auth_pos", "uint32_tips_type"}, new Object[]{1, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, 0}, cmd0x969$AuthResult.class);
    public final PBBytesField bytes_wordings = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBEnumField enum_type = PBField.initEnum(1);
    public final PBUInt32Field uint32_auth_pos = PBField.initUInt32(0);
    public final PBUInt32Field uint32_tips_type = PBField.initUInt32(0);
}
