/*
 * Holds four public fields; toString renders, for example,
 * [type=1,url=a,parseUrl=null,proxyId=null] and prints unset strings as null.
 */
package com.tencent.mobileqq.debug;

public class EnvSwitchConf
{
    public int type;

    public String url;

    public String parseUrl;

    public String proxyId;

    @Override
    public String toString()
    {
        return (new StringBuilder("[type=")).append(type).append(",url=").append(url).append(",parseUrl=").append(parseUrl).append(",proxyId=").append(proxyId).append("]").toString();
    }
}
