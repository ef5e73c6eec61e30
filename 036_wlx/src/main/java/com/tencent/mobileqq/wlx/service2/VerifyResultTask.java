/*
 * Main-thread delivery of a verify result. The listener receives bindCardFlag first and
 * pwdVerifyFlag second, the order in which the owner passed them, and nothing is called when no
 * listener is set.
 */
package com.tencent.mobileqq.wlx.service2;

class VerifyResultTask
  implements Runnable
{
  final int bindCardFlag;
  final VerifyRequester owner;
  final int pwdVerifyFlag;
  final String ptokenParams;

  VerifyResultTask(VerifyRequester paramVerifyRequester, int paramInt1, int paramInt2, String paramString)
  {
    this.owner = paramVerifyRequester;
    this.bindCardFlag = paramInt1;
    this.pwdVerifyFlag = paramInt2;
    this.ptokenParams = paramString;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onVerifyResult(this.bindCardFlag, this.pwdVerifyFlag, this.ptokenParams);
  }
}
