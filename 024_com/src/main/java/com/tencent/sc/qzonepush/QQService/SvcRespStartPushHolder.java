/*
 * Mutable box that holds one SvcRespStartPush in its public value field.
 */
package com.tencent.sc.qzonepush.QQService;

public final class SvcRespStartPushHolder
{
  public SvcRespStartPush value;
  
  public SvcRespStartPushHolder() {}
  
  private SvcRespStartPushHolder(SvcRespStartPush paramSvcRespStartPush)
  {
    this.value = paramSvcRespStartPush;
  }
}
