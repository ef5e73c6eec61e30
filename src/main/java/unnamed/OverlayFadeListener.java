package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.UserGuideAVGestureActivity;

/** Shows the gesture video guide's overlay (its enter and close buttons) as it fades in. */
public class OverlayFadeListener implements Animation.AnimationListener
{
  final UserGuideAVGestureActivity activity;

  public OverlayFadeListener(UserGuideAVGestureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    View guide = UserGuideAVGestureActivity.getGuideLayout(this.activity);
    if (guide != null) {
      guide.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationEnd(Animation animation) {}

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
