package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_feeds_req;

import java.util.HashMap;

/**
 * Asks for a page of a feed list (QZoneFeedService's first load, refresh and load more); the
 * answer is a mobile_feeds_rsp. feedsMap holds the keys of feeds already cached, or is null.
 */
public class QZoneGetFriendFeedsRequest extends QZoneRequest {
    private static final String CMD_STRING = "getFeeds";

    public QZoneGetFriendFeedsRequest(int relationType, int refreshType, int relationSubType, int count, String attachInfo,
            String deviceInfo, long uin, HashMap<String, String> feedsMap) {
        super(CMD_STRING);
        mobile_feeds_req req = new mobile_feeds_req();
        req.relation_type = relationType;
        req.refresh_type = refreshType;
        req.relation_subtype = relationSubType;
        req.count = count;
        req.attach_info = attachInfo == null ? "" : attachInfo;
        req.device_info = deviceInfo == null ? "" : deviceInfo;
        req.uin = uin;
        req.feeds_map = feedsMap;
        this.request = req;
    }
}
