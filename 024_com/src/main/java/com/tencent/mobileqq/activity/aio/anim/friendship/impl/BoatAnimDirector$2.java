/*
 * When the host has a mask view, this sets the mask's background color and fades it in from fully
 * transparent to fully opaque over 300 ms. When there is no mask view, it does nothing.
 */
package com.tencent.mobileqq.activity.aio.anim.friendship.impl;

import android.view.animation.AlphaAnimation;

import unnamed.BoatAnimHost;

public class BoatAnimDirector$2
  implements Runnable
{
  final BoatAnimHost host;
  
  public BoatAnimDirector$2(BoatAnimHost paramBoatAnimHost)
  {
    this.host = paramBoatAnimHost;
  }
  
  @Override
  public void run()
  {
    if (this.host.maskView != null)
    {
      this.host.maskView.setBackgroundColor(-1442840576);
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      localAlphaAnimation.setDuration(300L);
      this.host.maskView.startAnimation(localAlphaAnimation);
    }
  }
}
