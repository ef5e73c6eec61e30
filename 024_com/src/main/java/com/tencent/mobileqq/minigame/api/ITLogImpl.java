/*
 * Adapts the engine's logging interface to QLog, forwarding each tag, message and optional
 * throwable with a level argument of 1; every method returns 0.
 */
package com.tencent.mobileqq.minigame.api;

import com.tencent.mobileqq.minigame.interf.ITLogPrinter;
import com.tencent.qphone.base.util.QLog;

public class ITLogImpl implements ITLogPrinter {
    /**
     * Always true, so debug and info messages are always logged, while error and warning methods
     * call QLog without this check.
     */
    private boolean isLogEnabled() {
        return true;
    }

    @Override
    public int d(String tag, String msg) {
        if (isLogEnabled()) {
            QLog.d(tag,1, msg);
        }
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        if (isLogEnabled()) {
            QLog.d(tag,1, msg, tr);
        }
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        QLog.e(tag,1, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        QLog.e(tag,1, msg, tr);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        if (isLogEnabled()) {
            QLog.i(tag,1, msg);
        }
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        if (isLogEnabled()) {
            QLog.i(tag,1, msg, tr);
        }
        return 0;
    }


    @Override
    public int w(String tag, String msg) {
        QLog.w(tag,1, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        QLog.w(tag,1, msg, tr);
        return 0;
    }
}
