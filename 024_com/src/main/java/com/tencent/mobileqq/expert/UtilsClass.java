/*
 * Logging and string helpers for the expert classes. Debug and info both go to QLog.i, at levels 2
 * and 1. The instance overloads use a per-object tag that subclasses set in their constructors.
 */
package com.tencent.mobileqq.expert;

import com.tencent.qphone.base.util.QLog;

public class UtilsClass {
    protected String tag = "UtilsClass";

    public static void logDebug(String tag, String msg) {
        QLog.i(tag, 2, msg);
    }

    public static void logInfo(String tag, String msg) {
        QLog.i(tag, 1, msg);
    }

    public static void logError(String tag, String msg) {
        QLog.e(tag, 1, msg);
    }

    protected void logDebug(String msg) {
        logDebug(this.tag, msg);
    }

    protected void logError(String msg) {
        logError(this.tag, msg);
    }

    protected boolean isBlank(String str) {
        // Only null and "" count as blank; a whitespace string such as " " does not.
        return (str == null) || (str.equals(""));
    }
}
