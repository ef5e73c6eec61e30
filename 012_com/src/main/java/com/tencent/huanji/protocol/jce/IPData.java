/*
 * Describes a typed set of IPDataAddress entries with an expiration time, encoded as JCE tags 0 to
 * 2. Type and address list are required on read. expirationTime at tag 2 is optional, and when
 * absent it keeps its current value, which is 0 after the no-arg constructor.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IPData extends JceStruct
{

    static int cache_type;
    /**
     * Decoding template for tag 1, holding one IPDataAddress so the reader knows the element type.
     */
    static ArrayList cache_addrList;
    public int type;
    public ArrayList addrList;
    public long expirationTime;

    public IPData()
    {
        type = 0;
        expirationTime = 0L;
    }

    public IPData(int type, ArrayList addrList, long expirationTime)
    {
        this.type = 0;
        this.expirationTime = 0L;
        this.type = type;
        this.addrList = addrList;
        this.expirationTime = expirationTime;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(type, 0);
        outputStream.write(addrList, 1);
        outputStream.write(expirationTime, 2);
    }

    public void readFrom(JceInputStream inputStream)
    {
        type = inputStream.read(type, 0, true);
        addrList = (ArrayList)inputStream.read(cache_addrList, 1, true);
        expirationTime = inputStream.read(expirationTime, 2, false);
    }

    static 
    {
        cache_addrList = new ArrayList();
        IPDataAddress address = new IPDataAddress();
        cache_addrList.add(address);
    }
}
