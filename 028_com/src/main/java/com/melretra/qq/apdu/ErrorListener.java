package com.melretra.qq.apdu;

import com.a.a.t;
import com.a.a.z;
import com.tool.util.Log2;

/**
 * Only logs the network error; nothing is retried.
 */
final class ErrorListener implements t {
    ErrorListener(ApduIpcModule apduIpcModule) {
    }

    @Override
    public final void a(z error) {
        Log2.info("ApduIpcModule", "后端返回 error=" + error + "    error.getMessage()=" + error.getMessage());
    }
}
