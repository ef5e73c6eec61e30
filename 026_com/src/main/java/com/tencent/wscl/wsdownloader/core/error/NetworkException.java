/*
 * Checked exception pairing an engine error code with a detail text. A non-null detail gets the
 * current network type appended, so constructing one queries connectivity through
 * AppContextHolder.context.
 */
package com.tencent.wscl.wsdownloader.core.error;

import com.tencent.wscl.wsdownloader.core.net.NetworkUtils2;

public class NetworkException extends Exception {

    private int errorCode;
    private String detail;

    public NetworkException(int code, String detail) {
        this.errorCode = code;
        this.detail = detail;

        if (null!=this.detail) {
            this.detail += (" networktype:"+NetworkUtils2.getNetworkType());
        }

    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getDetailMessage() {
        return this.detail;
    }
}
