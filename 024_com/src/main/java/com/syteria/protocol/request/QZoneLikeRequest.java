/*
 * Builds a like or unlike request for a feed item, identified by curkey and unikey, on behalf of
 * the logged-in user. The request is marked reportable, and its event name is looked up from the
 * appid it carries.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_like_req;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.utils.AppidConsts;

/**
 * 用户赞请求
 */
public class QZoneLikeRequest extends QZoneRequest {
    public static final int ACTION_LIKE = 0;
    public static final int ACTION_UNLIKE = 1;

    private static final String CMD_STRING = "like";

    public QZoneLikeRequest(String curkey, String unikey, int action, int appid) {
        super(CMD_STRING);
        operation_like_req request = new operation_like_req();
        // The uin is read from LoginData when the request is built, not supplied by the caller.
        request.uin = LoginData.getInstance().getUin();
        request.action = action;
        request.appid = appid;
        request.curkey = curkey;
        request.unikey = unikey;
        this.request = request;
    }

    /** The same request carrying the feed's busi_param (the 006 write service's form). */
    public QZoneLikeRequest(String curkey, String unikey, int action, int appid, java.util.Map<Integer, String> busi_param) {
        // The delegated constructor stores an operation_like_req, which is what makes the cast
        // below valid.
        this(curkey, unikey, action, appid);
        ((operation_like_req) this.request).busi_param = busi_param;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }

    @Override
    public final String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public final boolean isReportable() {
        return true;
    }

    @Override
    public final String getEventName() {
        // The event is chosen from the appid stored in the request, so it follows whatever appid
        // the constructor received.
        return AppidConsts
                .getEventById(((operation_like_req) request).appid);
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }
}
