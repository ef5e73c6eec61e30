package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Top-level response body for cmd0x969, mirroring ReqBody with one nested response sub-message per
 * kind, as fields 1 to 5.
 */
public final class cmd0x969$RspBody extends MessageMicro<cmd0x969$RspBody> {
    public static final int MSG_ACCUSE_RSP_FIELD_NUMBER = 4;
    public static final int MSG_AUTH_RSP_FIELD_NUMBER = 1;
    public static final int MSG_BLACKLIST_RSP_FIELD_NUMBER = 3;
    public static final int MSG_PORN_RSP_FIELD_NUMBER = 5;
    public static final int MSG_VVSCORE_RSP_FIELD_NUMBER = 2;
    /**
     * The tags 10, 18, 26, 34 and 42 are n*8+2 for length-delimited fields 1 to 5. The map
     * defaults are null, but each field below starts as a new empty instance.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42}, new String[]{"msg_auth_rsp", "msg_vvscore_rsp", "msg_blacklist_rsp", "msg_accuse_rsp", "msg_porn_rsp"}, new Object[]{null, null, null, null, null}, cmd0x969$RspBody.class);
    public cmd0x969$AccuseRsp msg_accuse_rsp = new cmd0x969$AccuseRsp();
    public cmd0x969$AuthRsp msg_auth_rsp = new cmd0x969$AuthRsp();
    public cmd0x969$BlacklistRsp msg_blacklist_rsp = new cmd0x969$BlacklistRsp();
    public cmd0x969$PornRsp msg_porn_rsp = new cmd0x969$PornRsp();
    public cmd0x969$VVscoreRsp msg_vvscore_rsp = new cmd0x969$VVscoreRsp();
}
