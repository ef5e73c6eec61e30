/*
 * Builds a qunGetDetail request for one album in a qun; a shorter constructor fills in default
 * values.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_get_detail_req;

import java.util.Map;

public class QZoneQunPhotoDetailRequest extends QZoneRequest {
    private static final String CMD = "qunGetDetail";
    private static final int CNT = 20;

    public QZoneQunPhotoDetailRequest(String qunId, String albumId, Map<Integer, String> busi_param) {
        // Defaults to refresh type 7 and an empty attach info.
        this(qunId, albumId, busi_param, 7, "");
    }

    public QZoneQunPhotoDetailRequest(String qunId, String albumId, Map<Integer, String> busi_param, int refreshType, String attachInfo) {
        super(CMD);
        qun_get_detail_req req = new qun_get_detail_req();
        req.qunid = qunId;
        req.albumid = albumId;
        req.busi_param = busi_param;
        req.refresh_type = refreshType;
        // Every request asks for count 20, the same value as CNT; callers cannot change it.
        req.count = 20;
        req.attach_info = attachInfo;
        this.request = req;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return CMD;
    }
}
