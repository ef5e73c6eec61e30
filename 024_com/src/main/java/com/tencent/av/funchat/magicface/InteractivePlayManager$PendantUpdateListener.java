/*
 * Callback that receives a pendant id whenever the current pendant changes.
 */
package com.tencent.av.funchat.magicface;

public abstract interface InteractivePlayManager$PendantUpdateListener
{
  public abstract void onPendantUpdate(String paramString);
}
