/*
 * Request part for cmd0x969, built on the MessageMicro protobuf runtime, with one 64-bit field,
 * two 32-bit fields and one bytes field.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class cmd0x969$AccuseReq extends MessageMicro<cmd0x969$AccuseReq> {
    public static final int BYTES_PIC_URL_FIELD_NUMBER = 3;
    public static final int UINT32_ACCUSE_TYPE_FIELD_NUMBER = 2;
    public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 4;
    public static final int UINT64_TO_UIN_FIELD_NUMBER = 1;
    /**
     * Each tag is the field number times 8 plus the wire type, so 8, 16 and 32 are varints for
     * fields 1, 2 and 4, and 26 (3*8+2) is the length-delimited bytes_pic_url. The name and
     * default arrays follow the same order, with defaults 0L, 0, empty bytes and 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"uint64_to_uin", "uint32_accuse_type", "bytes_pic_url", "uint32_client_type"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0}, cmd0x969$AccuseReq.class);
    public final PBBytesField bytes_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_accuse_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_client_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_to_uin = PBField.initUInt64(0);
}
