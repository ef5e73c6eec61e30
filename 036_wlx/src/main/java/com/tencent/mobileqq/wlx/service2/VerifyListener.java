/*
 * Verify outcome: the bind-card and password flags with ptoken_params, or an error code with two
 * texts.
 */
package com.tencent.mobileqq.wlx.service2;

public abstract interface VerifyListener
{
  public abstract void onVerifyResult(int paramInt1, int paramInt2, String paramString);

  public abstract void onVerifyError(int paramInt, String paramString1, String paramString2);
}
