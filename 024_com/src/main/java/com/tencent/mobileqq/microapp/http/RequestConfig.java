/*
 * Carries a single mutable int timeout, which is zero until set.
 */
package com.tencent.mobileqq.microapp.http;

public class RequestConfig {
    public int timeout;

    public RequestConfig() {
    }
}
