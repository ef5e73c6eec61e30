/*
 * Response part that wraps a repeated list of AuthResult entries as field 1.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

public final class cmd0x969$AuthRsp extends MessageMicro<cmd0x969$AuthRsp> {
    public static final int RPT_MSG_AUTH_RESULT_FIELD_NUMBER = 1;
    /**
     * Tag 10 = 1*8+2, the length-delimited type used for repeated messages; null stands in for the
     * scalar default such a field lacks.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_msg_auth_result"}, new Object[]{null}, cmd0x969$AuthRsp.class);
    public final PBRepeatMessageField<cmd0x969$AuthResult> rpt_msg_auth_result = PBField.initRepeatMessage(cmd0x969$AuthResult.class);
}
