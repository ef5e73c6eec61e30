/*
 * Declares the preference-file and resource names for one tk native resource; the preference name
 * is "early_" plus the resource name.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

public class TkNativeSoData extends XmlData
{
    public String getSharedPreferencesName()
    {
        return "early_qq.android.tk.native.so.v655";
    }

    public String getStrResName()
    {
        return "qq.android.tk.native.so.v655";
    }
}
