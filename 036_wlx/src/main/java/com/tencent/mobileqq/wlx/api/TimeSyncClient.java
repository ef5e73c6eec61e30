/*
 * Fetches the server time from a CGI endpoint and records its difference from the device clock in
 * seconds. requestSync stores the listener and sends the request with this object as the callback.
 * The success onResult computes server minus local time, saves it via CardCertDAO.updateTimeOffset
 * and passes it on, while the failure onResult forwards the result code and retmsg. Listener calls
 * are made directly, not posted to a handler.
 */
package com.tencent.mobileqq.wlx.api;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.card.CardCertDAO;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;

import org.json.JSONObject;

/**
 * 服务器时间同步的CGI请求
 */
public class TimeSyncClient implements ResultCallback {

    public interface TimeSyncListener {
        public void onTimeSynced(long timeDiff);
        public void onError(int errCode, String result);
    }

    private TimeSyncListener listener;

    @Override
    public void onResult(int requestId, int resultCode, ArrayMap<String, String> respHeaders,
                                ArrayMap<String, String> reqData, JSONObject resultJson) {
        String msg = "";
        if (resultJson != null) {
            msg = resultJson.optString("retmsg");
        }

        if (listener != null) {
            listener.onError(resultCode, msg);
        }
    }

    @Override
    public void onResult(int requestId, ArrayMap<String, String> respHeaders, ArrayMap<String,
            String> reqData, JSONObject resultJson) {

        long timeDiff = 0;
        if (resultJson != null) {
            long timestamp = resultJson.optLong("time");
            if (timestamp > 0) {
                // Example: server time 1700 and local time 1690 give +10. A missing or
                // non-positive "time" leaves timeDiff at 0 and saves nothing, yet onTimeSynced(0)
                // still fires.
                timeDiff = timestamp - System.currentTimeMillis() / 1000;
                CardCertDAO.getInstance().updateTimeOffset(timeDiff);
            }
        }

        if (listener != null) {
            listener.onTimeSynced(timeDiff);
        }
    }

    /**
     * 请求服务器时间，并计算误差值
     */
    public void requestSync(TimeSyncListener listener) {
        // There is a single listener field, so a second call before the first response replaces
        // the listener that receives that response.
        this.listener = listener;
        CgiRequestManager.getInstance().request(0,
                "https://api.example/cgi-bin/misc/wlx_time.cgi",
                null, null, null, false, null, false, this,
                3, ReportConstant.ModuleEventName.TIMESYNC, "timesync_cgi");
    }
}
