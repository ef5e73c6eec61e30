/*
 * Pairs a submitted HTTP task with the listener that receives its response.
 */
package com.tencent.mobileqq.wlx.net;

public class RequestEntry {
    public HttpTask request;
    public HttpResultListener callback;
}
