/*
 * Carries a user app list as a JCE message, written and read as an optional nested struct under
 * field tag 0.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppClassifyRequest extends JceStruct
{
    static UserAppList cache_appList = new UserAppList();
    public UserAppList appList;

    public AppClassifyRequest()
    {
    }

    public AppClassifyRequest(UserAppList appList)
    {
        this.appList = appList;
    }

    public void readFrom(JceInputStream inputStream)
    {
        // cache_appList only tells the reader which struct type to build for tag 0; false marks
        // that tag optional.
        this.appList = ((UserAppList)inputStream.read(cache_appList, 0, false));
    }

    public void writeTo(JceOutputStream outputStream)
    {
        if (this.appList != null)
            outputStream.write(this.appList, 0);
    }
}
