/*
 * Records one API call for statistics: its timing, address, result code, network details, command
 * list and extra bytes. It converts the record to and from the tagged JCE binary form. All
 * thirteen tags, 0 to 12, are optional on read. A missing numeric tag leaves that field's current
 * value in place. On write, each reference field is skipped when null, and primitive fields are
 * always written. The two static templates only tell the reader which element types to build.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StatApiInvoking extends JceStruct
{
    /**
     * A one-element byte array used as a template so that tag 6 is decoded as a byte array.
     */
    static byte cache_extraData[] = new byte[1];
    static ArrayList cache_cmdList;
    public ArrayList cmdList;
    public int cmdId;
    public short code;
    public String clientIp;
    public long endtime;
    public byte extraData[];
    public int isSample;
    public byte isWap;
    public int networkType;
    public String networkOperator;
    public byte netType;
    public long startTime;
    public String url;

    /**
     * Empty strings make a fresh record write tags 3, 4 and 7 instead of omitting them.
     */
    public StatApiInvoking()
    {
        url = "";
        clientIp = "";
        networkOperator = "";
    }

    public StatApiInvoking(int commandId, long start, long end, String requestUrl, String ip, short resultCode, byte extra[], String operator, 
            int netTypeCode, byte wap, byte connectionType, ArrayList commands, int sample)
    {
        // These defaults are overwritten a few lines below, so null arguments still leave the
        // fields null.
        url = "";
        clientIp = "";
        networkOperator = "";
        cmdId = commandId;
        startTime = start;
        endtime = end;
        url = requestUrl;
        clientIp = ip;
        code = resultCode;
        extraData = extra;
        networkOperator = operator;
        networkType = netTypeCode;
        isWap = wap;
        netType = connectionType;
        cmdList = commands;
        isSample = sample;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Every tag is optional here. A stream holding only tag 0 still decodes, and the other
        // numeric fields keep their prior values. For example, a missing tag 8 leaves networkType
        // unchanged.
        cmdId = jceinputstream.read(cmdId, 0, false);
        startTime = jceinputstream.read(startTime, 1, false);
        endtime = jceinputstream.read(endtime, 2, false);
        url = jceinputstream.readString(3, false);
        clientIp = jceinputstream.readString(4, false);
        code = jceinputstream.read(code, 5, false);
        // The returned array comes from the stream, not from the one-byte template.
        extraData = (byte[])jceinputstream.read(cache_extraData, 6, false);
        networkOperator = jceinputstream.readString(7, false);
        networkType = jceinputstream.read(networkType, 8, false);
        isWap = jceinputstream.read(isWap, 9, false);
        netType = jceinputstream.read(netType, 10, false);
        // The template's Integer element makes each entry of tag 11 decode as an Integer.
        cmdList = (ArrayList)jceinputstream.read(cache_cmdList, 11, false);
        isSample = jceinputstream.read(isSample, 12, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(cmdId, 0);
        jceoutputstream.write(startTime, 1);
        jceoutputstream.write(endtime, 2);
        if (url != null)
        {
            jceoutputstream.write(url, 3);
        }
        if (clientIp != null)
        {
            jceoutputstream.write(clientIp, 4);
        }
        jceoutputstream.write(code, 5);
        // A null extraData omits tag 6, unlike code and the network fields, which are always
        // written.
        if (extraData != null)
        {
            jceoutputstream.write(extraData, 6);
        }
        if (networkOperator != null)
        {
            jceoutputstream.write(networkOperator, 7);
        }
        jceoutputstream.write(networkType, 8);
        jceoutputstream.write(isWap, 9);
        jceoutputstream.write(netType, 10);
        if (cmdList != null)
        {
            jceoutputstream.write(cmdList, 11);
        }
        jceoutputstream.write(isSample, 12);
    }

    /**
     * Fills both templates once at class load, before any readFrom call uses them.
     */
    static 
    {
        cache_extraData[0] = 0;
        cache_cmdList = new ArrayList();
        // The value 0 only marks the element type as Integer.
        Integer integer = Integer.valueOf(0);
        cache_cmdList.add(integer);
    }
}
