/*
 * Carries a live room's theme data as a parcelable model and converts it to and from the
 * cover-service type of the same name. The two static methods copy the same nine fields in
 * opposite directions. A theme read with liveThemeInfoFromJce and written back with
 * liveThemeInfoToJce therefore keeps every field value.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * 直播间主题信息
 */
public class LiveThemeInfo implements SmartParcelable
{
    @NeedParcel
    public int iItemId = 0;
    @NeedParcel
    public String strName = "";
    @NeedParcel
    public String strMsgThumb = "";
    @NeedParcel
    public String strTabThumb = "";
    @NeedParcel
    public String strThemeZip = "";
    @NeedParcel
    public String strThemeH5Url = "";
    @NeedParcel
    public int iSmallScreen = 0;
    @NeedParcel
    public String strNewThemeZip = "";
    @NeedParcel
    public String strNewThemeH5Url = "";

    /**
     * A null argument yields a theme with item id 0, small-screen flag 0 and empty strings, not
     * null. The fully qualified parameter type is needed because this class shares its simple
     * name.
     */
    public static LiveThemeInfo liveThemeInfoFromJce(NS_QMALL_COVER.LiveThemeInfo jce)
    {
        LiveThemeInfo obj = new LiveThemeInfo();
        if (null != jce)
        {
            obj.iItemId = jce.iItemId;
            obj.strName = jce.strName;
            obj.strMsgThumb = jce.strMsgThumb;
            obj.strTabThumb = jce.strTabThumb;
            obj.strThemeZip = jce.strThemeZip;
            obj.strThemeH5Url = jce.strThemeH5Url;
            obj.iSmallScreen = jce.iSmallScreen;
            obj.strNewThemeZip = jce.strNewThemeZip;
            obj.strNewThemeH5Url = jce.strNewThemeH5Url;
        }
        return obj;
    }

    /**
     * Builds a new service object on each call and assigns each field directly, so strings are
     * shared with the model rather than duplicated.
     */
    public static NS_QMALL_COVER.LiveThemeInfo liveThemeInfoToJce(LiveThemeInfo obj)
    {
        NS_QMALL_COVER.LiveThemeInfo jce = new NS_QMALL_COVER.LiveThemeInfo();

        jce.iItemId = obj.iItemId;
        jce.strName = obj.strName;
        jce.strMsgThumb = obj.strMsgThumb;
        jce.strTabThumb = obj.strTabThumb;
        jce.strThemeZip = obj.strThemeZip;
        jce.strThemeH5Url = obj.strThemeH5Url;
        jce.iSmallScreen = obj.iSmallScreen;
        jce.strNewThemeZip = obj.strNewThemeZip;
        jce.strNewThemeH5Url = obj.strNewThemeH5Url;

        return jce;
    }
}
