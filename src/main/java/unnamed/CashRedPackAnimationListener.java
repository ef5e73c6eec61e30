package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.scanfu.activity.InnerSoundManager;
import com.tencent.mobileqq.scanfu.view.ScanFuCashRedPackDialog;

/** The scan-fu award dialog's slide-in: the award sound plays as it starts. */
public class CashRedPackAnimationListener implements Animation.AnimationListener
{
  private final ScanFuCashRedPackDialog dialog;

  public CashRedPackAnimationListener(ScanFuCashRedPackDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    InnerSoundManager sound = this.dialog.soundManager;
    if (sound != null)
      sound.playScanFuSuccess();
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
