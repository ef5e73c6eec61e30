/*
 * Volley POST request whose form body is a signed form of the JSON payload. NetWorkUtil passes the
 * target url twice. getParams compares the second copy with ServerUrls.getUserUrl and getHceUrl to
 * pick signing type 2 or 1, and SignRequestBuilder builds the parameters, which Volley encodes
 * into the request body.
 */
package com.tool.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tool.sign.SignRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名处理
 */
final class SignedStringRequest extends StringRequest {

    private NetWorkUtil owner;
    private String url;
    private String value;

    /**
     * @param netWorkUtil   所属的网络工具
     * @param post          请求方式（未使用）
     * @param requestUrl    请求地址
     * @param resultAdapter 结果监听
     * @param errorAdapter  错误监听
     * @param urlForSign    用于选择签名类型的地址
     * @param jsonString    请求数据
     */
    SignedStringRequest(final NetWorkUtil netWorkUtil, final int post, final String requestUrl, final Response.Listener<String> resultAdapter, final Response.ErrorListener errorAdapter, final String urlForSign,
            final String jsonString) {
        // The method is fixed at 1, which Volley defines as POST, whatever value post holds.
        super(1, requestUrl, resultAdapter, errorAdapter);
        owner = netWorkUtil;
        url = urlForSign;
        value = jsonString;
    }

    /**
     * A url matching neither server keeps the empty map, so the request goes out with no body
     * parameters.
     */
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> stringParams = new HashMap<String, String>();
        if (ServerUrls.getUserUrl().equals(url)) {
            stringParams = SignRequestBuilder.buildSignedData(value, "2");
        } else if (ServerUrls.getHceUrl().equals(url)) {
            stringParams = SignRequestBuilder.buildSignedData(value, "1");
        }
        Log2.info(owner.tag, "http请求发送=" + stringParams.toString());
        return stringParams;
    }
}
