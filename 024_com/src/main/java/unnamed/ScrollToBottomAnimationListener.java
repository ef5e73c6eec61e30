/*
 * Scrolls the chooser's scroll view fully when an animation starts, calling fullScroll with
 * direction code 66 so the scroll begins together with the animation. The end and repeat callbacks
 * do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;

public class ScrollToBottomAnimationListener implements Animation.AnimationListener {
    final ChooseInterestTagActivity activity;

    public ScrollToBottomAnimationListener(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
        ChooseInterestTagActivity.getScrollView(activity).fullScroll(66);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
