/*
 * Wraps an optional list of app ids as JCE tag 0; writeTo omits the tag when the list is null, and
 * readFrom accepts its absence.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class InstallPopupOrderCfg extends JceStruct
{

    static ArrayList cache_appIdList;
    public ArrayList appIdList;

    public InstallPopupOrderCfg()
    {
    }

    public InstallPopupOrderCfg(ArrayList appIdList)
    {
        this.appIdList = appIdList;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        if(appIdList != null)
            outputStream.write(appIdList, 0);
    }

    public void readFrom(JceInputStream inputStream)
    {
        appIdList = (ArrayList)inputStream.read(cache_appIdList, 0, false);
    }

    static 
    {
        // The template holds one Long, so tag 0 decodes as a list of longs.
        cache_appIdList = new ArrayList();
        Long appId = Long.valueOf(0L);
        cache_appIdList.add(appId);
    }
}
