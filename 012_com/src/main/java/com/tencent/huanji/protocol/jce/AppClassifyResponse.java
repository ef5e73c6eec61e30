/*
 * Encodes a JCE reply holding a required int result under tag 0 and two optional user app lists
 * under tags 1 and 2. readFrom and writeTo must keep the same tag for each field, or the two sides
 * will misread each other.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppClassifyResponse extends JceStruct
{
    /**
     * Static templates that tell the reader which struct type to decode for tags 1 and 2.
     */
    static UserAppList cache_selectedAppList;
    static UserAppList cache_unSelectedAppList = new UserAppList();
    public int ret;
    public UserAppList selectedAppList;
    public UserAppList unSelectedAppList;

    static
    {
        cache_selectedAppList = new UserAppList();
    }

    public AppClassifyResponse()
    {
    }

    public AppClassifyResponse(int ret, UserAppList selectedAppList, UserAppList unSelectedAppList)
    {
        this.ret = ret;
        this.selectedAppList = selectedAppList;
        this.unSelectedAppList = unSelectedAppList;
    }

    public void readFrom(JceInputStream inputStream)
    {
        // Tag 0 is read as required, so a stream without it fails to decode. writeTo always emits
        // it, unlike the null-checked lists.
        this.ret = inputStream.read(this.ret, 0, true);
        this.selectedAppList = ((UserAppList)inputStream.read(cache_selectedAppList, 1, false));
        this.unSelectedAppList = ((UserAppList)inputStream.read(cache_unSelectedAppList, 2, false));
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.ret, 0);
        if (this.selectedAppList != null)
            outputStream.write(this.selectedAppList, 1);
        if (this.unSelectedAppList != null)
            outputStream.write(this.unSelectedAppList, 2);
    }
}
