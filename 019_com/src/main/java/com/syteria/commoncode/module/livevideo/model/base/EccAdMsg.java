/*
 * Holds an item-use ad message (text, icon URL, jump URL, price, relative time, ad id) and
 * converts it both ways with ZALMEFEN.EccAdMsg. Neither converter returns null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class EccAdMsg implements SmartParcelable {
    @NeedParcel public String msg; //道具使用提示
    @NeedParcel public String picUrl; //道具图标
    @NeedParcel public String jmpUrl; //统一页面跳转规范
    /**
     * The double is copied unchanged in both directions, with no rounding or conversion.
     */
    @NeedParcel public double price; //广告收益
    @NeedParcel public int relativeTime; //相对时间
    @NeedParcel public String adId; //广告id,用户反馈广告

    public EccAdMsg() {}

    public EccAdMsg(String s, String picurl, String jmpurl, double d, int time, String id) {
        msg = s;
        picUrl = picurl;
        jmpUrl = jmpurl;
        price = d;
        relativeTime = time;
        adId = id;
    }

    /**
     * A null argument gives an EccAdMsg with null strings, 0.0 price and relativeTime 0.
     */
    public static EccAdMsg eccAdMsgFromJce(ZALMEFEN.EccAdMsg eccAdMsg) {
        EccAdMsg e = new EccAdMsg();
        if (eccAdMsg == null)
            return e;
        e.msg = eccAdMsg.msg;
        e.picUrl = eccAdMsg.picUrl;
        e.jmpUrl = eccAdMsg.jmpUrl;
        e.price = eccAdMsg.price;
        e.relativeTime = eccAdMsg.relativeTime;
        // The other type spells this field AdId with a capital A, so both converters map it by
        // hand.
        e.adId = eccAdMsg.AdId;
        return e;
    }

    public static ZALMEFEN.EccAdMsg eccAdMsgToJce(EccAdMsg eccAdMsg) {
        ZALMEFEN.EccAdMsg e = new ZALMEFEN.EccAdMsg();
        if (eccAdMsg == null)
            return e;
        e.msg = eccAdMsg.msg;
        e.picUrl = eccAdMsg.picUrl;
        e.jmpUrl = eccAdMsg.jmpUrl;
        e.price = eccAdMsg.price;
        e.relativeTime = eccAdMsg.relativeTime;
        e.AdId = eccAdMsg.adId;
        return e;
    }

}
