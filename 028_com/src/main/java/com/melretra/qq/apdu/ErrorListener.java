/*
 * Volley error listener for the log upload. It only writes the error and its message to the log,
 * and it keeps no reference to the module argument.
 */
package com.melretra.qq.apdu;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tool.util.Log2;

final class ErrorListener implements Response.ErrorListener {
    ErrorListener(ApduIpcModule apduIpcModule) {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log2.info("ApduIpcModule", "后端返回 error=" + error + "    error.getMessage()=" + error.getMessage());
    }
}
