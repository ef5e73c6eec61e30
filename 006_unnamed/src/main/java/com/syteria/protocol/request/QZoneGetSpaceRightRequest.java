/*
 * Builds the "getspaceright" request for a host account. Both constructors fill the same request
 * object and differ only in the detail flag. The service name comes from the base class's WNS
 * command.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_getspaceright_req;

public class QZoneGetSpaceRightRequest extends QZoneRequest {
    private static final String GET_SPACE_RIGHT_CMD = "getspaceright";

    public QZoneGetSpaceRightRequest(long hostUin) {
        super(GET_SPACE_RIGHT_CMD);
        mobile_sub_getspaceright_req req = new mobile_sub_getspaceright_req();
        req.uin = hostUin;
        req.getDetail = 0;
        this.request = req;
    }

    public QZoneGetSpaceRightRequest(long hostUin, boolean getDetail) {
        super(GET_SPACE_RIGHT_CMD);
        mobile_sub_getspaceright_req req = new mobile_sub_getspaceright_req();
        req.uin = hostUin;
        // True is sent as 1 and false as 0; the one-argument constructor always sends 0.
        req.getDetail = getDetail ? 1 : 0;
        this.request = req;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return GET_SPACE_RIGHT_CMD;
    }
}
