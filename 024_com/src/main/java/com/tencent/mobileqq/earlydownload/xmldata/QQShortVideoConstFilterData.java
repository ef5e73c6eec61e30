/*
 * Declares the preference-file and resource names for a short-video const filter resource on
 * XmlDataV7aVersion; the preference name is "early_" plus the resource name.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

public class QQShortVideoConstFilterData extends XmlDataV7aVersion
{
    public String getSharedPreferencesName()
    {
        return "early_qq.android.native.short.video.filter.const.v665";
    }

    public String getStrResName()
    {
        return "qq.android.native.short.video.filter.const.v665";
    }
}
