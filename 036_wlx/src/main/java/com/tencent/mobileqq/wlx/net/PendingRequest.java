/*
 * Holds one in-flight request. postRequest fills the fields before sending, and onResponse reads
 * them back to report, resend, or deliver the result to the callback.
 */
package com.tencent.mobileqq.wlx.net;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.report.ReportConstant;

import java.util.ArrayList;

class PendingRequest {
    public int cmd;
    public String url;
    public ArrayMap<String, String> originParams;
    public ArrayMap<String, String> encryptedParams;
    public ArrayList<String> allowedKeys;
    /**
     * The signed map that was actually sent, including enc_data and sign. Retries resend it
     * unchanged.
     */
    public ArrayMap<String, String> extraParams;
    public ApiCallback callback;
    public boolean needEncrypt;
    public boolean verifySign;
    public long startTime;
    /**
     * Number of resends left. onResponse decrements it on each resend and gives up once it reaches
     * zero.
     */
    public int retryCount;
    public ReportConstant.ModuleEventName moduleEvent;
    public String eventName;
    final NetRequestManager owner;

    PendingRequest(NetRequestManager netRequestManager) {
        this.owner = netRequestManager;
        needEncrypt = false;
        verifySign = false;
    }
}
