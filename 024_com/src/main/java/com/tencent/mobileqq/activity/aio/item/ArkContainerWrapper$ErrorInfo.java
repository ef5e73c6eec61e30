/*
 * Last load failure message, and whether the failure view should offer a retry; loadArkApp
 * overwrites both.
 */
package com.tencent.mobileqq.activity.aio.item;

public class ArkContainerWrapper$ErrorInfo
{
  public String message;
  final ArkContainerWrapper wrapper;
  public boolean retryable = true;
  
  protected ArkContainerWrapper$ErrorInfo(ArkContainerWrapper paramArkContainerWrapper)
  {
    this.wrapper = paramArkContainerWrapper;
  }
}
