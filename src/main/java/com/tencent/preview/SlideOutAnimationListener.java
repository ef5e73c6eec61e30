package com.tencent.preview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Set on the album bar's slide-in: the bar shows from its start (unnamed's and 006's
 * SlideOutAnimationListener are other screens').
 */
public class SlideOutAnimationListener implements Animation.AnimationListener
{
  final PictureViewerLogicAlbum logic;

  public SlideOutAnimationListener(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.logic.bottomBarLayout.setVisibility(View.VISIBLE);
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }
}
