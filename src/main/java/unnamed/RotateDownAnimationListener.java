package unnamed;

import android.view.animation.Animation;

import com.tencent.preview.PictureViewerLogicAlbum;

/**
 * The album bar's arrow turns back down: the bar slides in again with it.
 */
public class RotateDownAnimationListener implements Animation.AnimationListener
{
  final PictureViewerLogicAlbum logic;

  public RotateDownAnimationListener(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.logic.bottomBarLayout.startAnimation(this.logic.slideInAnimation);
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }
}
