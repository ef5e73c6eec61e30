package com.tencent.preview;

import android.view.View;
import android.view.animation.Animation;

/**
 * The page indicator's fade-out is over: it stays hidden (unnamed.HideAnimationListener is
 * another screen's).
 */
public class HideAnimationListener implements Animation.AnimationListener
{
  final PictureViewerActivity activity;

  public HideAnimationListener(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.pageIndicatorLayout.setVisibility(View.INVISIBLE);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
