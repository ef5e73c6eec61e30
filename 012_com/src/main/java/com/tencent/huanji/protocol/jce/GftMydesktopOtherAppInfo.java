/*
 * Groups apps under a title and type: a list of SimpleAppInfo entries and a list of CardItem
 * details, encoded as JCE tags 0 to 3. All four tags are required on read. writeTo and readFrom
 * walk the tags in the same order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftMydesktopOtherAppInfo extends JceStruct
{

    /**
     * Templates for tags 2 and 3, built in the static block with one element each: SimpleAppInfo
     * for apps and CardItem for appDetails. readFrom hands them to the reader so each list decodes
     * into the right element type.
     */
    static ArrayList cache_apps;
    static ArrayList cache_appDetails;
    public String title;
    public int type;
    public ArrayList apps;
    public ArrayList appDetails;

    public GftMydesktopOtherAppInfo()
    {
        title = "";
        type = 0;
    }

    public GftMydesktopOtherAppInfo(String title, int type, ArrayList apps, ArrayList appDetails)
    {
        this.title = "";
        this.type = 0;
        this.title = title;
        this.type = type;
        this.apps = apps;
        this.appDetails = appDetails;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(title, 0);
        outputStream.write(type, 1);
        outputStream.write(apps, 2);
        outputStream.write(appDetails, 3);
    }

    public void readFrom(JceInputStream inputStream)
    {
        title = inputStream.readString(0, true);
        type = inputStream.read(type, 1, true);
        apps = (ArrayList)inputStream.read(cache_apps, 2, true);
        appDetails = (ArrayList)inputStream.read(cache_appDetails, 3, true);
    }

    static 
    {
        cache_apps = new ArrayList();
        SimpleAppInfo simpleAppInfo = new SimpleAppInfo();
        cache_apps.add(simpleAppInfo);
        cache_appDetails = new ArrayList();
        CardItem cardItem = new CardItem();
        cache_appDetails.add(cardItem);
    }
}
