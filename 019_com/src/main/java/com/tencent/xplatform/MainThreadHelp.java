/*
 * Schedules work on Android's main thread, either as a Java Runnable or as a native task handle
 * that is later passed back to native code on that thread.
 */
package com.tencent.xplatform;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelp {

    public static void postTask(final long nativeTask) {
        Looper looper = Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                // This runs later from the main looper's queue, even when postTask itself is
                // called on the main thread.
                nativeProcessTask(nativeTask);
            }
        });
    }

    public static void postRunnable(Runnable task) {
        Looper looper = Looper.getMainLooper();
        new Handler(looper).post(task);
    }

    public static native void nativeProcessTask(long nativeTask);
}
