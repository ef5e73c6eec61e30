/*
 * Requests one page of photos in a qun album, using a count, attach info and album id, and exposes
 * the reply cast to qun_get_photo_list_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_get_photo_list_req;
import NS_MOBILE_QUN.qun_get_photo_list_rsp;

public class QZoneQunPhotoListRequest extends QZoneRequest {
    private static final String CMD_STRING = "qunGetPhotoList";

    public QZoneQunPhotoListRequest(int count, String attachInfo, String qunId, String albumId) {
        super(CMD_STRING);
        qun_get_photo_list_req req = new qun_get_photo_list_req();
        req.qunid = qunId;
        req.count = count;
        // A null attachInfo is sent as an empty string.
        req.attach_info = attachInfo == null ? "" : attachInfo;
        req.albumid = albumId;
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

    public qun_get_photo_list_rsp getPhotoListResponse() {
        return (qun_get_photo_list_rsp) this.response;
    }
}
