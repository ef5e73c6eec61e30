package unnamed;

import android.view.animation.Animation;

import com.tencent.preview.PictureViewerLogicAlbum;

/**
 * The album bar's arrow turns up: the bar slides away with it.
 */
public class RotateUpAnimationListener implements Animation.AnimationListener
{
  final PictureViewerLogicAlbum logic;

  public RotateUpAnimationListener(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.logic.bottomBarLayout.startAnimation(this.logic.slideOutAnimation);
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }
}
