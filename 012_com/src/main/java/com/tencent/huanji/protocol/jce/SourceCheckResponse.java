/*
 * Carries the outcome of a source check and converts it to and from the tagged JCE binary form.
 * The result code, type and SafeLevel are required tags 0 to 2. The detail list and switchUrl are
 * optional and are skipped on write when null. The detail-list template is built lazily inside
 * readFrom rather than in a static block.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SourceCheckResponse extends JceStruct
{
    static ArrayList cache_sAppSimpleDetail;
    public byte SafeLevel;
    public ArrayList sAppSimpleDetail;
    public int ret;
    public String switchUrl;
    public byte type;

    public SourceCheckResponse()
    {
        // An empty default makes a fresh response write tag 4 instead of omitting it.
        switchUrl = "";
    }

    public SourceCheckResponse(int result, byte checkType, byte safeLevel, ArrayList details, String url)
    {
        switchUrl = "";
        ret = result;
        type = checkType;
        SafeLevel = safeLevel;
        sAppSimpleDetail = details;
        switchUrl = url;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        type = jceinputstream.read(type, 1, true);
        SafeLevel = jceinputstream.read(SafeLevel, 2, true);
        // The template is built on the first readFrom call and reused by later calls and
        // instances. It holds one AppSimpleDetail to name the element type.
        if (cache_sAppSimpleDetail == null)
        {
            cache_sAppSimpleDetail = new ArrayList();
            AppSimpleDetail appsimpledetail = new AppSimpleDetail();
            cache_sAppSimpleDetail.add(appsimpledetail);
        }
        sAppSimpleDetail = (ArrayList)jceinputstream.read(cache_sAppSimpleDetail, 3, false);
        // Unlike the numeric reads, readString is given no current value to fall back on.
        switchUrl = jceinputstream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(type, 1);
        jceoutputstream.write(SafeLevel, 2);
        if (sAppSimpleDetail != null)
        {
            jceoutputstream.write(sAppSimpleDetail, 3);
        }
        if (switchUrl != null)
        {
            jceoutputstream.write(switchUrl, 4);
        }
    }
}
