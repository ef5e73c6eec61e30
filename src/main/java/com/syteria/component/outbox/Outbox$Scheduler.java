package com.syteria.component.outbox;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The thread the outbox runs its steps on, in order, now or after a wait. A delay holds back the
 * steps queued from then on until it has passed.
 */
public class Outbox$Scheduler {
    private final Handler handler;
    private long heldUntil;

    public Outbox$Scheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void post(Runnable step) {
        postDelayed(step, 0L);
    }

    public synchronized void postDelayed(Runnable step, long delayMillis) {
        this.handler.postAtTime(step, Math.max(SystemClock.uptimeMillis() + delayMillis, this.heldUntil));
    }

    /** Starts no step queued from now on before delayMillis have passed. */
    public synchronized void delay(long delayMillis) {
        this.heldUntil = SystemClock.uptimeMillis() + delayMillis;
    }

    /** Drops the step if it is queued and not run yet. */
    public void remove(Runnable step) {
        if (step != null) {
            this.handler.removeCallbacks(step);
        }
    }

    /** Drops every step not run yet. */
    public void removeAll() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
