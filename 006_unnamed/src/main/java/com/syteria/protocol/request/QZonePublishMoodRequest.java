/*
 * Builds the publishmood request from the caller's text, media, location and source. It stamps the
 * request with the logged-in uin and nickname, and derives a media bit mask from the media parts
 * that are present. It reports itself as synchronous and exposes the reply cast to
 * operation_publishmood_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.LbsInfo;
import NS_MOBILE_OPERATION.MediaInfo;
import NS_MOBILE_OPERATION.Source;
import NS_MOBILE_OPERATION.operation_publishmood_req;
import NS_MOBILE_OPERATION.operation_publishmood_rsp;

import com.syteria.business.datamodel.LoginData;

import java.util.HashMap;

public class QZonePublishMoodRequest extends QZoneRequest {
    private static final String CMD_STRING = "publishmood";

    public QZonePublishMoodRequest(String content, boolean isVerifyPublish, boolean isSyncToWeibo, String weiboUrl, int mediaType, MediaInfo mediaInfo, LbsInfo location, Source source, String clientkey) {
        super(CMD_STRING);
        operation_publishmood_req req = new operation_publishmood_req();
        req.uin = LoginData.getInstance().getUin();
        req.content = content;
        req.isverified = isVerifyPublish;
        req.issynctoweibo = isSyncToWeibo;
        req.weibourl = weiboUrl;
        req.mediatype = mediaType;
        req.mediainfo = mediaInfo;
        req.lbsinfo = location;
        req.source = source;
        req.clientkey = clientkey;
        // The map is created only if the request object does not already provide one. Key 25 then
        // receives the nickname, with the given fallback passed to getNickName.
        if (req.busi_param == null) {
            req.busi_param = new HashMap<>();
        }
        req.busi_param.put(25, LoginData.getInstance().getNickName("我"));
        // Bits are ORed onto the existing mediabittype. A non-empty picture list adds 2, a video
        // adds 8 and a non-empty audio list adds 16, so pictures plus a video give 2 | 8 = 10.
        if (req.mediainfo != null) {
            if (req.mediainfo.picinfolist != null && req.mediainfo.picinfolist.size() > 0) {
                req.mediabittype |= 2;
            }
            if (req.mediainfo.vedioinfo != null) {
                req.mediabittype |= 8;
            }
            if (req.mediainfo.audioinfo != null && req.mediainfo.audioinfo.size() > 0) {
                req.mediabittype |= 16;
            }
        }
        this.request = req;
    }

    @Override
    public boolean isSyncRequest() {
        return true;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return CMD_STRING;
    }

    public operation_publishmood_rsp getResponse() {
        return (operation_publishmood_rsp) this.response;
    }
}
