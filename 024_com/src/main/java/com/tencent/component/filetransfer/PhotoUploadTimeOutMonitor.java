/*
 * Schedules per-request upload timeouts on a dedicated background thread. Each added request gets
 * a TimeoutTask2, which is stored in pendingTimeouts under the request and posted to this thread's
 * handler after a delay. removeRequest takes that task out of the map and cancels its run. clear
 * drops all pending entries and callbacks, and release also quits the thread.
 */
package com.tencent.component.filetransfer;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.component.filetransfer.base.IPhotoTimeoutMonitor;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.component.filetransfer.base.ITaskTimeoutListener;
import com.tencent.utils.T;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.TimeoutTask2;

public class PhotoUploadTimeOutMonitor
  implements IPhotoTimeoutMonitor
{
  public ITaskTimeoutListener timeoutListener;
  public ConcurrentHashMap pendingTimeouts = new ConcurrentHashMap(16);
  private HandlerThread timeoutThread = new HandlerThread("PhotoUpload Timeout-Checker", 5);
  private Handler timeoutHandler;

  public PhotoUploadTimeOutMonitor()
  {
    // The thread must be started first, because getLooper returns null for a thread that is not
    // alive and the handler needs that looper.
    this.timeoutThread.start();
    this.timeoutHandler = new Handler(this.timeoutThread.getLooper());
  }

  public final void setTimeoutListener(ITaskTimeoutListener timeoutTask) {
    this.timeoutListener = timeoutTask;
  }

  public final void start()
  {
  }

  public final void stop() {
  }

  public final void clear() {
    this.pendingTimeouts.clear();
    this.timeoutHandler.removeCallbacksAndMessages(null);
  }

  public final void addRequest(IRequestMsg request)
  {
    TimeoutTask2 timeoutTask = new TimeoutTask2(this, request);
    this.pendingTimeouts.put(request, timeoutTask);
    // The default delay is 60000 ms, which is one minute; addRequestWithTimeout takes the delay
    // from the caller instead.
    this.timeoutHandler.postDelayed(timeoutTask, 60000L);
  }

  public final void removeRequest(IRequestMsg request)
  {
    TimeoutTask2 timeoutTask = (TimeoutTask2)this.pendingTimeouts.remove(request);
    T.d("upload", "target url=" + request.getUploadId());
    // No entry means the request was never added or was already removed or cleared, so there is
    // nothing to cancel.
    if (timeoutTask != null) {
      T.d("upload", "disposeTarget =" + timeoutTask);
      this.timeoutHandler.removeCallbacks(timeoutTask);
    }
  }

  public final void release() {
    this.timeoutHandler.removeCallbacksAndMessages(null);
    // Once the looper quits, nothing posted through this handler afterwards is run.
    this.timeoutThread.quit();
  }

  public final void postDelayed(Runnable runnable, long timeMillis) {
    this.timeoutHandler.postDelayed(runnable, timeMillis);
  }

  public final void post(Runnable runnable) {
    this.timeoutHandler.removeCallbacks(runnable);
  }

  public final void addRequestWithTimeout(IRequestMsg request, long timeoutMillis)
  {
    TimeoutTask2 timeoutTask = new TimeoutTask2(this, request);
    this.pendingTimeouts.put(request, timeoutTask);
    this.timeoutHandler.postDelayed(timeoutTask, timeoutMillis);
  }
}
