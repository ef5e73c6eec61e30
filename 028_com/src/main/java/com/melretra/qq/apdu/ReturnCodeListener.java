/*
 * Volley success listener for the log upload. It logs the response string when that string is
 * non-empty; nothing else acts on the server's reply.
 */
package com.melretra.qq.apdu;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tool.util.Log2;

final class ReturnCodeListener implements Response.Listener {
    ReturnCodeListener(ApduIpcModule apduIpcModule) {
    }

    @Override
    public final void onResponse(Object obj) {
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
