/*
 * Top-level request body for cmd0x969 that nests one sub-message for each of auth, vvscore,
 * blacklist, accuse and porn, as fields 1 to 5.
 */
package tencent.im.oidb.cmd0x969;

import com.tencent.mobileqq.pb.MessageMicro;

public final class cmd0x969$ReqBody extends MessageMicro<cmd0x969$ReqBody> {
    public static final int MSG_ACCUSE_REQ_FIELD_NUMBER = 4;
    public static final int MSG_AUTH_REQ_FIELD_NUMBER = 1;
    public static final int MSG_BLACKLIST_REQ_FIELD_NUMBER = 3;
    public static final int MSG_PORN_REQ_FIELD_NUMBER = 5;
    public static final int MSG_VVSCORE_REQ_FIELD_NUMBER = 2;
    /**
     * Every tag ends in wire type 2 (10, 18, 26, 34 and 42 are n*8+2) because nested messages are
     * length-delimited. The map defaults are null, while each Java field below still starts as a
     * new empty instance.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42}, new String[]{"msg_auth_req", "msg_vvscore_req", "msg_blacklist_req", "msg_accuse_req", "msg_porn_req"}, new Object[]{null, null, null, null, null}, cmd0x969$ReqBody.class);
    public cmd0x969$AccuseReq msg_accuse_req = new cmd0x969$AccuseReq();
    public cmd0x969$AuthReq msg_auth_req = new cmd0x969$AuthReq();
    public cmd0x969$BlacklistReq msg_blacklist_req = new cmd0x969$BlacklistReq();
    public cmd0x969$PornReq msg_porn_req = new cmd0x969$PornReq();
    public cmd0x969$VVscoreReq msg_vvscore_req = new cmd0x969$VVscoreReq();
}
