/*
 * Callbacks reporting a failed gift request or a successfully sent gift.
 */
package com.tencent.av.utils;

public abstract interface GiftPresentUtil$OnPresentGiftListener
{
  public abstract void onError(String paramString);
  
  public abstract void onGiftSent(long paramLong);
}
