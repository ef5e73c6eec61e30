/*
 * Runnable whose run() calls a_4 on the HapticManager returned by a_3; the haptic constructor of
 * the drawable posts it through ThreadManager.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.immersion.stickersampleapp.HapticManager;

public class CustomFrameAnimationDrawable$1
  implements Runnable
{
  final CustomFrameAnimationDrawable drawable;
  
  CustomFrameAnimationDrawable$1(CustomFrameAnimationDrawable drawable)
  {
    this.drawable = drawable;
  }
  
  @Override
  public void run()
  {
    HapticManager.a_3().a_4();
  }
}
