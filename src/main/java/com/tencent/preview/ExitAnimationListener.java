package com.tencent.preview;

import android.view.animation.Animation;

/**
 * The viewer's fade-and-shrink exit is over: it closes (unnamed.ExitAnimationListener is another
 * screen's).
 */
public class ExitAnimationListener implements Animation.AnimationListener
{
  final PictureViewerActivity activity;

  public ExitAnimationListener(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.finish();
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
