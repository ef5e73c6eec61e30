/*
 * Keeps one process-wide watchdog whose WatchDogTask is scheduled through a DefaultTimeoutMonitor.
 * start posts the task with a 300000 ms delay, which is five minutes, and stop passes the same
 * task instance back to the monitor's post.
 */
package com.tencent.component.filetransfer;

import com.syteria.service.net.base.ITimeoutMonitor;
import com.syteria.service.net.base.impl.DefaultTimeoutMonitor;

import unnamed.WatchDogTask;

public class WatchDog
{
  private static Object lock = new Object();

  private static volatile WatchDog instance = null;
  private static final long TIME_OUT = 300000L;
  private ITimeoutMonitor timeoutMonitor;
  private Runnable timeoutTask;

  private WatchDog()
  {
    this.timeoutMonitor = new DefaultTimeoutMonitor();
    // The task is created once so that stop refers to the exact runnable that start posted.
    this.timeoutTask = new WatchDogTask(this);
  }

  public static WatchDog get() {
    if (instance == null)
      synchronized (lock) {
        if (instance == null)
          instance = new WatchDog();
      }

    return instance;
  }

  public final void start() {
    this.timeoutMonitor.postDelayed(this.timeoutTask, 300000L);
  }

  public final void stop() {
    this.timeoutMonitor.post(this.timeoutTask);
  }
}
