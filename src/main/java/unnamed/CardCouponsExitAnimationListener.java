package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.view.ScanFuCardCouponsDialog;

/**
 * The scan-fu award dialog's slide-out: when it ends the dialog closes and, unless the scans'
 * limit was reached, the screen scans again.
 */
public class CardCouponsExitAnimationListener implements Animation.AnimationListener
{
  private final ScanFuCardCouponsDialog dialog;
  private final ScanFuActivity activity;

  public CardCouponsExitAnimationListener(ScanFuCardCouponsDialog dialog, ScanFuActivity activity)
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
    if (!ScanFuCardCouponsDialog.isFromScan(this.dialog))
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
