/*
 * Runnable that, on the UI thread, asks the owning drawable, reached through the enclosing task,
 * to redraw itself.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

class ReadInjoyAdSuperBgDrawable$1$1
  implements Runnable
{
  final ReadInjoyAdSuperBgDrawable$1 task;
  
  ReadInjoyAdSuperBgDrawable$1$1(ReadInjoyAdSuperBgDrawable$1 task)
  {
    this.task = task;
  }
  
  public void run() {
    this.task.owner.invalidateSelf();
  }
}
