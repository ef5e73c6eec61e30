/*
 * Animator update listener that copies the animator's current float value onto the alpha of the
 * controller's activity views. It picks the multi-member or single-member view by member count,
 * and fades the header and footer together whenever a header exists.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.tencent.mobileqq.PreciseLogCat_raven;

class AlphaUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final VideoChatController controller;

  AlphaUpdateListener(VideoChatController paramVideoChatController)
  {
    this.controller = paramVideoChatController;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGZM6AwKqgcM3Kkitw3y+zYkp/7/cN3IRQfjLQhfv6KwOsTxRoQTYA4TPtWobqFmKOJr5T1K8ohX/JjgbcgdeBfC5Bfk3Qu2Cx//EjcPBXyvTXjDP2jUBqnIZJZJRErbK2MyR6cdH8rbA==");
    // Member count counts as 0 when the member info is not valid, so an invalid record falls
    // through to the single-member view.
    int i = !this.controller.activity.videoController.memberInfo.isValid() ? 0 : this.controller.activity.videoController.memberInfo.count;
    // More than two members, e.g. a count of 3, selects the multi-member view; counts of 0 to 2
    // select the single-member view.
    if (i > 2)
    {
      if (this.controller.activity.multiMemberView != null) {
        this.controller.activity.multiMemberView.setAlpha(((Float)paramValueAnimator.getAnimatedValue()).floatValue());
      }
    }
    else if (this.controller.activity.singleMemberView != null) {
      this.controller.activity.singleMemberView.setAlpha(((Float)paramValueAnimator.getAnimatedValue()).floatValue());
    }
    // The footer alpha is set under the same header check, so the two fade in step.
    if (this.controller.activity.headerView != null)
    {
      this.controller.activity.headerView.setAlpha(((Float)paramValueAnimator.getAnimatedValue()).floatValue());
      this.controller.activity.footerView.setAlpha(((Float)paramValueAnimator.getAnimatedValue()).floatValue());
    }
  }
}
