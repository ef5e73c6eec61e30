/*
 * Takes its resource name from ArkSoDownloadHandler.getResName(); the preference-file name is that
 * same name prefixed with "early_", so the two always stay paired.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

import com.tencent.mobileqq.earlydownload.handler.ArkSoDownloadHandler;

public class ArkSoData extends XmlData
{
    public String getSharedPreferencesName()
    {
        return "early_" + ArkSoDownloadHandler.getResName();
    }

    public String getStrResName()
    {
        return ArkSoDownloadHandler.getResName();
    }
}
