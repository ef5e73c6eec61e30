/*
 * Holds an optional list of image strings and an optional description as JCE tags 0 and 1. writeTo
 * skips either one when it is null, and readFrom treats both as optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ListRecommendIIT extends JceStruct
{

    static ArrayList cache_imgList;
    public ArrayList imgList;
    public String desc;

    public ListRecommendIIT()
    {
        desc = "";
    }

    public ListRecommendIIT(ArrayList imgList, String desc)
    {
        this.desc = "";
        this.imgList = imgList;
        this.desc = desc;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        if(imgList != null)
            outputStream.write(imgList, 0);
        if(desc != null)
            outputStream.write(desc, 1);
    }

    public void readFrom(JceInputStream inputStream)
    {
        imgList = (ArrayList)inputStream.read(cache_imgList, 0, false);
        desc = inputStream.readString(1, false);
    }

    static 
    {
        // One String element marks tag 0 as a list of strings for the decoder.
        cache_imgList = new ArrayList();
        cache_imgList.add("");
    }
}
