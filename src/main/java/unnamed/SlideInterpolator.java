package unnamed;

import android.view.animation.Interpolator;

import com.tencent.mobileqq.scanfu.view.ScanFuNoPrizeDialog;

/** The no-prize dialog's slide-in: it drops past its place and settles back (an overshoot of tension 1.5). */
public class SlideInterpolator implements Interpolator
{
  private final ScanFuNoPrizeDialog dialog;

  public SlideInterpolator(ScanFuNoPrizeDialog dialog)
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
