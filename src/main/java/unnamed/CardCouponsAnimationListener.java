package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.scanfu.activity.InnerSoundManager;
import com.tencent.mobileqq.scanfu.view.ScanFuCardCouponsDialog;

/** The scan-fu award dialog's slide-in: the award sound plays as it starts. */
public class CardCouponsAnimationListener implements Animation.AnimationListener
{
  private final ScanFuCardCouponsDialog dialog;

  public CardCouponsAnimationListener(ScanFuCardCouponsDialog dialog)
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
