package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_detail_req;

import java.util.Map;

/**
 * Asks for a page of a feed's detail comments (QZoneFeedService.requestFeedDetail); the answer is
 * a mobile_detail_rsp.
 */
public class QzoneGetFeedDetailRequest extends QZoneRequest {
    private static final String CMD_STRING = "getDetail";

    public QzoneGetFeedDetailRequest(long uin, int appid, String ugckey, String cellid, int refreshType,
            String attachInfo, int count, Map<Integer, String> busiParam) {
        super(CMD_STRING);
        mobile_detail_req req = new mobile_detail_req();
        req.uin = uin;
        req.appid = appid;
        req.ugckey = ugckey;
        req.cellid = cellid;
        req.refresh_type = refreshType;
        req.attach_info = attachInfo == null ? "" : attachInfo;
        req.count = count;
        req.busi_param = busiParam;
        this.request = req;
    }
}
