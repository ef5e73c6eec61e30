/*
 * Declares the sharpP resource names and adds one boolean flag whose saveInSP annotation sets
 * load=false and save=true.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

public class SharpPData extends XmlData
{
    @saveInSP(load=false, save=true)
    public boolean sharpP_so_avaliable;

    public String getSharedPreferencesName()
    {
        return "early_qq.android.native.sharpP";
    }

    public String getStrResName()
    {
        return "qq.android.native.sharpP";
    }
}
