package com.tencent.mobileqq.scanfu.view;

import android.view.animation.Animation;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/**
 * The no-prize dialog's slide-out: when it ends the dialog closes and, unless the scans' limit was
 * reached, the screen scans again.
 */
public class ExitAnimationListener implements Animation.AnimationListener
{
  private final ScanFuNoPrizeDialog dialog;
  private final ScanFuActivity activity;

  public ExitAnimationListener(ScanFuNoPrizeDialog dialog, ScanFuActivity activity)
  {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    if (this.activity.isFinishing())
      return;
    this.dialog.dismiss();
    if (!ScanFuNoPrizeDialog.isAutoFinish(this.dialog))
    {
      this.activity.setFragmentActive(true);
      this.activity.setFragmentVisible(true);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }
}
