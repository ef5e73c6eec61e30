/*
 * Pairs a dayTime integer with a list of SimpleAppInfo entries, serialized as JCE tags 0 and 1, in
 * the same order for write and read and both required.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IsplayingInfo extends JceStruct
{

    static ArrayList cache_apps;
    public int dayTime;
    public ArrayList apps;

    public IsplayingInfo()
    {
        dayTime = 0;
    }

    public IsplayingInfo(int dayTime, ArrayList apps)
    {
        this.dayTime = 0;
        this.dayTime = dayTime;
        this.apps = apps;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(dayTime, 0);
        outputStream.write(apps, 1);
    }

    public void readFrom(JceInputStream inputStream)
    {
        dayTime = inputStream.read(dayTime, 0, true);
        apps = (ArrayList)inputStream.read(cache_apps, 1, true);
    }

    static 
    {
        // One SimpleAppInfo element acts as the element-type template that readFrom passes to the
        // decoder for tag 1.
        cache_apps = new ArrayList();
        SimpleAppInfo simpleAppInfo = new SimpleAppInfo();
        cache_apps.add(simpleAppInfo);
    }
}
