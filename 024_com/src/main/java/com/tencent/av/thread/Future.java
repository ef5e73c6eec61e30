/*
 * Handle to a pending result that can be awaited, cancelled, read and polled.
 */
package com.tencent.av.thread;

public abstract interface Future<T>
{
  public abstract void await();
  
  public abstract void cancel();
  
  public abstract T get();
  
  public abstract boolean isCancelled();
  
  public abstract boolean isDone();
}
