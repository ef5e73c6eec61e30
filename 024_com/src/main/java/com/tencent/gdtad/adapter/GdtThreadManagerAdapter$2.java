/*
 * Runnable that defers a thread hand-off: when run, it passes the wrapped runnable and its int
 * thread type to ThreadManager.excute, with null and true as the last two arguments.
 */
package com.tencent.gdtad.adapter;

import com.tencent.mobileqq.app.ThreadManager;

import unnamed.GdtThreadManagerAdapter;

public class GdtThreadManagerAdapter$2
  implements Runnable
{
  final GdtThreadManagerAdapter this$0;
  final Runnable runnable;
  final int threadType;

  public GdtThreadManagerAdapter$2(GdtThreadManagerAdapter paramGdtThreadManagerAdapter, Runnable paramRunnable, int paramInt)
  {
    this.this$0 = paramGdtThreadManagerAdapter;
    this.runnable = paramRunnable;
    this.threadType = paramInt;
  }
  
  public void run()
  {
    // threadType is passed through exactly as given to the constructor.
    ThreadManager.excute(this.runnable, this.threadType, null, true);
  }
}
