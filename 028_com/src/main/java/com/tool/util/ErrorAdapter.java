/*
 * Volley error listener that logs the error under the owning NetWorkUtil's tag. It then reports an
 * empty string through onSuccess, so callers receive a failure as an empty successful result.
 */
package com.tool.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tool.listener.ResultCallback;

/**
 * 访问后台失败处理
 */
final class ErrorAdapter implements Response.ErrorListener {

    private NetWorkUtil owner;
    private ResultCallback callback;

    ErrorAdapter(final NetWorkUtil netWorkUtil, final ResultCallback resultCallback) {
        owner = netWorkUtil;
        callback = resultCallback;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        Log2.info(owner.tag, "后端返回 error=" + error + "    error.getMessage()=" + error.getMessage());
        callback.onSuccess("");
    }

}
