/*
 * When the tab container's animation ends, clears it and shifts the container vertically by offset
 * pixels, then requests a layout pass.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileAnimationListener
    implements Animation.AnimationListener
{
  final ForwardFileSelectionActivity activity;
  final int offset;

  public ForwardFileAnimationListener(ForwardFileSelectionActivity activity, int offset)
  {
    this.activity = activity;
    this.offset = offset;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The finished animation is detached before the offset is applied, so only the offset decides
    // where the container is drawn afterwards.
    activity.tabContainer.setAnimation(null);
    activity.tabContainer.offsetTopAndBottom(offset);
    activity.tabContainer.requestLayout();
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
