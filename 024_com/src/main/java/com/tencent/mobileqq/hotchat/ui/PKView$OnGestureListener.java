/*
 * Receives PKView's touch results: a fast downward or upward fling, or a tap.
 */
package com.tencent.mobileqq.hotchat.ui;

public abstract interface PKView$OnGestureListener
{
  public abstract void onSwipeDown();
  
  public abstract void onSwipeUp();
  
  public abstract void onTap();
}
