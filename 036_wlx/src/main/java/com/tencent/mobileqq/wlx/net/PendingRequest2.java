/*
 * Pairs an HTTP task with the callback waiting for its response.
 */
package com.tencent.mobileqq.wlx.net;

public class PendingRequest2 {
    public RequestCallback callback;
    public HttpTask request;
}
