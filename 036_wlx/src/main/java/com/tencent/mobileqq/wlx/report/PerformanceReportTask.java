/*
 * Sends one timing report when run. A map of a "performance" type, the action, the cost as a
 * decimal string and the app version, followed by any extras, is passed on under eventName, with
 * logId given to the call before it. Unlike the error and gray tasks it carries no return code or
 * message, and its last two flags are false instead of true.
 */
package com.tencent.mobileqq.wlx.report;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.util.AppConstants;

import java.util.HashMap;

class PerformanceReportTask implements Runnable {

    final ReportManager outer;
    final String action;
    final long cost;
    final HashMap extras;
    final String logId;
    final String eventName;

    PerformanceReportTask(ReportManager outer, String action, long cost, HashMap extras, String logId, String eventName) {
        this.outer = outer;
        this.action = action;
        this.cost = cost;
        this.extras = extras;
        this.logId = logId;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("type", "performance");
        arrayMap.put("action", action);
        arrayMap.put("cost", cost + "");
        arrayMap.put("qqversion", AppConstants.qqVersion);

        if (extras != null && extras.size() > 0) {
            // Added last, so extras can replace type, action or cost.
            arrayMap.putAll(extras);
        }
        com.tencent.beaconwlx.event.a.e(logId);
        com.tencent.beaconwlx.event.a.a(eventName, true, -1L, -1L, arrayMap, false, false);
    }
}
