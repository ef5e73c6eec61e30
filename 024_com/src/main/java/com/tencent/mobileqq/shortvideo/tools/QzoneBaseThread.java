/*
 * Wraps a HandlerThread, started in the constructor, and a Handler bound to its looper, so callers
 * can queue, delay and cancel Runnables that run one at a time on that background thread. Every
 * instance is ready to take tasks as soon as it is built.
 */
package com.tencent.mobileqq.shortvideo.tools;

import android.os.Handler;
import android.os.HandlerThread;

public class QzoneBaseThread {
    private HandlerThread handlerThread;
    private Handler handler;

    public QzoneBaseThread(String threadName) {
        this(threadName, 19);
    }

    public QzoneBaseThread(String threadName, int priority) {
        this.handlerThread = new HandlerThread(threadName, priority);
        this.handlerThread.start();
        // This must follow start(), because the Handler needs the thread's looper, and that looper
        // exists only once the thread runs.
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    public void post(Runnable runnable) {
        // A zero delay queues the task behind any that are already due.
        postDelayed(runnable, 0);
    }

    public void removeTask(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        this.handler.postDelayed(runnable, delayMillis);
    }

    public void setDaemon(boolean on) {
        // Daemon status can only change before the thread starts; the constructor already started it.
        if (!this.handlerThread.isAlive()) {
            this.handlerThread.setDaemon(on);
        }
    }

    public boolean isRunning() {
        return this.handlerThread.isAlive();
    }

    public boolean isTerminated() {
        return this.handlerThread.getState() == Thread.State.TERMINATED;
    }
}
