/*
 * Abstract callback receiving a result code, body bytes, headers and a request id.
 */
package com.tencent.mobileqq.microapp.http;

import java.util.Map;

public abstract class HttpCallBack {
    public abstract void onResponse(int resultCode, byte[] data, Map headers, int requestId);
}
