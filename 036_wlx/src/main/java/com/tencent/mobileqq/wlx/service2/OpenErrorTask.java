/*
 * Runs on the main thread to pass an open-service failure code, message and retresult text to the
 * owner's OpenListener, and skips the call when no listener is set.
 */
package com.tencent.mobileqq.wlx.service2;

class OpenErrorTask
  implements Runnable
{
  final int code;
  final String msg;
  final OpenServiceRequester owner;
  final String result;

  OpenErrorTask(OpenServiceRequester paramOpenServiceRequester, int paramInt, String paramString1, String paramString2)
  {
    this.owner = paramOpenServiceRequester;
    this.code = paramInt;
    this.msg = paramString1;
    this.result = paramString2;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onOpenError(this.code, this.msg, this.result);
  }
}
