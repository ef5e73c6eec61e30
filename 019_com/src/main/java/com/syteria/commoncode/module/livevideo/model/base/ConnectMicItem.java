/*
 * Holds one mic-link record (operator and target uids, begin time, stream URLs, relative time,
 * big-screen uid) and builds it one way from EVBEBEX.ConnectMicItem.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

public class ConnectMicItem implements SmartParcelable {
    @NeedParcel public String strOpUid //操作者uid
            = "";
    @NeedParcel public String strToUid //被操作者uid
            = "";
    @NeedParcel public int beginTime //连麦开始时间
            = 0;
    @NeedParcel public Map<Integer,String> micHlsUrlMap = null;
    @NeedParcel public String rtmpUrl = "";
    @NeedParcel public int relativeTime = 0;
    @NeedParcel public String strBigScreenUid = "";

    /**
     * Returns null for null input, unlike AdMsg.adMsgFromJce, so callers must check the result.
     * Every field is overwritten from the source, so the "" and 0 initializers only hold for
     * instances created elsewhere.
     */
    public static ConnectMicItem fromJce(EVBEBEX.ConnectMicItem item) {
        ConnectMicItem ret = null;
        if (item != null) {
            ret = new ConnectMicItem();
            ret.strOpUid = item.strOpUid;
            ret.strToUid = item.strToUid;
            ret.beginTime = item.beginTime;
            // The source field is named micRtmpUrl.
            ret.rtmpUrl = item.micRtmpUrl;
            // The same map instance is shared, so a change made through either object is seen by
            // the other.
            ret.micHlsUrlMap = item.micHlsUrlMap;
            ret.relativeTime = item.relativeTime;
            ret.strBigScreenUid = item.strBigScreenUid;
        }
        return ret;
    }
}
