/*
 * Stand-in for the key mapper's crash-report client (the crash reporting SDK and its server, not
 * rebuilt). It collects no crash reports, so a check finds none to send.
 */
package com.melsavio.crashhandler.ui;

public class CrashReporter {

    private static CrashReporter instance;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void checkCrashReports() {
    }
}
