package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the page indicator hidden once its fade-out has run.
 */
public class ViewerHideAnimationListener implements Animation.AnimationListener {
    final ViewerHideTask task;

    public ViewerHideAnimationListener(ViewerHideTask viewerHideTask) {
        task = viewerHideTask;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.viewer.indicatorLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
