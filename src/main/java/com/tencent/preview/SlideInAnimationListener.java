package com.tencent.preview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Set on the album bar's slide-out: once the bar is down it stays hidden (unnamed's
 * SlideInAnimationListener is another screen's).
 */
public class SlideInAnimationListener implements Animation.AnimationListener
{
  final PictureViewerLogicAlbum logic;

  public SlideInAnimationListener(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.logic.bottomBarLayout.setVisibility(View.INVISIBLE);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
