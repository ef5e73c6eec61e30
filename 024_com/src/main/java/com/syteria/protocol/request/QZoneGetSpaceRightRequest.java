/*
 * Sends "getspaceright" with only the target uin in a mobile_sub_getspaceright_req. It requires
 * login and routes through the base WNS command.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_getspaceright_req;

/**
 * 空间权限获取请求
 */
public class QZoneGetSpaceRightRequest extends QZoneRequest {

    private static final String GET_SPACE_RIGHT_CMD = "getspaceright";

    public QZoneGetSpaceRightRequest(long uin) {
        super(GET_SPACE_RIGHT_CMD);
        mobile_sub_getspaceright_req req = new mobile_sub_getspaceright_req();
        // Unlike the comment and like requests, this uin comes from the caller rather than from
        // LoginData.
        req.uin = uin;
        request = req;
    }

    @Override
    public final boolean needsLogin() {
            return true; }

    @Override
    public final String getCmdName() {
            return GET_SPACE_RIGHT_CMD; }

    @Override
    public final String getServiceName() {
            return getWnsCommand(); }
}
