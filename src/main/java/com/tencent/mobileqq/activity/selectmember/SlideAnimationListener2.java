package com.tencent.mobileqq.activity.selectmember;

import android.view.View;
import android.view.animation.Animation;

/** When the content has slid up past the title, the title is taken out so the members stay in place. */
public class SlideAnimationListener2 implements Animation.AnimationListener
{
  final CreateFaceToFaceDiscussionActivity activity;

  public SlideAnimationListener2(CreateFaceToFaceDiscussionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.contentLayout.clearAnimation();
    this.activity.titleView.setVisibility(View.GONE);
  }
}
