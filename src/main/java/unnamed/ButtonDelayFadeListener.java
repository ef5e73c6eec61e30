package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.UserGuideAVGestureActivity;

/**
 * A second after the gesture video guide's overlay shows, its skip button goes: the overlay's own
 * buttons take over.
 */
public class ButtonDelayFadeListener implements Animation.AnimationListener
{
  final UserGuideAVGestureActivity activity;

  public ButtonDelayFadeListener(UserGuideAVGestureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation)
  {
    View skip = this.activity.findViewById(R.id.btn_cancle);
    if (skip != null) {
      skip.clearAnimation();
      skip.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
