/*
 * Schedules a timeout task for each pending request on a dedicated handler thread and cancels it
 * when the request is removed. addRequest maps the request to a RequestTimeoutTask built with this
 * monitor and posts it to run after 30 seconds. removeRequest takes the task out of
 * pendingRequests and unschedules it. pendingRequests and timeoutListener are public, so the task
 * can reach both. clear drops all entries and scheduled work but keeps the thread running, whereas
 * release also stops the thread.
 */
package com.tencent.component.filetransfer;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.component.filetransfer.base.IPhotoTimeoutMonitor;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.component.filetransfer.base.ITaskTimeoutListener;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.RequestTimeoutTask;

/**
 * 默认的请求超时监视器
 * <p/>
 * 客户端添加和移除请求时要调用对应的接口
 */

public class DefaultPhotoTimeoutMonitor implements IPhotoTimeoutMonitor
{

    public ConcurrentHashMap pendingRequests = new ConcurrentHashMap(16);
    private HandlerThread timerThread;
    private Handler handler;
    public ITaskTimeoutListener timeoutListener;

    public DefaultPhotoTimeoutMonitor()
    {
        // The thread is started in the constructor so the handler can be bound to its looper
        // immediately.
        timerThread = new HandlerThread("Timeout-Checker", 5);
        this.timerThread.start();
        this.handler = new Handler(timerThread.getLooper());
    }


    @Override public final void setTimeoutListener(ITaskTimeoutListener listener)
    {
        this.timeoutListener = listener;
    }

    @Override public final void addRequest(IRequestMsg requestMsg)
    {
        RequestTimeoutTask task = new RequestTimeoutTask(this, requestMsg);
        this.pendingRequests.put(requestMsg, task);
        // 30000 ms is 30 seconds; unless removeRequest runs first, the task runs on the timer
        // thread after that delay.
        handler.postDelayed(task, 30000L);
    }

    @Override public final void addRequestWithTimeout(IRequestMsg requestMsg, long l)
    {

    }

    @Override public final void removeRequest(IRequestMsg requestMsg)
    {
        RequestTimeoutTask task = (RequestTimeoutTask) this.pendingRequests.remove(requestMsg);
        // A request that was never added, or was already removed, finds no task, so nothing is
        // cancelled.
        if (task != null) this.handler.removeCallbacks(task);
    }

    @Override public final void postDelayed(Runnable runnable, long delayMills)
    {
        handler.postDelayed(runnable, delayMills);

    }

    @Override public final void post(Runnable runnable)
    {
        handler.removeCallbacks(runnable);
    }

    @Override public final void release()
    {
        handler.removeCallbacksAndMessages(null);
        // Once the looper has quit it no longer runs posted work, so the monitor cannot be reused
        // after release.
        timerThread.quit();
    }

    @Override public final void clear()
    {
        pendingRequests.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override public final void start()
    {
    }

    @Override public final void stop()
    {
    }
}
