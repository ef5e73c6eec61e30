/*
 * Requests one page of a user's album list. The service name is the base WNS command with "Photo"
 * appended. getAppListRsp casts the inherited response field back to mobile_applist_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;

/**
 * 获取相册列表的请求。
 */
public class QZoneAlbumListRequest extends QZoneRequest {

    public QZoneAlbumListRequest(long uin, String attachInfo, boolean onRefresh) {
        super("getApplist");

        final mobile_applist_req request = new mobile_applist_req();
        request.uin = uin;
        request.appid = 4;
        // Every page asks for a fixed count of 30, with appid set to 4.
        request.count = 30;

        // A true onRefresh sends refresh_type 1 and a false one sends 2. A null attachInfo becomes
        // an empty string, so the field is never null.
        request.refresh_type = onRefresh ? 1 : 2;    // 刷新数据
        request.attach_info = (null == attachInfo) ? "" : attachInfo;

        this.request = request;
    }

    @Override
    public final String getCmdName() {
        return "getApplist";
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand() + "Photo";
    }

    public final mobile_applist_rsp getAppListRsp() {
        // This returns null while response is still null, and throws ClassCastException if
        // response holds another type.
        return (mobile_applist_rsp) response;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }
}
