/*
 * Builds and sends one error report when run. The map holds the log id, an "error" type, the
 * action (null or empty becomes ""), the return code, the app version, the message (whole or
 * split), the fail code and any extras, and is passed on with eventCode. The throwable is then
 * reported through ReportManager2 with a combined action and a detail string built from the
 * message and the formatted extras.
 */
package com.tencent.mobileqq.wlx.report;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.util.AppConstants;

import java.util.HashMap;

class ErrorReportTask implements Runnable {
    final ReportManager outer;
    final String action;
    final String logId;
    final int retCode;
    final String retMsg;
    final HashMap extras;
    final String eventName;
    final String eventCode;
    final Throwable throwable;

    ErrorReportTask(ReportManager outer, String action, String logId, int retcode, String retMsg, HashMap extras, String eventName, String eventCode, Throwable throwable) {
        this.outer = outer;
        this.action = action;
        this.logId = logId;
        this.retCode = retcode;
        this.retMsg = retMsg;
        this.extras = extras;
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        String action = this.action;
        String str = TextUtils.isEmpty(action) ? "" : action;

        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("logid", logId);
        arrayMap.put("type", "error");
        arrayMap.put("action", str);
        arrayMap.put("retcode", retCode + "");
        arrayMap.put("qqversion", AppConstants.qqVersion);

        if (!TextUtils.isEmpty(retMsg) && retMsg.length() > 5000) {
            // 长于5000,分段
            HashMap map = new HashMap();
            int sum = 1;
            String beReportMsg = retMsg;
            while (beReportMsg.length() > 5000) {
                String str2 = beReportMsg.substring(0, 5000);
                beReportMsg = beReportMsg.substring(5000);
                map.put("retmsg_" + sum, str2 + ";");
                sum++;
            }
            if (beReportMsg.length() > 0) {
                map.put("retmsg_" + sum, beReportMsg + ";");
            }
            arrayMap.putAll(map);
        } else {
            // 小于/等于5000,直接加入
            arrayMap.put("retmsg", this.retMsg);
        }

        arrayMap.put("param_FailCode", retCode + "");
        if (extras != null && extras.size() > 0) {
            // Added last, so an extras key such as "type" or "retcode" overrides the value set
            // above.
            arrayMap.putAll(extras);
        }
        com.tencent.beaconwlx.event.a.e(eventName);
        com.tencent.beaconwlx.event.a.a(eventCode, true, -1L, -1L, arrayMap, true, true);

        // E.g. eventCode "X" with an empty action gives "X_". The detail becomes the message plus
        // "| " plus the formatted extras, or only the formatted extras when the message is empty.
        String realAction = eventCode + "_" + str;
        StringBuilder sb = new StringBuilder("");
        String paramStr = outer.buildParamString(extras);
        if (!TextUtils.isEmpty(retMsg)) {
            sb.append(retMsg).append("| ");
        }
        if (!TextUtils.isEmpty(paramStr)) {
            sb.append(paramStr);
        }
        ReportManager2.getInstance().reportCatchedException(logId, realAction, throwable, sb.toString(), true, false, false, false);
    }
}
