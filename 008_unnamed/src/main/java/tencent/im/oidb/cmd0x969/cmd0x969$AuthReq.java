/*
 * Request part carrying a 32-bit client type and a repeated list of video_chat$FilterInfo
 * messages.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

import tencent.im.oidb.video_chat.video_chat$FilterInfo;

public final class cmd0x969$AuthReq extends MessageMicro<cmd0x969$AuthReq> {
    public static final int RPT_MSG_FILTER_INFO_FIELD_NUMBER = 2;
    public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 1;
    /**
     * Tag 18 = 2*8+2, because each repeated message is length-delimited. Its default is null,
     * since a repeated message field takes no scalar default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_client_type", "rpt_msg_filter_info"}, new Object[]{0, null}, cmd0x969$AuthReq.class);
    public final PBRepeatMessageField<video_chat$FilterInfo> rpt_msg_filter_info = PBField.initRepeatMessage(video_chat$FilterInfo.class);
    public final PBUInt32Field uint32_client_type = PBField.initUInt32(0);
}
