/*
 * Declares the var counterpart of the const filter resource on XmlDataV7aVersion; its
 * preference-file name is "early_" plus the resource name.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

public class QQShortVideoVarFilterData extends XmlDataV7aVersion
{
    public String getSharedPreferencesName()
    {
        return "early_qq.android.native.short.video.filter.var.v665";
    }

    public String getStrResName()
    {
        return "qq.android.native.short.video.filter.var.v665";
    }
}
