package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;

/**
 * 获取相册列表的请求。
 */
public class QZoneAlbumListRequest extends QZoneRequest {

    public QZoneAlbumListRequest(long uin, String attachInfo, boolean onRefresh) {
        // Asks for the album list of the given uin, 30 entries per page; onRefresh sends 1 for a
        // fresh load and 2 for loading the next page.
        this(uin, 30, attachInfo, 0, onRefresh ? 1 : 2);
    }

    /**
     * albumShowType 0 asks for the albums, 1 for the recently uploaded photos; refreshType 1 is a
     * fresh load and 2 the next page.
     */
    public QZoneAlbumListRequest(long uin, int count, String attachInfo, int albumShowType, int refreshType) {
        super("getApplist");

        final mobile_applist_req request = new mobile_applist_req();
        request.uin = uin;
        request.appid = 4;
        request.count = count;
        request.album_show_type = albumShowType;
        request.refresh_type = refreshType;    // 刷新数据
        // A null attachInfo is sent as an empty string, so the field is never null.
        request.attach_info = (null == attachInfo) ? "" : attachInfo;

        this.request = request;
    }

    @Override
    public final String getCmdName() {
        return "getApplist";
    }

    @Override
    public final String getServiceName() {
        // This request uses the WNS command with "Photo" appended.
        return getWnsCommand() + "Photo";
    }

    public final mobile_applist_rsp getAppListRsp() {
        return (mobile_applist_rsp) response;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }
}
