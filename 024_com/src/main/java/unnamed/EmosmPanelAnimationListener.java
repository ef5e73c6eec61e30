/*
 * Drives layout around a panel animation on the emoticon detail screen. At start it shows the
 * bottom layout and shrinks the content layout by the bottom layout's height. At end it sets the
 * activity's animationFinished flag.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.EmosmDetailActivity;

public class EmosmPanelAnimationListener
    implements Animation.AnimationListener
{
  final EmosmDetailActivity activity;

  public EmosmPanelAnimationListener(EmosmDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.animationFinished = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.activity.bottomLayout.setVisibility(0);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.contentLayout.getLayoutParams();
    // Uses the current measured heights: content at 800 px and bottom at 120 px gives 680 px. A
    // bottom layout not yet laid out has height 0 and leaves the content unchanged.
    layoutParams.height = (this.activity.contentLayout.getHeight() - this.activity.bottomLayout.getHeight());
    this.activity.contentLayout.setLayoutParams(layoutParams);
  }
}
