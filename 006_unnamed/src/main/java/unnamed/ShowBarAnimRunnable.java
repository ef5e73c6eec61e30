/*
 * Makes the detail activity's main action bar visible, then slides it up from below into its
 * resting place.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.syteria.activities.QzoneDetailActivity;

public class ShowBarAnimRunnable implements Runnable {


    final QzoneDetailActivity activity;
    public ShowBarAnimRunnable(QzoneDetailActivity activity){
        this.activity = activity;
    }
    public void run()
    {
        // The bar is made visible before the animation starts, or the slide would not be seen.
        this.activity.mainAction.getRootView().setVisibility(View.VISIBLE);
        // The Y offset starts at the root view's height and ends at 0. If the view has not been
        // laid out yet, its height is 0 and no slide shows.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, this.activity.mainAction.getRootView().getHeight(), 0.0F);
        localTranslateAnimation.setFillEnabled(true);
        localTranslateAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.activity, android.R.anim.decelerate_interpolator));
        // Runs for 400 ms with a decelerating interpolator, so the bar slows as it arrives.
        localTranslateAnimation.setDuration(400L);
        this.activity.mainAction.getRootView().startAnimation(localTranslateAnimation);

    }
}
