package unnamed;

import android.view.animation.Interpolator;

import com.tencent.mobileqq.scanfu.view.ScanFuCardCouponsDialog;

/** The scan-fu award dialog's slide-in: it drops past its place and settles back (an overshoot of tension 1.5). */
public class CardCouponsInterpolator implements Interpolator
{
  private final ScanFuCardCouponsDialog dialog;

  public CardCouponsInterpolator(ScanFuCardCouponsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public float getInterpolation(float t)
  {
    float s = t - 1.0F;
    return s * s * (2.5F * s + 1.5F) + 1.0F;
  }
}
