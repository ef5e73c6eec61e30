/*
 * Immutable host and port pair that HttpUtil.getProxy returns as a proxy address.
 */
package com.welveno.util;

public class HttpUtil$NetworkProxy
{
    public final String host;
    public final int port;

    HttpUtil$NetworkProxy(String host, int port)
    {
        this.host = host;
        this.port = port;
    }
}
