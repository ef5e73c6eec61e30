/*
 * Reports a user-action event. Each shorter overload fills in defaults, with the toast shown, a
 * start time of -1 and immediate upload, and forwards to the last overload. The last overload
 * wraps the values in a UserActionReporter and passes it to TemporaryThreadManager.start.
 */
package com.tencent.huanji.utils;

import unnamed.UserActionReporter;

public class BeaconReport {
    public static void report(String eventCode) {
        BeaconReport.report(eventCode, true);
    }

    public static void report(String eventCode, boolean tunnelServiceShowToast) {
        BeaconReport.report(eventCode, tunnelServiceShowToast, -1L, true);
    }

    public static void report(String eventCode, boolean tunnelServiceShowToast, String... data) {
        BeaconReport.report(eventCode, tunnelServiceShowToast, -1L, true, data);
    }

    public static void report(String eventCode, boolean tunnelServiceShowToast, long startTime, String... data) {
        BeaconReport.report(eventCode, tunnelServiceShowToast, startTime, true, data);
    }

    /**
     * Only this overload builds the reporter; every other overload forwards here with uploadAtOnce
     * set to true.
     */
    public static void report(String eventCode, boolean showToast, long startTime, boolean uploadAtOnce, String... data) {
        UserActionReporter task = new UserActionReporter(showToast, data, eventCode, startTime, uploadAtOnce);
        TemporaryThreadManager.getInstance().start(task);
    }
}
