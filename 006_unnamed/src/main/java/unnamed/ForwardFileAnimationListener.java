/*
 * Once the content view's animation ends, detaches the animation, shifts the view vertically by
 * offset and requests a layout; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileAnimationListener implements Animation.AnimationListener {
    final ForwardFileSelectionActivity activity;
    final int offset;

    public ForwardFileAnimationListener(ForwardFileSelectionActivity a, int offset) {
        this.activity = a;
        this.offset = offset;
    }

    public void onAnimationEnd(Animation animation) {
        activity.contentView.setAnimation(null);
        activity.contentView.offsetTopAndBottom(offset);
        activity.contentView.requestLayout();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
