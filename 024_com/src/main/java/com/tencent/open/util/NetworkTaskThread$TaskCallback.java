/*
 * Contract with separate success and failure notifications for network tasks.
 */
package com.tencent.open.util;

public abstract interface NetworkTaskThread$TaskCallback
{
  public abstract void onSuccess();

  public abstract void onFailure();
}
