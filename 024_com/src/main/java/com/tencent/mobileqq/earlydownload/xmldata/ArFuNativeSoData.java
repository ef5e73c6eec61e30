package com.tencent.mobileqq.earlydownload.xmldata;

/**
 * Preference file name is the resource name with an "early_" prefix.
 */
public class ArFuNativeSoData extends XmlData
{
    public String getSharedPreferencesName()
    {
        return "early_qq.android.ar.fu.native.so";
    }

    public String getStrResName()
    {
        return "qq.android.ar.fu.native.so";
    }
}
