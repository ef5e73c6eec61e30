/*
 * Response carrying a result code and a list of package-name strings, encoded as JCE tags 0 and 1,
 * both required on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftGetUserAppListResponse extends JceStruct
{

    /**
     * Decoding template for tag 1; its single String element tells the reader the list holds
     * strings.
     */
    static ArrayList cache_UserPkgname;
    public int ret;
    public ArrayList UserPkgname;

    public GftGetUserAppListResponse()
    {
        ret = 0;
    }

    /**
     * The list is stored as passed, not copied.
     */
    public GftGetUserAppListResponse(int ret, ArrayList list)
    {
        this.ret = 0;
        this.ret = ret;
        UserPkgname = list;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(ret, 0);
        outputStream.write(UserPkgname, 1);
    }

    public void readFrom(JceInputStream inputStream)
    {
        ret = inputStream.read(ret, 0, true);
        UserPkgname = (ArrayList)inputStream.read(cache_UserPkgname, 1, true);
    }

    static 
    {
        cache_UserPkgname = new ArrayList();
        cache_UserPkgname.add("");
    }
}
