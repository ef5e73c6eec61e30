/*
 * Adapts the ITLog logging interface to QLog and forwards a call only when GameWnsUtils reports
 * logging as enabled. Every tag gets a "[minigame] " prefix. Each method returns 0 whether or not
 * anything was written.
 */
package com.tencent.mobileqq.minigame.api;

import com.tencent.mobileqq.minigame.utils.GameWnsUtils;
import com.tencent.mobileqq.triton.sdk.ITLog;
import com.tencent.qphone.base.util.QLog;

public class GameLog implements ITLog {

    private boolean enabled = true;

    private boolean isLogEnabled() {
        // Queried on every log call rather than cached, so each message sees the current setting.
        return GameWnsUtils.isLogEnabled();
    }

    @Override
    public int d(String tag, String msg) {
        if (isLogEnabled()) {
            // Debug messages are written through QLog.i, so they come out at info level, the same
            // as i().
            QLog.i("[minigame] " + tag, 1, msg);
        }
        // The return value is a constant 0 and carries no count or status.
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable t) {
        if (isLogEnabled()) {
            QLog.i("[minigame] " + tag, 1, msg, t);
        }
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        if (isLogEnabled()) {
            QLog.i("[minigame] " + tag, 1, msg);
        }
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable t) {
        if (isLogEnabled()) {
            QLog.i("[minigame] " + tag, 1, msg, t);
        }
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        if (isLogEnabled()) {
            QLog.w("[minigame] " + tag, 1, msg);
        }
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable t) {
        if (isLogEnabled()) {
            QLog.w("[minigame] " + tag, 1, msg, t);
        }
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        if (isLogEnabled()) {
            QLog.e("[minigame] " + tag, 1, msg);
        }
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable t) {
        if (isLogEnabled()) {
            QLog.e("[minigame] " + tag, 1, msg, t);
        }
        return 0;
    }
}
