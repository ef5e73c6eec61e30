/*
 * Response part with two 32-bit fields, uint32_left_vv_score as field 1 and
 * uint32_lose_score_by_match as field 2.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class cmd0x969$VVscoreRsp extends MessageMicro<cmd0x969$VVscoreRsp> {
    public static final int UINT32_LEFT_VV_SCORE_FIELD_NUMBER = 1;
    public static final int UINT32_LOSE_SCORE_BY_MATCH_FIELD_NUMBER = 2;
    /**
     * Tags 8 and 16 are 1*8 and 2*8 with wire type 0, and both fields default to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_left_vv_score", "uint32_lose_score_by_match"}, new Object[]{0, 0}, cmd0x969$VVscoreRsp.class);
    public final PBUInt32Field uint32_left_vv_score = PBField.initUInt32(0);
    public final PBUInt32Field uint32_lose_score_by_match = PBField.initUInt32(0);
}
