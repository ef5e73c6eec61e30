/*
 * Requests one page of a qun's album list, using a count and attach info, and exposes the reply
 * cast to qun_get_album_list_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_get_album_list_req;
import NS_MOBILE_QUN.qun_get_album_list_rsp;

public class QZoneQunAlbumListRequest extends QZoneRequest {
    private static final String CMD_STRING = "qunGetAlbumList";

    public QZoneQunAlbumListRequest(int count, String attachInfo, String qunId) {
        super(CMD_STRING);
        qun_get_album_list_req req = new qun_get_album_list_req();
        req.qunid = qunId;
        req.count = count;
        // A null attachInfo is sent as an empty string.
        req.attach_info = attachInfo == null ? "" : attachInfo;
        this.request = req;
    }

    @Override
    public String getServiceName() {
        // The service name is the WNS command with "QunPhoto" appended.
        return getWnsCmd() + "QunPhoto";
    }

    @Override
    public String getCmd() {
        return CMD_STRING;
    }

    public qun_get_album_list_rsp getAlbumListResponse() {
        return (qun_get_album_list_rsp) this.response;
    }
}
