/*
 * Callback for the start and end of an AnimationImageView sweep.
 */
package com.tencent.mobileqq.widget;

public abstract interface AnimationImageView$AnimationListener
{
  public abstract void onAnimationEnd();

  public abstract void onAnimationStart();
}
