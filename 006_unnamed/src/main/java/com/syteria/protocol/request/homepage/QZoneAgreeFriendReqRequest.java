/*
 * Accepts a friend request: the constructor puts fuin and groupid into a
 * mobile_sub_agree_friendreq_req sent under agreeFriendReq, and the class offers no accessor for
 * the reply.
 */
package com.syteria.protocol.request.homepage;

import NS_MOBILE_MAIN_PAGE.mobile_sub_agree_friendreq_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 同意好友请求
 */
public class QZoneAgreeFriendReqRequest extends QZoneRequest {

    private static final String CMD_STRING = "agreeFriendReq";

    /**
     * Both ids are copied without checks, so zero or negative values go out as given.
     */
    public QZoneAgreeFriendReqRequest(long fuin, long groupid) {
        super(CMD_STRING);
        mobile_sub_agree_friendreq_req req = new mobile_sub_agree_friendreq_req();
        req.fuin = fuin;
        req.groupid = groupid;
        request = req;
    }

    @Override
    public String getCacheKey() {
        return getBaseCacheKey();
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

}
