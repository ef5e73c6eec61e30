/*
 * Sends a caller-built map as a "data" report when run, passing sessionId to the first event call
 * and eventCode with the map to the second.
 */
package com.tencent.mobileqq.wlx.report;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.util.AppConstants;

class ReportDataTask implements Runnable {
    final ReportManager outer;
    final ArrayMap params;
    final String sessionId;
    final String eventCode;

    ReportDataTask(ReportManager outer, ArrayMap params, String sessionId, String eventCode) {
        this.outer = outer;
        this.params = params;
        this.sessionId = sessionId;
        this.eventCode = eventCode;
    }

    @Override
    public void run() {
        // Writes into the caller's own map, replacing any existing type and version entries.
        params.put("type", "data");
        params.put("qqversion", AppConstants.qqVersion);
        com.tencent.beaconwlx.event.a.e(sessionId);
        com.tencent.beaconwlx.event.a.a(eventCode, true, -1L, -1L, params, false, false);
    }
}
