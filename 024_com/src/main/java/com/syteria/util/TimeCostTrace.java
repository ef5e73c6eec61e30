/*
 * Measures named phases in milliseconds of uptime, counted from a start time. getTrace returns or
 * creates one instance per name in a static map. reset stamps the start and clears the per-id
 * table, after which recordStart and recordEnd store each id's offsets and summary renders them.
 * removeTrace frees the table and drops the map once it is empty.
 */
package com.syteria.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TimeCostTrace {
    private static final boolean LOGD = false;
    private String traceName;
    public long startTime = 0;
    private long lapTime = 0;
    /**
     * Registry of traces by name. Created by the first getTrace and set back to null when
     * removeTrace empties it.
     */
    public static HashMap map;
    /**
     * Maps an Integer id to an int[2] of start and end offsets in ms since startTime. Null until
     * the first reset and after removeTrace.
     */
    public ConcurrentHashMap costs;

    private TimeCostTrace(String tname) {
        this.traceName = tname;
    }

    /**
     * Must run before any recording, since recordStart, recordEnd and elapsedTime do nothing while
     * costs is null or startTime is 0.
     */
    public final void reset() {
        this.startTime = currentTime();
        if (costs == null) {
            costs = new ConcurrentHashMap();
        }
        costs.clear();
    }

    public final void recordStart(int id) {
        if (costs != null && startTime > 0l) {
            // The cast to int holds offsets up to about 24.8 days. An id given only an end keeps 0
            // as its start.
            int current = (int) (currentTime() - startTime);
            int[] lap = (int[]) costs.get(id);
            if (lap == null) {
                lap = new int[2];
                costs.put(id, lap);
            }
            lap[0] = current;

        }
    }

    public final void recordEnd(int id) {
        if (costs != null && startTime > 0l) {
            int current = (int) (currentTime() - startTime);
            int[] lap = (int[]) costs.get(id);
            if (lap == null) {
                lap = new int[2];
                costs.put(id, lap);
            }
            lap[1] = current;

        }

    }

    /**
     * Returns -1 before reset, so callers can tell "not started" from a real 0 ms.
     */
    public final int elapsedTime() {
        if (costs != null && startTime > 0l) {
            return (int) (currentTime() - startTime);
        }
        return -1;
    }

    /**
     * Each entry renders as id:start,end, entries are joined by ';', and the trailing ';' is
     * deleted. Ids 3 {10, 25} and 5 {30, 0} give "3:10,25;5:30,0", in map iteration order rather
     * than recording order.
     */
    public final String summary() {
        String ret = "";

        if (costs != null && costs.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator iter = costs.keySet().iterator();
            while (iter.hasNext()) {
                Integer id = (Integer) iter.next();
                int[] costs = (int[]) this.costs.get(id);
                if (costs != null) {
                    sb.append(id).append(":");
                    if (costs.length > 0) {
                        sb.append(costs[0]);
                        sb.append(",");
                    }
                    if (costs.length > 1) {
                        sb.append(costs[1]);
                    }
                    sb.append(";");
                }
            }
            sb.deleteCharAt(sb.length() - 1);

            ret = sb.toString();
        }
        return ret;
    }

    private long startLapTimer() {
        this.lapTime = currentTime();
        return lapTime;
    }

    /**
     * Unlike takeSplit, leaves the lap mark where it is.
     */
    private long lapElapsed() {

        return (currentTime() - lapTime);
    }

    private long lapElapsedPeek() {
        return (currentTime() - lapTime);
    }

    /**
     * Returns the ms since the last lap mark and moves the mark to now, so successive calls give
     * consecutive split durations. advanceLap does the same.
     */
    private long takeSplit() {
        long ret = currentTime();

        long result = ret - lapTime;

        lapTime = ret;

        return result;
    }

    private long advanceLap() {
        long ret = currentTime();

        long result = ret - lapTime;

        lapTime = ret;

        return result;
    }

    private void releaseCosts() {
        if (costs != null) {
            costs.clear();
            costs = null;
        }
    }

    /**
     * uptimeMillis stops during deep sleep, so offsets exclude time the device slept.
     */
    public static long currentTime() {
        return SystemClock.uptimeMillis();
    }

    private static String makeLogMsg(String tag, long msg) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(tag).append("]").append(msg);

        return sb.toString();
    }

    /**
     * The same name returns the same instance until removeTrace. A new instance needs reset before
     * it records anything.
     */
    public static TimeCostTrace getTrace(String traceName) {
        if (map == null) {
            map = new HashMap();
        }
        TimeCostTrace trace = (TimeCostTrace) map.get(traceName);
        if (trace == null) {
            trace = new TimeCostTrace(traceName);
            map.put(traceName, trace);
        }
        return trace;
    }

    public static void removeTrace(String traceName) {
        if (map != null) {
            TimeCostTrace trace = (TimeCostTrace) map.get(traceName);
            if (trace != null) {
                trace.releaseCosts();
                map.remove(traceName);
                if (map.isEmpty()) {
                    map = null;
                }
            }
        }
    }
}
