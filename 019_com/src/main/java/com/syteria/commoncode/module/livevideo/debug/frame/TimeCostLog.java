/*
 * Debug-only stopwatch keyed by tag: rStart stores the current time, and rEnd logs and returns the
 * milliseconds since then; in non-debug builds both do nothing.
 */
package com.syteria.commoncode.module.livevideo.debug.frame;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.concurrent.ConcurrentHashMap;

public class TimeCostLog {
    public static final ConcurrentHashMap<String, Long> sTimeMap = new ConcurrentHashMap<String, Long>();

    private static final boolean ON = LiveVideoEnvPolicy.g().isDebug();

    public static final void log(String msg) {
        FLog.i("TimeCostLog", msg);
    }

    public static void rStart(String tag) {
        if (!ON) {
            return;
        }
        if (sTimeMap == null) {
            return;
        }
        sTimeMap.put(tag, System.currentTimeMillis());
    }

    /**
     * Negative results are codes, not times: -3 when off and -2 when the tag was never started.
     * The start entry is kept, so later rEnd calls keep measuring from it.
     */
    public static long rEnd(String tag) {
        if (!ON) {
            return -3;
        }
        if (sTimeMap == null) {
            return -1;
        }

        if (sTimeMap.containsKey(tag)) {
            long cost = System.currentTimeMillis() - sTimeMap.get(tag);
            log(String.format("%s,cost =%s", tag, cost));
            return cost;
        } else {
            return -2;
        }
    }

}
