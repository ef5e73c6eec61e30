/*
 * Adapts the Log interface to app logging: verbose goes to Android's Log, other levels to QLog.
 */
package com.tencent.mobileqq.mini.entry.desktop;

import com.tencent.ditto.utils.Log;
import com.tencent.qphone.base.util.QLog;

public class DesktopLog implements Log {
    @Override
    public void v(String tag, String msg, Throwable tr) {
        // Unlike the other levels, the Throwable is dropped here.
        android.util.Log.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        QLog.d(tag, 2, msg, tr);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        QLog.i(tag, 2, msg, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        // w and e pass 1 as QLog's second argument; d and i pass 2.
        QLog.w(tag, 1, msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        QLog.e(tag, 1, msg, tr);
    }

    @Override
    public boolean isColoredLevel() {
        return QLog.isColorLevel();
    }
}
