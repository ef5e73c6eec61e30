/*
 * Posted to the main thread after a successful open; it calls onOpened when a listener is set.
 */
package com.tencent.mobileqq.wlx.service2;

class OpenSuccessTask
  implements Runnable
{
  final OpenServiceRequester owner;

  OpenSuccessTask(OpenServiceRequester paramOpenServiceRequester)
  {
    this.owner = paramOpenServiceRequester;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onOpened();
  }
}
