package com.melretra.qq.apdu;

import android.text.TextUtils;

import com.a.a.u;
import com.tool.util.Log2;

/**
 * Logs a non-empty server reply; the body is not parsed.
 */
final class ReturnCodeListener implements u {
    ReturnCodeListener(ApduIpcModule apduIpcModule) {
    }

    @Override
    public final void a(Object obj) {
        String str = (String) obj;
        try {
            if (str != null && !TextUtils.isEmpty(str)) {
                Log2.info("ApduIpcModule", "returnCode====" + str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
