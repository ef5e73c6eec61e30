/*
 * Thread factory that gives each task to a PriorityThreadWorker built with this factory and names
 * threads prefix-0, prefix-1 and so on. The static getPriority reads the priority stored in a
 * given factory.
 */
package com.tencent.av.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PriorityThreadWorker;

public class PriorityThreadFactory
  implements ThreadFactory
{
  private final String namePrefix;
  private final int priority;
  private final AtomicInteger threadNumber = new AtomicInteger();
  
  public PriorityThreadFactory(String paramString, int paramInt)
  {
    this.namePrefix = paramString;
    this.priority = paramInt;
  }

  public static int getPriority(PriorityThreadFactory paramPriorityThreadFactory)
  {
    return paramPriorityThreadFactory.priority;
  }
  
  public Thread newThread(Runnable paramRunnable)
  {
    // getAndIncrement is atomic, so concurrent calls still get distinct numbers, starting at 0.
    return new PriorityThreadWorker(this, paramRunnable, this.namePrefix + "-" + this.threadNumber.getAndIncrement());
  }
}
