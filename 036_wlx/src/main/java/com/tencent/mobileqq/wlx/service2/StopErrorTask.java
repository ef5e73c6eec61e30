/*
 * Carries a stop-service failure to the main thread and passes its code, retmsg text and retresult
 * text to onStopError, and skips the call when no listener is set.
 */
package com.tencent.mobileqq.wlx.service2;

class StopErrorTask
  implements Runnable
{
  final int code;
  final String message;
  final StopServiceHandler owner;
  final String retResult;

  StopErrorTask(StopServiceHandler paramStopServiceHandler, int paramInt, String paramString1, String paramString2)
  {
    this.owner = paramStopServiceHandler;
    this.code = paramInt;
    this.message = paramString1;
    this.retResult = paramString2;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onStopError(this.code, this.message, this.retResult);
  }
}
