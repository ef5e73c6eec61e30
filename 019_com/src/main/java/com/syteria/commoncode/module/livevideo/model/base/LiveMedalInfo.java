/*
 * Holds one live-video medal: its type, level, name, image URL, animation effect and jump link. It
 * is filled either by a constructor or from an EVBEBEX.LiveMedalInfo. Every path except the
 * no-argument constructor derives iShowMedal from iShowType and iType. The flag is true when
 * iShowType is 2, or when iShowType is 1 and iType is non-zero. Any other iShowType leaves it
 * false. The animation goes through LiveVideoMedalAnimEffect.animEffectFromJce, which yields an
 * effect object even for a missing source.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class LiveMedalInfo implements SmartParcelable {
    @NeedParcel
    public int iType = 0;                     // 勋章的类型
    @NeedParcel
    public int iLevel = 0;                    // 勋章的等级
    @NeedParcel
    public String sMedalName = "";             // 勋章名称
    @NeedParcel
    public String sUrl = "";                   // 勋章URL
    @NeedParcel
    public LiveVideoMedalAnimEffect animRes = null;            // 勋章动效
    @NeedParcel
    public int iShowType = 0;                 // 勋章展示类型，0:不展示，1:需要判断勋章的类型来展示,2:展示
    @NeedParcel
    public String jumpUrl = "";                // 跳转链接
    @NeedParcel
    public boolean iShowMedal = false;            // 是否展示勋章

    /**
     * Sets iShowMedal to false to match its initializer; the other fields keep their declared
     * defaults until a caller or medalInfoFromJce fills them.
     */
    public LiveMedalInfo() {
        this.iShowMedal = false;
    }


    public LiveMedalInfo(int iType, int iLevel, String sMedalName, String sUrl, LiveVideoMedalAnimEffect animRes, int iShowType, String jumpUrl) {
        this.iType = iType;
        this.iLevel = iLevel;
        this.sMedalName = sMedalName;
        this.sUrl = sUrl;
        this.animRes = animRes;
        this.iShowType = iShowType;
        this.jumpUrl = jumpUrl;
        // 需要根据type的值来判断是否显示
        if (iShowType == 2 ||
                iShowType == 1 && iType != 0) {
            this.iShowMedal = true;
        }

    }

    /**
     * Requires a non-null argument, since it reads medalInfo's fields directly; medalInfoFromJce
     * is the path that accepts null.
     */
    public LiveMedalInfo(EVBEBEX.LiveMedalInfo medalInfo) {
        this.iType = medalInfo.iType;
        this.iLevel = medalInfo.iLevel;
        this.sMedalName = medalInfo.sMedalName;
        this.sUrl = medalInfo.sUrl;
        this.animRes = LiveVideoMedalAnimEffect.animEffectFromJce(medalInfo.animRes);
        this.iShowType = medalInfo.iShowType;
        this.jumpUrl = medalInfo.jumpUrl;
        // The unqualified iType is the field assigned just above, so it equals the source's value.
        // Example: iShowType 1 with iType 0 leaves the flag false, while iShowType 1 with iType 3
        // sets it true.
        if (this.iShowType == 2 ||
                this.iShowType == 1 && iType != 0) {
            this.iShowMedal = true;
        }
    }

    /**
     * On null input it returns a default instance: zero type and level, empty strings, null
     * animRes and the flag false. Otherwise it copies the fields and applies the same show rule as
     * the constructors.
     */
    public static LiveMedalInfo medalInfoFromJce(EVBEBEX.LiveMedalInfo medalInfo) {
        LiveMedalInfo dataInstance = new LiveMedalInfo();
        if (medalInfo != null) {
            dataInstance.iType = medalInfo.iType;
            dataInstance.iLevel = medalInfo.iLevel;
            dataInstance.sMedalName = medalInfo.sMedalName;
            dataInstance.sUrl = medalInfo.sUrl;
            dataInstance.animRes = LiveVideoMedalAnimEffect.animEffectFromJce(medalInfo.animRes);
            dataInstance.iShowType = medalInfo.iShowType;
            dataInstance.jumpUrl = medalInfo.jumpUrl;
            if (dataInstance.iShowType == 2 ||
                    dataInstance.iShowType == 1 && dataInstance.iType != 0) {
                dataInstance.iShowMedal = true;
            }
        }

        return dataInstance;
    }

    @Override
    public String toString() {
        return "LiveMedalInfo{" +
                "iType=" + iType +
                ", iLevel=" + iLevel +
                ", sMedalName='" + sMedalName + '\'' +
                ", sUrl='" + sUrl + '\'' +
                ", animRes=" + animRes +
                ", iShowType=" + iShowType +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", iShowMedal=" + iShowMedal +
                '}';
    }
}
