/*
 * Runnable that starts the second half of a flip on the view held by its FlipInfo. It builds a
 * Rotate3dAnimation with angles -90 and 0 about the info's center, 500 ms long and decelerating,
 * and attaches a FlipAnimationListener wrapping this runnable once the animation has started.
 */
package com.tencent.av.widget.stageview;

import android.view.animation.DecelerateInterpolator;

import unnamed.Rotate3dAnimation;
import unnamed.FlipInfo;
import unnamed.FlipAnimationListener;

public class StageEffectView$5$1
  implements Runnable
{
  public final FlipInfo info;
  
  public StageEffectView$5$1(FlipInfo info)
  {
    this.info = info;
  }
  
  public void run()
  {
    Rotate3dAnimation localAnimation = new Rotate3dAnimation(-90.0F, 0.0F, this.info.centerX, this.info.centerY, 200.0F, false);
    localAnimation.setDuration(500L);
    localAnimation.setInterpolator(new DecelerateInterpolator());
    this.info.view.startAnimation(localAnimation);
    localAnimation.setAnimationListener(new FlipAnimationListener(this));
  }
}
