/*
 * Receives a response's status code, header map and body bytes.
 */
package com.tencent.mobileqq.minigame.api.http;

import java.util.Map;

public interface ApolloHttpResponseCallback {
    public void onResponse(final int statusCode, final Map<String, String> headers, final byte[] body);
}
