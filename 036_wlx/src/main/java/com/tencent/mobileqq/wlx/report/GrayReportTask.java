/*
 * Builds a "gray" report when run, laid out like the error report. The defaulted action, return
 * code, app version, message (whole or split into 5000-character pieces), fail code and extras go
 * into a map that is passed on with eventCode. Unlike the error report, the log id is included
 * only when a throwable is given, and only then is the throwable passed to ReportManager2, with
 * eventCode plus "_" plus the action as its action and the message and extras as detail.
 */
package com.tencent.mobileqq.wlx.report;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.util.AppConstants;

import java.util.HashMap;

class GrayReportTask implements Runnable {
    final ReportManager outer;
    final String action;
    final Throwable throwable;
    final String logId;
    final int retCode;
    final String retMsg;
    final HashMap extras;
    final String eventName;
    final String eventCode;

    GrayReportTask(ReportManager outer, String action, Throwable throwable, String logId, int retCode, String retMsg, HashMap extras, String eventName, String eventCode) {
        this.outer = outer;
        this.action = action;
        this.throwable = throwable;
        this.logId = logId;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.extras = extras;
        this.eventName = eventName;
        this.eventCode = eventCode;
    }

    @Override
    public void run() {
        String action = this.action;
        String str = TextUtils.isEmpty(action) ? "" : action;

        ArrayMap arrayMap = new ArrayMap();
        // Without a throwable the report carries no logid key.
        if (throwable != null) {
            arrayMap.put("logid", logId);
        }
        arrayMap.put("type", "gray");
        arrayMap.put("action", str);
        arrayMap.put("retcode", retCode + "");
        arrayMap.put("qqversion", AppConstants.qqVersion);

        if (!TextUtils.isEmpty(retMsg) && retMsg.length() > 5000) {
            // 长于5000, 分割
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
            arrayMap.put("retmsg", retMsg);
        }

        arrayMap.put("param_FailCode", retCode + "");
        // Extras go in last, so their keys replace any standard key of the same name.
        if (extras != null && extras.size() > 0) {
            arrayMap.putAll(extras);
        }

        com.tencent.beaconwlx.event.a.e(eventName);
        com.tencent.beaconwlx.event.a.a(eventCode, true, -1L, -1L, arrayMap, true, true);

        String realAction = eventCode + "_" + str;
        StringBuilder sb = new StringBuilder("");
        String paramStr = outer.buildParamString(extras);
        if (!TextUtils.isEmpty(retMsg)) {
            sb.append(retMsg).append("| ");
        }
        if (!TextUtils.isEmpty(paramStr)) {
            sb.append(paramStr);
        }
        // Without a throwable, only the event above is sent.
        if (throwable != null) {
            ReportManager2.getInstance().reportCatchedException(logId, realAction, throwable, sb.toString(), true, false, false, false);
        }
    }
}
