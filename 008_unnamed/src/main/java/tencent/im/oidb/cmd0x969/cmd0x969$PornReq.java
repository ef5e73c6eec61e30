/*
 * Request part with five fields numbered 1 to 5 on the wire: two 32-bit values, a 64-bit
 * uint64_peer_uin, a bytes field and a final 32-bit value.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class cmd0x969$PornReq extends MessageMicro<cmd0x969$PornReq> {
    public static final int BYTES_CONVERSATION_VASKEY_FIELD_NUMBER = 4;
    public static final int UINT32_ACTION_RESULT_FIELD_NUMBER = 5;
    public static final int UINT32_VIDEO_BEGIN_TIME_FIELD_NUMBER = 2;
    public static final int UINT32_VIDEO_DURATION_FIELD_NUMBER = 1;
    public static final int UINT64_PEER_UIN_FIELD_NUMBER = 3;
    /**
     * Tags follow number*8 plus wire type: 8, 16, 24 and 40 are varints for fields 1, 2, 3 and 5,
     * and 34 = 4*8+2 is the length-delimited bytes field. The name and default arrays line up with
     * these tags, so field 3 takes 0L for its 64-bit type.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40}, new String[]{"uint32_video_duration", "uint32_video_begin_time", "uint64_peer_uin", "bytes_conversation_vaskey", "uint32_action_result"}, new Object[]{0, 0, 0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0}, cmd0x969$PornReq.class);
    public final PBBytesField bytes_conversation_vaskey = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_action_result = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_begin_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_duration = PBField.initUInt32(0);
    public final PBUInt64Field uint64_peer_uin = PBField.initUInt64(0);
}
