package com.tencent.mobileqq.scanfu.view;

import android.view.animation.Animation;

/** The no-prize dialog's slide-in: the dialog's sound plays as it starts. */
public class SlideAnimationListener implements Animation.AnimationListener
{
  private final ScanFuNoPrizeDialog dialog;

  public SlideAnimationListener(ScanFuNoPrizeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    if (this.dialog.soundManager != null)
      this.dialog.soundManager.playScanFuSuccess();
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }
}
