/*
 * When an animation ends, it posts a task holding this listener and its view to the tag container
 * with a 100 ms delay, so the work runs after the end callback has returned. The start and repeat
 * callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;
import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity$4$1;

public class ScrollToViewAnimationListener implements Animation.AnimationListener {
    public final ChooseInterestTagActivity activity;
    public final View view;

    public ScrollToViewAnimationListener(ChooseInterestTagActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        ChooseInterestTagActivity.getTagContainer(activity).postDelayed(new ChooseInterestTagActivity$4$1(this), 100);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
