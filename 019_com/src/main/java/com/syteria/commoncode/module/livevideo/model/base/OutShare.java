/*
 * Holds the share payload for the various share targets and builds it from the EVBEBEX OutShare
 * wire type; there is no reverse converter. Most fields are copied directly, while the nested
 * cover picture goes through Picture.pictureFromJce.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class OutShare implements SmartParcelable {

    @NeedParcel
    public String title;       ///分享标题

    @NeedParcel
    public String summary;//QQ微信摘要

    @NeedParcel
    public String cover;//分享封面

    @NeedParcel
    public String wxURL;//微信URL

    @NeedParcel
    public String qqURL;//QQURL

    @NeedParcel
    public String dataUrl;///占位url

    @NeedParcel
    public int type;       ///0:个人中心 1:电台直播间 2:QQ电台 3：赛事 4：qq话题 5：登月 6：qq燃力榜

    @NeedParcel
    public String extraSummary;///1,5类型直播间和登月的评论摘要

    @NeedParcel
    public String suffixSummary;///类型为1的直播间分享摘要

    /**
     * Separate from the plain-string cover field; this is a structured Picture built by
     * Picture.pictureFromJce.
     */
    @NeedParcel
    public Picture covers;          ///分享封面（微信朋友圈）

    @NeedParcel
    public String weiboSummary;///微博摘要

    public OutShare(){}

    /**
     * Nine of the eleven parameters are Strings, so callers must keep this exact order; a swapped
     * pair still compiles and quietly fills the wrong fields.
     */
    public OutShare(String title, String summary, String cover, String wxURL, String qqURL, String dataUrl, int type, String extraSummary, String suffixSummary, Picture covers, String weiboSummary) {
        this.title = title;
        this.summary = summary;
        this.cover = cover;
        this.wxURL = wxURL;
        this.qqURL = qqURL;
        this.dataUrl = dataUrl;
        this.type = type;
        this.extraSummary = extraSummary;
        this.suffixSummary = suffixSummary;
        this.covers = covers;
        this.weiboSummary = weiboSummary;
    }

    /**
     * A null input returns an instance with every field null or zero, covers included, because the
     * Picture converter is only reached for a non-null source.
     */
    public static OutShare outShareFromJce(EVBEBEX.OutShare jceData){

        OutShare instance = new OutShare();
        if (jceData != null){

            instance.title = jceData.title;
            instance.summary = jceData.summary;
            instance.cover = jceData.cover;
            instance.wxURL = jceData.wxURL;
            instance.qqURL = jceData.qqURL;
            instance.dataUrl = jceData.dataUrl;
            instance.type = jceData.type;
            instance.extraSummary = jceData.extraSummary;
            instance.suffixSummary = jceData.suffixSummary;
            instance.covers = Picture.pictureFromJce(jceData.covers);
            instance.weiboSummary = jceData.weiboSummary;
        }
        return instance;
    }
}
