/*
 * Posted to the main thread after a successful stop request; it calls onStopped when a listener is
 * set.
 */
package com.tencent.mobileqq.wlx.service2;

class StopCallbackTask
  implements Runnable
{
  final StopServiceHandler owner;

  StopCallbackTask(StopServiceHandler paramStopServiceHandler)
  {
    this.owner = paramStopServiceHandler;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onStopped();
  }
}
