/*
 * Builds a post for the logged-in user, copying the text, weibo sync settings, media, location,
 * source and client key into an operation_publishmood_req. isverified defaults to true, and the
 * second constructor overrides it after delegating. busi_param entry 25 is filled with the account
 * name, and mediabittype gets one bit for each kind of media present. The reply is read back as an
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

/**
 * 发布说说
 */
public class QZonePublishMoodRequest extends QZoneRequest {

    private static final String CMD_STRING = "publishmood";

    public QZonePublishMoodRequest(String content, boolean issynctoweibo,
            String weibourl, int mediatype, MediaInfo mediainfo,
            LbsInfo lbsinfo, Source source, String clientkey) {
        super(CMD_STRING);
        operation_publishmood_req request = new operation_publishmood_req();

        request.uin = LoginData.getInstance().getUin();
        request.content = content;
        request.isverified = true;
        request.issynctoweibo = issynctoweibo;
        request.weibourl = weibourl;
        request.mediatype = mediatype;
        request.mediainfo = mediainfo;
        request.lbsinfo = lbsinfo;
        request.source = source;
        request.clientkey = clientkey;
        // busi_param may be null on a new request, so a map is created before the put below.
        if (request.busi_param == null) {
            request.busi_param = new HashMap<Integer, String>();
        }
        // The value is the account from LoginData, or the given default when it has none.
        request.busi_param.put(25, LoginData.getInstance().getAccountOrDefault("我"));
        // 设置媒体类型
        if (request.mediainfo != null) {
            // 照片
            if (request.mediainfo.picinfolist != null && request.mediainfo.picinfolist.size() > 0) {
                // Bits are ORed onto the current value; for example, photos plus audio give 2 | 16
                // = 18.
                request.mediabittype |= (1 << 1);
            }
            // 视频
            if (request.mediainfo.vedioinfo != null) {
                // Video counts whenever vedioinfo is non-null, with no size check as there is for
                // photos and audio.
                request.mediabittype |= (1 << 3);
            }
            // 音频
            if (request.mediainfo.audioinfo != null && request.mediainfo.audioinfo.size() > 0) {
                request.mediabittype |= (1 << 4);
            }
        }

        this.request = request;
    }

    /** The same post with isverified given by the caller (the 006 shuoshuo task's form). */
    public QZonePublishMoodRequest(String content, boolean isverified, boolean issynctoweibo,
            String weibourl, int mediatype, MediaInfo mediainfo,
            LbsInfo lbsinfo, Source source, String clientkey) {
        this(content, issynctoweibo, weibourl, mediatype, mediainfo, lbsinfo, source, clientkey);
        ((operation_publishmood_req) this.request).isverified = isverified;
    }

    private operation_publishmood_rsp getPublishRsp() {
        return (operation_publishmood_rsp) response;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }

    @Override
    public final String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public final boolean isReportable() {
        return true;
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }

}
