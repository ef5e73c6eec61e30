/*
 * Animation listener that acts only when the given slide animation ends. It then shows the
 * activity's progressDialog, clears the animation from the animated view and removes the hidden
 * view from the layout with GONE. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.biz.ShareActivity;

public class SlideAnimationListener implements Animation.AnimationListener {
    final ShareActivity activity;
    final TranslateAnimation slideAnimation;
    final View animatedView;
    final View hiddenView;

    public SlideAnimationListener(ShareActivity activity, TranslateAnimation slideAnimation, View animatedView, View hiddenView) {
        this.activity = activity;
        this.slideAnimation = slideAnimation;
        this.animatedView = animatedView;
        this.hiddenView = hiddenView;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The identity check means the end of any other animation reported here does nothing.
        if (animation == slideAnimation) {
            activity.progressDialog.show();
            animatedView.setAnimation(null);
            hiddenView.setVisibility(View.GONE);
        }
    }
}
