package com.tencent.huanji.localres.loadapkservice;

import android.content.Context;
import android.util.Log;

/**
 * Logs the uncaught exceptions of the apk scanning service before the thread's former handler
 * (the system's) takes them.
 */
public class ExceptionCatcher implements Thread.UncaughtExceptionHandler {
    private static ExceptionCatcher instance;
    private Thread.UncaughtExceptionHandler former;
    private Context context;

    public static synchronized ExceptionCatcher getInstance() {
        if (instance == null) {
            instance = new ExceptionCatcher();
        }
        return instance;
    }

    /** Becomes the default handler of the process's threads (once). */
    public synchronized void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            former = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("GetApkInfoService", "uncaught in " + thread.getName() + " of "
                + (context == null ? "?" : context.getPackageName()), error);
        if (former != null) {
            former.uncaughtException(thread, error);
        }
    }
}
