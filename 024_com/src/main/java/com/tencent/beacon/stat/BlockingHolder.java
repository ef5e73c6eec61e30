/*
 * Holds one value that threads can publish and wait for: awaitValue blocks under the lock until
 * setValue stores a non-null value, while getValue reads the volatile field directly without
 * waiting.
 */
package com.tencent.beacon.stat;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BlockingHolder<T>
{
  private volatile T value;
  private Lock lock = new ReentrantLock();
  private Condition condition = this.lock.newCondition();
  
  public final T awaitValue()
    throws InterruptedException
  {
    this.lock.lock();
    try
    {
      // The loop checks again after every wake-up, so a spurious wake-up or a value reset to null
      // sends the thread back to waiting.
      while (this.value == null)
      {
        this.condition.await();
      }
      return this.value;
    }
    finally
    {
      this.lock.unlock();
    }
  }
  
  public final T getValue()
  {
    return this.value;
  }
  
  public final void setValue(T paramT)
  {
    this.lock.lock();
    try
    {
      this.value = paramT;
      // Setting null clears the value without waking anyone, and signalAll wakes every waiter.
      if (paramT != null) {
        this.condition.signalAll();
      }
      return;
    }
    finally
    {
      this.lock.unlock();
    }
  }
}
