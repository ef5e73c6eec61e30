/*
 * Describes one recommendation entry: two byte type fields, optional nested recommendation blocks,
 * a recommend type, an action URL and a list of AppTagInfo, encoded as JCE tags 0 to 7. Only type
 * and majorImageType at tags 0 and 1 are required on read. Tags 2 to 7 are optional, and writeTo
 * leaves out any object tag whose field is null, so the reader sees that tag as absent.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ListRecommend extends JceStruct
{

    static ListRecommendIIT cache_listRecommendIIT;
    static ArrayList cache_listRecommendITIT;
    static ListRecommendTop cache_listRecommendtop;
    static ArrayList cache_appTagInfoList;
    /**
     * type and majorImageType have no initializer and start at Java's default 0 in both
     * constructors until assigned.
     */
    public byte type;
    public byte majorImageType;
    public ListRecommendIIT listRecommendIIT;
    public ArrayList listRecommendITIT;
    public ListRecommendTop listRecommendtop;
    public int recommendType;
    public String actionUrl;
    public ArrayList appTagInfoList;

    /**
     * recommendType starts at 0 and actionUrl at the empty string; the nested structs and lists
     * stay null.
     */
    public ListRecommend()
    {
        recommendType = 0;
        actionUrl = "";
    }

    public ListRecommend(byte type, byte majorImageType, ListRecommendIIT listRecommendIIT, ArrayList listRecommendITIT, ListRecommendTop listRecommendtop, int recommendType, String actionUrl, ArrayList appTagInfoList)
    {
        this.recommendType = 0;
        this.actionUrl = "";
        this.type = type;
        this.majorImageType = majorImageType;
        this.listRecommendIIT = listRecommendIIT;
        this.listRecommendITIT = listRecommendITIT;
        this.listRecommendtop = listRecommendtop;
        this.recommendType = recommendType;
        this.actionUrl = actionUrl;
        this.appTagInfoList = appTagInfoList;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(type, 0);
        outputStream.write(majorImageType, 1);
        if(listRecommendIIT != null)
            outputStream.write(listRecommendIIT, 2);
        if(listRecommendITIT != null)
            outputStream.write(listRecommendITIT, 3);
        if(listRecommendtop != null)
            outputStream.write(listRecommendtop, 4);
        outputStream.write(recommendType, 5);
        if(actionUrl != null)
            outputStream.write(actionUrl, 6);
        if(appTagInfoList != null)
            outputStream.write(appTagInfoList, 7);
    }

    /**
     * Reads tags in ascending order 0 to 7, matching writeTo. recommendType passes its current
     * value as the fallback for a missing tag 5.
     */
    public void readFrom(JceInputStream inputStream)
    {
        type = inputStream.read(type, 0, true);
        majorImageType = inputStream.read(majorImageType, 1, true);
        listRecommendIIT = (ListRecommendIIT)inputStream.read(cache_listRecommendIIT, 2, false);
        listRecommendITIT = (ArrayList)inputStream.read(cache_listRecommendITIT, 3, false);
        listRecommendtop = (ListRecommendTop)inputStream.read(cache_listRecommendtop, 4, false);
        recommendType = inputStream.read(recommendType, 5, false);
        actionUrl = inputStream.readString(6, false);
        appTagInfoList = (ArrayList)inputStream.read(cache_appTagInfoList, 7, false);
    }

    /**
     * Builds the type templates: plain struct instances for tags 2 and 4, and one-element lists of
     * RecommendIT and AppTagInfo for tags 3 and 7.
     */
    static 
    {
        cache_listRecommendIIT = new ListRecommendIIT();
        cache_listRecommendITIT = new ArrayList();
        RecommendIT recommendIT = new RecommendIT();
        cache_listRecommendITIT.add(recommendIT);
        cache_listRecommendtop = new ListRecommendTop();
        cache_appTagInfoList = new ArrayList();
        AppTagInfo appTagInfo = new AppTagInfo();
        cache_appTagInfoList.add(appTagInfo);
    }
}
