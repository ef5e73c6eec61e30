/*
 * Fetches a space home page: the constructor fills a mobile_main_page_req, and getMainPageRsp
 * returns the inherited response cast to mobile_main_page_rsp.
 */
package com.syteria.protocol.request.homepage;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 空间首页接口
 */
public class QZoneGetUserInfoRequest extends QZoneRequest {
    /**
     * Public, unlike the command names in the other request classes here, so other code can refer
     * to it.
     */
    public static final String CMD_STRING = "getMainPage";

    /**
     * The parameters run visituin then uin, the reverse of the order of the assignments below, so
     * callers must pass them in that order.
     */
    public QZoneGetUserInfoRequest(long visituin, long uin) {
        super(CMD_STRING);
        mobile_main_page_req req = new mobile_main_page_req();

        req.uin = uin;
        req.visituin = visituin;
        request = req;
    }

    public mobile_main_page_rsp getMainPageRsp() {
        return (mobile_main_page_rsp) response;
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
