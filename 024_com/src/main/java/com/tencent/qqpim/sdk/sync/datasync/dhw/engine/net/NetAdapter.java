/*
 * Static relay that forwards HTTP requests to the most recently registered IHttpSendObserver, and
 * returns null whenever no observer is registered.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

public class NetAdapter
{
    /**
     * Shared by all callers, and reg simply overwrites it, so the last observer registered wins.
     */
    private static IHttpSendObserver observer = null;

    public static byte[] getResponse(String url, byte[] bytes)
    {
        return observer == null ? null : observer.getResponse(url, bytes);
    }

    public static void reg(IHttpSendObserver iHttpSendObserver)
    {
        observer = iHttpSendObserver;
    }

    public static byte[] sendHttpData(byte[] bytes, String url, AtomicInteger refMonitor)
    {
        return observer == null ? null : observer.sendHttpData(bytes, url, refMonitor);
    }
}
