/*
 * Deletes a friend request: the constructor wraps the single fuin in a
 * mobile_sub_del_friendreq_req sent under delFriendReq, and the cache key is the base key
 * unchanged.
 */
package com.syteria.protocol.request.homepage;

import NS_MOBILE_MAIN_PAGE.mobile_sub_del_friendreq_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 删除好友请求
 */
public class QZoneDelFriendReqRequest extends QZoneRequest {
    private static final String CMD_STRING = "delFriendReq";

    public QZoneDelFriendReqRequest(long fuin) {
        super(CMD_STRING);
        mobile_sub_del_friendreq_req req = new mobile_sub_del_friendreq_req();
        req.fuin = fuin;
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
