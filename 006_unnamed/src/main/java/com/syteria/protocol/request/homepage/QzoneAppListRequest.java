/*
 * Wraps a getApplist call: the constructor fills the request body, the inherited response is read
 * back as an app list reply, and the cache key varies by app id.
 */
package com.syteria.protocol.request.homepage;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;

import com.syteria.business.utils.AppidConsts;
import com.syteria.protocol.request.QZoneRequest;

public class QzoneAppListRequest extends QZoneRequest {
    public QzoneAppListRequest(long uin, int appid, int count,
            String attachInfo, int refresh_type) {
        super("getApplist");
        mobile_applist_req req = new mobile_applist_req();
        req.uin = uin;
        req.appid = appid;
        req.count = count;
        // A null attach info is sent as an empty string rather than null.
        req.attach_info = (attachInfo == null ? "" : attachInfo);
        req.refresh_type = refresh_type;
        request = req;
    }

    public mobile_applist_rsp getAppListRsp() {
        return (mobile_applist_rsp) response;
    }

    @Override
    public String getCmdName() {
        return "getApplist";
    }

    @Override
    public String getCacheKey() {
        // Appending the event mapped from the request's app id gives each app its own cache entry.
        return getBaseCacheKey() + AppidConsts.getEventById(((mobile_applist_req) request).appid);
    }

}
