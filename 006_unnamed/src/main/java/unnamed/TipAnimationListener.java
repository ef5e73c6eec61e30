/*
 * Manages a tip view's animation. At the start the tip becomes visible only if the activity is not
 * currently animating, and at the end its animation is cleared. Repeats are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class TipAnimationListener implements Animation.AnimationListener {
    final ImagePreviewActivity activity;
    final TextView tipView;

    public TipAnimationListener(ImagePreviewActivity activity, TextView tipView) {
        this.activity = activity;

        this.tipView = tipView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.tipView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!this.activity.isAnimating) {
            // While the activity is animating, the visibility is left as it was.
            this.tipView.setVisibility(View.VISIBLE);
        }
    }

}
