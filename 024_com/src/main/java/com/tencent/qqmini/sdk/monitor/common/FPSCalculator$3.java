/*
 * Runnable that reports a fixed 60 fps to every registered listener while holding the listeners
 * lock. It then posts the calculator's report runnable again after 500 ms.
 */
package com.tencent.qqmini.sdk.monitor.common;

import unnamed.FPSCalculator;
import unnamed.FPSListener;

public class FPSCalculator$3 implements Runnable {
    final FPSCalculator calculator;

    public FPSCalculator$3(FPSCalculator fPSCalculator) {
        this.calculator = fPSCalculator;
    }

    @Override
    public void run() {
        synchronized (FPSCalculator.getListenersLock(calculator)) {
            for (int i = 0; i < FPSCalculator.getListeners(calculator).size(); i++) {
                FPSListener fPSListener = (FPSListener) FPSCalculator.getListeners(calculator).get(i);
                // lastFrameTime is reset to the current time before each listener is called, so
                // each listener gets its own timestamp.
                FPSCalculator.setLastFrameTime(calculator, System.currentTimeMillis());
                fPSListener.onFpsUpdate(FPSCalculator.getLastFrameTime(calculator), 60.0d);
            }
        }
        // Posted after the lock is released, with a 500 ms delay.
        FPSCalculator.getHandler(calculator).postDelayed(FPSCalculator.getReportRunnable(calculator), 500);
    }
}
