/*
 * Callback that receives each frame's interpolated time from Rotate3dAnimation.
 */
package com.tencent.mobileqq.camera.ui;

public abstract interface Rotate3dAnimation$InterpolatedTimeListener
{
  public abstract void onInterpolatedTime(float interpolatedTime);
}
