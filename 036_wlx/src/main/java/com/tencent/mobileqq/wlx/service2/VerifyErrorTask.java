/*
 * Main-thread delivery of a verify failure. It passes the code, retmsg text and retresult text to
 * onVerifyError, and skips the call when no listener is set.
 */
package com.tencent.mobileqq.wlx.service2;

class VerifyErrorTask
  implements Runnable
{
  final int code;
  final VerifyRequester owner;
  final String retMsg;
  final String retResult;

  VerifyErrorTask(VerifyRequester paramVerifyRequester, int paramInt, String paramString1, String paramString2)
  {
    this.owner = paramVerifyRequester;
    this.code = paramInt;
    this.retMsg = paramString1;
    this.retResult = paramString2;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onVerifyError(this.code, this.retMsg, this.retResult);
  }
}
