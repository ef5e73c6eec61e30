/*
 * Builds a qunGetPhotoListEx request from many filters and exposes the reply cast to
 * qun_get_photo_list_ex_rsp. Its service name appends "QunPhoto" to the WNS command.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_get_photo_list_ex_req;
import NS_MOBILE_QUN.qun_get_photo_list_ex_rsp;

import java.util.Map;

public class QZoneQunPhotoListExRequest extends QZoneRequest {
    private static final String CMD_STRING = "qunGetPhotoListEx";

    public QZoneQunPhotoListExRequest(long hostUin, String qunId, String albumId, String password, long batchId, Map<Integer, String> busi_param, String curlloc, String url, int getComment, boolean isGetPfinfo, boolean isGetPoi, int pageStart, int pageLimit, int sort, int pageSize) {
        super(CMD_STRING);
        qun_get_photo_list_ex_req req = new qun_get_photo_list_ex_req();
        req.qunid = qunId;
        req.albumid = albumId;
        req.password = password;
        req.batch_id = batchId;
        req.busi_param = busi_param;
        req.curlloc = curlloc;
        req.url = url;
        req.get_comment = getComment;
        // Booleans are sent as 1 for true and 0 for false.
        req.get_pfinfo = isGetPfinfo ? 1 : 0;
        req.get_poi = isGetPoi ? 1 : 0;
        // Parameter names do not match the field names: pageStart goes to left, pageLimit to right
        // and pageSize to type. Callers must pass their values by position with this mapping in
        // mind.
        req.left = pageStart;
        req.right = pageLimit;
        req.sort = sort;
        req.type = pageSize;
        req.uin = hostUin;
        this.request = req;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd() + "QunPhoto";
    }

    @Override
    public String getCmd() {
        return CMD_STRING;
    }

    public qun_get_photo_list_ex_rsp getPhotoListExResponse() {
        return (qun_get_photo_list_ex_rsp) this.response;
    }
}
