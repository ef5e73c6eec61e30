/*
 * Redirects the QZone video player's log calls into QZLog and prefixes every tag with VIDEO_LOG/
 * so player output can be told apart. Verbose calls go to QZLog.i with level 2, and only when
 * color-level logging is on. Debug calls go to QZLog.d with level 4, and only at develop level.
 * Info, warning and error calls are always forwarded. Every method returns 0, whatever was
 * written.
 */
package com.syteria.proxy.feedcomponent.manager;

import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.qzoneplayer.util.QLog;

/**
 * qzone 视频sdk日志重定向打印
 */
public class QZoneVideoLogger implements QLog {

    private static final String TAG_PREFIX = "VIDEO_LOG/";

    @Override
    public int v(String tag, String msg) {
        if (QZLog.isColorLevel()) {
            QZLog.i(TAG_PREFIX + tag, 2, msg);
        }
        return 0;
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        if (QZLog.isColorLevel()) {
            QZLog.i(TAG_PREFIX + tag, 2, msg, tr);
        }
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG_PREFIX + tag, 4, msg);
        }
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG_PREFIX + tag, 4, msg, tr);
        }
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        QZLog.i(TAG_PREFIX + tag, 1, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        QZLog.i(TAG_PREFIX + tag, 1, msg, tr);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        QZLog.w(TAG_PREFIX + tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        QZLog.w(TAG_PREFIX + tag, msg, tr);
        return 0;
    }

    @Override
    public int w(String tag, Throwable tr) {
        // Only the message is logged, without the stack trace, and a null tr throws
        // NullPointerException here.
        QZLog.w(TAG_PREFIX + tag, tr.getMessage());
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        QZLog.e(TAG_PREFIX + tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        QZLog.e(TAG_PREFIX + tag, msg, tr);
        return 0;
    }
}
