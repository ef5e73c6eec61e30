/*
 * Holds an ad message's seven fields as public values and converts them to and from ZALMEFEN.AdMsg
 * by copying each field in two static methods. Both conversions mirror each other field for field,
 * and neither returns null: a null argument gives a fresh object with default values.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class AdMsg implements SmartParcelable {
    @NeedParcel public String summary;    //广告描述
    @NeedParcel public long iAdID;  //手Q反馈广告用的ID
    @NeedParcel public int duration;  //展示时长
    @NeedParcel public String strStoreUrl; //应用宝下载地址
    @NeedParcel public long iStoreID;  //应用宝ID,点入应用宝详情页使用
    @NeedParcel public String strJmpUrl;  // 广告介绍页面url
    @NeedParcel public String res_traceinfo;

    public AdMsg() {}

    public AdMsg(String s, long id, int d, String sUrl, long sId, String jUrl, String trace) {
        summary = s;
        iAdID = id;
        duration = d;
        strStoreUrl = sUrl;
        iStoreID = sId;
        strJmpUrl = jUrl;
        res_traceinfo = trace;
    }

    /**
     * Never returns null. On null input the result has null strings and zero numbers, so callers
     * need no null check but cannot tell an absent message from an empty one.
     */
    public static AdMsg adMsgFromJce(ZALMEFEN.AdMsg ad) {
        AdMsg m = new AdMsg();
        if (ad == null)
            return m;
        m.summary = ad.summary;
        m.iAdID = ad.iAdID;
        m.duration = ad.duration;
        m.strStoreUrl = ad.strStoreUrl;
        m.iStoreID = ad.iStoreID;
        m.strJmpUrl = ad.strJmpUrl;
        m.res_traceinfo = ad.res_traceinfo;
        return m;
    }

    /**
     * Follows the same null rule as adMsgFromJce, in the other direction. String fields are shared
     * by reference, not copied.
     */
    public static ZALMEFEN.AdMsg adMsgToJce(AdMsg am) {
        ZALMEFEN.AdMsg m = new ZALMEFEN.AdMsg();
        if (am == null)
            return m;
        m.summary = am.summary;
        m.iAdID = am.iAdID;
        m.duration = am.duration;
        m.strStoreUrl = am.strStoreUrl;
        m.iStoreID = am.iStoreID;
        m.strJmpUrl = am.strJmpUrl;
        m.res_traceinfo = am.res_traceinfo;
        return m;
    }
}
