/*
 * Callbacks to retry or fail held requests and to react to a security state reset.
 */
package com.tencent.huanji.protocol.scu;

public abstract interface ISecurityStateListener
{
  public abstract void retryHeldRequests();
  
  public abstract void failHeldRequests(int paramInt);
  
  public abstract void onSecurityStateReset();
}
