package com.tool.util;

import com.a.a.t;
import com.a.a.z;
import com.tool.listener.ResultCallback;

/**
 * 访问后台失败处理
 */
final class ErrorAdapter implements t {

    private NetWorkUtil owner;
    private ResultCallback callback;

    ErrorAdapter(final NetWorkUtil netWorkUtil, final ResultCallback resultCallback) {
        owner = netWorkUtil;
        callback = resultCallback;
    }

    @Override
    public final void a(final z error) {
        Log2.info(owner.tag, "后端返回 error=" + error + "    error.getMessage()=" + error.getMessage());
        callback.onSuccess("");
    }

}
