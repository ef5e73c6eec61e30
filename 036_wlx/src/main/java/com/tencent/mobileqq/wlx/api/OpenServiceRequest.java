/*
 * Sends the open-service CGI request and turns its two outcomes into listener calls.
 * requestOpenService builds a form with a freshly generated CSR and the caller's token and sign
 * values, then passes this object to CgiRequestManager as the callback. The failure onResult
 * extracts retmsg and retresult, while the success onResult stores the returned certificate
 * through CertUtil. Both outcomes reach the listener only through a Runnable posted to
 * HandlerUtil's default handler, so the listener runs on that handler's thread rather than in the
 * network callback.
 */
package com.tencent.mobileqq.wlx.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import org.json.JSONObject;

import tencent.com.cftutils.CertUtil;

/**
 * 用于请求开通服务, 并在应答成功时自动持久化公钥
 */
public class OpenServiceRequest implements ResultCallback {

    public interface OpenServiceListener {
        public void onSuccess();
        public void onFailure(int errId, String errMsg, String resultJson);
    }

    private Context context;
    private OpenServiceListener listener;

    /**
     * The context comes from the application singleton, so WlxAppInterface must be initialised
     * before this constructor runs.
     */
    public OpenServiceRequest(OpenServiceListener listener) {
        this.listener = listener;
        context = WlxAppInterface.getInstance().getApplication();
    }


    /**
     * Returns the id from CgiRequestManager; OpenFlowPresenter treats a negative value as a
     * failure to send. Mapping as written: ptoken goes under "ptoken_params", sourceStr under
     * "ptoken", and sign under "ssid".
     */
    public int requestOpenService(String ptoken, String sourceStr, String sign) {
        String csr = CertUtil.getInstance().generateCsr();
        ArrayMap<String, String> reqMap = new ArrayMap<String, String>();
        reqMap.put("csr", csr);
        reqMap.put("ptoken_params", ptoken);
        reqMap.put("ptoken", sourceStr);
        reqMap.put("csr_type", String.valueOf(1));
        reqMap.put("ssid", sign);

        int requesId = CgiRequestManager.getInstance().request(0, "https://api.example/cgi-bin/open/wlx_open.cgi",
                reqMap, null, null, false, null, true, this,
                3, ReportConstant.ModuleEventName.OPENSERVICE, "openservice_cgi");
        return requesId;
    }

    @Override
    public void onResult(int requestId, int resultCode, ArrayMap<String, String> respHeaders,
                                ArrayMap<String, String> reqData, JSONObject resultJson) {

        // A null body or missing fields leave both strings empty, so the listener always receives
        // non-null text.
        String retresult = "";
        String retmsg = "";
        if (resultJson != null) {
            retmsg = resultJson.optString("retmsg");
            retresult = resultJson.optString("retresult");
        }

        final int finalResultCode = resultCode;
        final String msg = retmsg;
        final String result = retresult;
        HandlerUtil.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(finalResultCode, msg, result);
                }
            }
        });
    }

    @Override
    public void onResult(int requestId, ArrayMap<String, String> respHeaders,
                                   ArrayMap<String, String> reqData, JSONObject resultJson) {

        // The certificate is saved before onSuccess is posted. With a null body nothing is saved,
        // but onSuccess is still posted.
        if (resultJson != null) {
            //持久化公钥
            String cn = resultJson.optString("cn");
            String crt = resultJson.optString("crt");
            CertUtil.getInstance().saveCert(crt, cn);
        }

        HandlerUtil.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }
}
