/*
 * Declares a callback interface whose only method, onFinished, takes no arguments and returns
 * nothing.
 */
package com.tencent.mobileqq.activity.photopreview;

public abstract interface SecretFileTimerTextView$TimerCallback
{
  public abstract void onFinished();
}
