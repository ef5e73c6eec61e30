/*
 * Runs periodic checks on a dedicated thread named Thread_WifiTimerCheck, with subclasses
 * supplying onCheck and onTimeout. startChecking sets the round limit and interval, then starts
 * the thread. stop sets a volatile flag that the loop reads through isStopped.
 */
package com.tencent.huanji.wifihotspot.wifi.imp;

import unnamed.WifiTimerCheckLoop;

public abstract class WifiTimerCheck {
    private int count;
    private volatile boolean stopped;
    private int maxCount = 1;
    private Thread workerThread;
    private int intervalMillis = 1000;

    // Accessors used by the check loop that lives outside this package.
    public static int incrementCount(WifiTimerCheck check) {
        // Post-increment returns the count before adding one, e.g. 0 on the first call.
        return check.count++;
    }

    public static boolean isStopped(WifiTimerCheck check) {
        return check.stopped;
    }

    public static int getCount(WifiTimerCheck check) {
        return check.count;
    }

    public static int getMaxCount(WifiTimerCheck check) {
        return check.maxCount;
    }

    public static int getIntervalMillis(WifiTimerCheck check) {
        return check.intervalMillis;
    }

    public WifiTimerCheck() {
        this.workerThread = new Thread(new WifiTimerCheckLoop(this), "Thread_WifiTimerCheck");
    }

    public abstract void onCheck();

    public abstract void onTimeout();

    public void startChecking(int maxCount, int intervalMillis) {
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
        // The thread is created once in the constructor, so each instance can be started only
        // once.
        this.workerThread.start();
    }

    public void stop() {
        this.stopped = true;
    }
}
