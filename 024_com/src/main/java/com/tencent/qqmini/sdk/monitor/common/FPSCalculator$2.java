/*
 * Runnable that starts or restarts frame counting. It registers the calculator's frame callback
 * with a Choreographer, creating one on first use, and cancels any pending stop task.
 */
package com.tencent.qqmini.sdk.monitor.common;

import android.annotation.TargetApi;
import android.view.Choreographer;

import com.tencent.qqmini.sdk.log.QMLog;

import unnamed.FPSCalculator;

public class FPSCalculator$2 implements Runnable {
    final FPSCalculator calculator;

    public FPSCalculator$2(FPSCalculator fPSCalculator) {
        this.calculator = fPSCalculator;
    }

    @Override
    @TargetApi(16)
    public void run() {
        try {
            // An existing Choreographer first drops the callback, so the post below does not
            // register it twice.
            if (FPSCalculator.getChoreographer(calculator) != null) {
                FPSCalculator.getChoreographer(calculator).removeFrameCallback(FPSCalculator.getFrameCallback(calculator));
            } else {
                // Choreographer.getInstance binds to the calling thread's Looper and throws if
                // that thread has none. The catch then logs and skips posting.
                FPSCalculator.setChoreographer(calculator, Choreographer.getInstance());
            }
            FPSCalculator.getChoreographer(calculator).postFrameCallback(FPSCalculator.getFrameCallback(calculator));
        } catch (Exception e) {
            if (QMLog.isColorLevel()) {
                QMLog.d("FPSCalculator", "Choreographer.getInstance", e);
            }
        }
        // The pending stop runnable is cancelled even when registering the frame callback failed.
        FPSCalculator.getHandler(calculator).removeCallbacks(FPSCalculator.getStopRunnable(calculator));
    }
}
