/*
 * Sends asynchronous HTTP GET and POST requests through one shared OkHttpClient held by a lazily
 * created singleton. The constructor sets the client's timeouts. When a TLS context can be built
 * with CustomX509TrustManager, the constructor also installs that context's socket factory. Each
 * request method turns a flat headers array into request headers, builds the request, and enqueues
 * it so the given Callback receives the result asynchronously.
 */
package com.tencent.mobileqq.minigame.api.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tencent.mobileqq.minigame.utils.GameLog;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TritonHttp {
    public static final String MINIGAME_TAG = "[minigame] TritonHttp";
    public static TritonHttp sInstance = null;
    private OkHttpClient mOkHttpClient;
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so every
     * caller shares one client and its settings.
     */
    public static TritonHttp getInstance() {
        if (sInstance == null) {
            sInstance = new TritonHttp();
        }
        return sInstance;
    }

    private TritonHttp() {
        mOkHttpClient = new OkHttpClient();
        // Connecting and reading may each take up to 60 seconds, while writing the request is
        // limited to 8 seconds.
        mOkHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(8, TimeUnit.SECONDS);

        SSLContext sllContext = getSLLContext();
        // If building the context failed, the client keeps its default socket factory.
        if (sllContext != null) {
            mOkHttpClient.setSslSocketFactory(sllContext.getSocketFactory());
        }
    }

    /**
     * Returns null rather than throwing when the TLS context cannot be created or initialised,
     * after logging the failure.
     */
    public static SSLContext getSLLContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            CustomX509TrustManager trustManager = new CustomX509TrustManager();
            // Null key managers and a null SecureRandom let the TLS context use its defaults for
            // those parts.
            sslContext.init(null,new TrustManager[] {trustManager}, null);
        } catch (Throwable e) {
            GameLog.getInstance().e(MINIGAME_TAG, "getSLLContext() Exception : " + e.toString());
            e.printStackTrace();
        }
        return sslContext;
    }

    public void httpGet(String url, String []headers, Callback callback) {
        final Request request;
        Request.Builder requestBuilder = new Request.Builder().url(url).get();
        // Headers come as alternating name and value entries, so {"A","1","B","2"} adds A: 1 and
        // B: 2, and a trailing name with no value is ignored.
        if (headers != null) {
            String key = null;
            for (int i = 0; i < headers.length; i++) {
                if (i %2 == 0) {
                    key = headers[i];
                } else {
                    requestBuilder.addHeader(key, headers[i]);
                }
            }
        }
        request = requestBuilder.build();
        // enqueue returns at once, and the response or failure is later delivered to callback.
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    public void httpPost(String url, String postBody, String []headers, Callback callback) {
        final Request request;
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (headers != null) {
            String key = null;
            for (int i = 0; i < headers.length; i++) {
                if (i %2 == 0) {
                    key = headers[i];
                } else {
                    requestBuilder.addHeader(key, headers[i]);
                }
            }
        }
        // The body is created with no media type, so it supplies no Content-Type of its own.
        requestBuilder.post(RequestBody.create(null, postBody));
        request = requestBuilder.build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
    使用方法和上面两个接口一样，只是每次http都要在request中添加header的“Postbody”，
    以及“Referer”和“Cookie”
     */
    public void httpPostNeedBodyCompatible(String url, String postBody, String referer, String cookie, String []headers, Callback callback) {
        final Request request;
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (headers != null) {
            String key = null;
            for (int i = 0; i < headers.length; i++) {
                if (i %2 == 0) {
                    key = headers[i];
                } else {
                    requestBuilder.addHeader(key, headers[i]);
                }
            }
        }

        // These three headers are appended after the caller's headers, and the whole body is also
        // copied into the Postbody header.
        requestBuilder.addHeader("Postbody", postBody).addHeader("Referer",referer).addHeader("Cookie",cookie);
        requestBuilder.post(RequestBody.create(null, postBody));
        request = requestBuilder.build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }
}
