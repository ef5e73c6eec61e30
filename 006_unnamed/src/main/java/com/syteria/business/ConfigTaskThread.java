/*
 * Keeps one background HandlerThread that starts only when its looper is first requested. The
 * static post, postDelayed and removeTask methods share one Handler, created on first use on that
 * looper. Every method is synchronized on the class, so the thread starts once and the handler is
 * built once. Tasks run one at a time, in queue order, on this thread.
 */
package com.syteria.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**配置任务使用的后台线程，首次使用时才启动**/
public class ConfigTaskThread extends HandlerThread
{
    private static ConfigTaskThread thread = new ConfigTaskThread(
            "ConfigTaskThread");
    private static boolean started = false;
    private static Handler handler;

    /**
     * 初始化，不会立即执行
     **/
    private ConfigTaskThread(String name)
    {
        super(name);
    }

    public static synchronized Looper getConfigTaskLooper()
    {
        if (!started)
        {
            thread.start();
            started = true;
        }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper.
        return thread.getLooper();
    }

    public static synchronized void post(Runnable runnable)
    {
        if (handler == null)
            handler = new Handler(ConfigTaskThread.getConfigTaskLooper());
        handler.post(runnable);
    }

    /**
     * Calling this before any post still starts the thread and creates the handler.
     */
    public static synchronized void removeTask(Runnable runnable)
    {
        if (handler == null)
            handler = new Handler(ConfigTaskThread.getConfigTaskLooper());
        handler.removeCallbacks(runnable);
    }

    public static synchronized void postDelayed(Runnable runnable,
            long delayMillis)
    {
        if (handler == null)
            handler = new Handler(ConfigTaskThread.getConfigTaskLooper());
        handler.postDelayed(runnable, delayMillis);
    }

}
