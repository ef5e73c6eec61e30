/*
 * Ties a named thread to a single lazily created handler on its looper, through which every post
 * and removal passes.
 */
package com.tencent.component.utils.handler;

import android.os.Handler;

public class TaskHandlerThread extends BaseHandlerThread
{
  private BaseHandler handler;

  public TaskHandlerThread(String name, int priority)
  {
    super(name, priority);
  }

  /**
   * Built on first call under the instance lock, so concurrent callers share one handler.
   */
  public synchronized Handler getHandler()
  {
    if (this.handler == null)
      this.handler = new BaseHandler(getLooper());
    return this.handler;
  }

  public boolean post(Runnable task)
  {
    return getHandler().post(task);
  }

  public boolean postDelay(Runnable task, long delayMillis)
  {
    return getHandler().postDelayed(task, delayMillis);
  }

  /**
   * Same result as postDelay, to which it delegates.
   */
  public boolean postDelayed(Runnable task, long delayMillis)
  {
    return postDelay(task, delayMillis);
  }

  public void removeCallbacks(Runnable task)
  {
    getHandler().removeCallbacks(task);
  }
}
