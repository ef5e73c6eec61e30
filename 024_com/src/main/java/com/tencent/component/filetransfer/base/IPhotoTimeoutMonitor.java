/*
 * Declares a monitor that holds IRequestMsg objects, with or without an explicit timeout. It sends
 * expiry to a settable ITaskTimeoutListener, runs posted or delayed Runnables, and has start,
 * stop, clear and release lifecycle calls.
 */
package com.tencent.component.filetransfer.base;

public abstract interface IPhotoTimeoutMonitor
{
  public abstract void addRequest(IRequestMsg request);

  public abstract void addRequestWithTimeout(IRequestMsg request, long timeout);

  public abstract void clear();

  public abstract void post(Runnable runnable);

  public abstract void postDelayed(Runnable runnable, long delay);

  public abstract void release();

  public abstract void removeRequest(IRequestMsg request);

  public abstract void setTimeoutListener(ITaskTimeoutListener listener);

  public abstract void start();

  public abstract void stop();
}
