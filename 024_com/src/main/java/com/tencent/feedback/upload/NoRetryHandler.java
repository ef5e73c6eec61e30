/*
 * Retry policy for Apache HttpClient that refuses every retry, so a failed request surfaces at
 * once.
 */
package com.tencent.feedback.upload;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * do not retry
 */
final class NoRetryHandler implements HttpRequestRetryHandler {

    NoRetryHandler(RequestHandlerAbs.RequestHandlerImp imp) {
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Ignores the exception and the execution count, so even the first I/O failure ends the
        // request.
        return false;
    }
}
