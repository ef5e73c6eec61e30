/*
 * Watchdog thread for a NowVideoView: it marks the view as being watched, then polls once a second
 * until the view is released or more than two seconds pass without a draw. In that case it sends
 * message 1003 to the view's handler and ends.
 */
package com.tencent.biz.now;

import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.atomic.AtomicBoolean;

class NowVideoView$3 extends Thread {
    final NowVideoView view;

    NowVideoView$3(NowVideoView view) {
        super();
        this.view = view;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (this.view.mIsDrawing != null) {
            this.view.mIsDrawing.set(true);
        } else {
            this.view.mIsDrawing = new AtomicBoolean(true);
        }
        while (this != null && !this.view.isReleased) {
            // A zero draw time means no frame yet, so it keeps waiting; e.g. a last draw 2500 ms
            // ago breaks out, 1500 ms ago sleeps again.
            if (this.view.mLastDrawTime == 0 || System.currentTimeMillis() - this.view.mLastDrawTime <= 2000) {
                try {
                    Thread.sleep(1000L);
                    continue;
                } catch (Exception e) {
                    continue;
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d("NowVideoView", 2, "no draw for Now");
            }
            this.view.handler.sendEmptyMessage(1003);
            break;
        }
        // Cleared on every exit so a later draw() can post a new check.
        this.view.mIsDrawing.set(false);
    }
}
