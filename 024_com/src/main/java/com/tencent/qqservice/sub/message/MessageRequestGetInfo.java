/*
 * Reports whether more than a fixed timeout has passed since the object was created.
 */
package com.tencent.qqservice.sub.message;

public class MessageRequestGetInfo
{
  /**
   * The timeout in milliseconds, counted from startTime, which is set at construction.
   */
  long timeoutMillis = 40L;
  long startTime = System.currentTimeMillis();
  /**
   * Expiry is strict: with startTime 1000 and a 40 ms timeout, it is false at 1040 and true at
   * 1041.
   */
  public final boolean isExpired() {
    boolean flag = false;
    long now = System.currentTimeMillis();
    if( startTime + timeoutMillis < now ){
        flag = true;
    }
    return flag;
  }
}
